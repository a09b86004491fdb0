/*
 * Shows the wallet's available balance, frozen amount and bound-card count, all taken from string
 * extras, and sends button taps to the recharge, withdraw, transaction, rule, card and password
 * screens. During setup it registers with EventBus and asks the server whether a trade password
 * exists. When the reply reports 0, it opens an InputOneDialog to set one: confirm posts the
 * password through setTradepassword, and cancel closes the wallet. Both requests send the stored
 * token as an x-token header. A code of "401" opens login, "200" continues, and any other code
 * toasts the server message. A ConstantEvent of type 19 also closes the screen.
 */
package com.example.zheng.great.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.CheckTradepasswordBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.view.dialog.InputOneDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class WalletActivity extends IBaseActivity implements View.OnClickListener {
    private RelativeLayout img_back;
    private Button chongzhi,tixian;
    private TextView jiaoyi,guize,tv_freezing_amount,tv_available_amount,tv_binding_card;
    /**
     * Shown exactly as received; a missing extra is concatenated as the text "null".
     */
    private String freezing_balance,balance,card;
    private RelativeLayout r1,r2;
    /**
     * Kept in a field so setTradepassword can dismiss the dialog that collected the password. It
     * stays null unless the check reports a tradepassword of 0.
     */
    private InputOneDialog.Builder inputOneDialog;

    @Override
    public void backV(Object data) {

    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Must run before a type-19 event is posted for onEventMainThread to receive it.
        EventBus.getDefault().register(this);
        freezing_balance = this.getIntent().getStringExtra("freezing_balance");
        balance = this.getIntent().getStringExtra("balance");
        card = this.getIntent().getStringExtra("card");

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        jiaoyi = findViewById(R.id.jiaoyi);
        jiaoyi.setOnClickListener(this);
        r1 = findViewById(R.id.r1);
        r1.setOnClickListener(this);
        r2 = findViewById(R.id.r2);
        r2.setOnClickListener(this);
        chongzhi = findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        tixian = findViewById(R.id.tixian);
        Button xiugaimima= findViewById(R.id.xiugaimima);
        tixian.setOnClickListener(this);
        xiugaimima.setOnClickListener(this);
        guize = findViewById(R.id.guize);
        guize.setOnClickListener(this);
        tv_available_amount = findViewById(R.id.tv_available_amount);
        tv_freezing_amount = findViewById(R.id.tv_freezing_amount);
        tv_binding_card = findViewById(R.id.tv_binding_card);

        // A balance extra of "12.50" is shown as "可用：¥ 12.50".
        tv_available_amount.setText("可用：¥ " + balance);
        tv_freezing_amount.setText("冻结：¥ " + freezing_balance);
        tv_binding_card.setText("已绑定：" + card + "张");

        checkTradepassword();

    }

    private void checkTradepassword() {

        SharedPreferences share = getSharedPreferences("User", MODE_PRIVATE);
        String adressurl = "https://www.app-server.example/api/userinfo/check_tradepassword";
        ApiService mAccesser = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        // The body map stays empty, so the check sends only the token header.
        Map<String, String> hashmap = new HashMap<>();
        // The token comes from the "User" preferences. When none is stored, the fallback is the
        // literal "Null" and the request is still sent.
        hashmap.put("x-token", share.getString("token", share.getString("token", "Null")));

        mAccesser.okHttpPost(adressurl, map, hashmap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The password state is unknown, so the wallet closes as it does on cancel.
                Toast.makeText(WalletActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.i("Json数据", response);
                    Gson gson = new Gson();
                    CheckTradepasswordBean checkTradepasswordBean = gson.fromJson(response, CheckTradepasswordBean.class);
                    // Codes are compared as strings. A reply with no code makes equals throw, and
                    // the catch below shows the parse-error toast.
                    if (checkTradepasswordBean.getCode().equals("401")) {
                        WalletActivity.this.startActivity(new Intent(WalletActivity.this, LoginActivity.class));
                    } else if (checkTradepasswordBean.getCode().equals("200")) {

                        // Only a value of 0 opens the set-password dialog; any other value leaves
                        // the wallet as it is.
                        if (checkTradepasswordBean.getDate().getTradepassword() == 0) {

                            inputOneDialog = new InputOneDialog.Builder(WalletActivity.this);
                            inputOneDialog.setTitle("设置支付密码");
                            inputOneDialog.setContent("");
                            inputOneDialog.setHint("请输入密码");
                            inputOneDialog.setConfirm("确定");
                            inputOneDialog.setCancel("取消");
                            // With auto-dismiss off, this code closes the dialog itself: onCancel
                            // calls dismiss, and setTradepassword calls setDismiss on success.
                            inputOneDialog.setAutoDismiss(false);
                                inputOneDialog.setListener(new InputOneDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog, String content, String content1) {
                                    // 如果不为空就把密码返回
                                    if (!content.equals(content1)) {
                                        Toast.makeText(WalletActivity.this, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // This runs after the match test, so two empty entries
                                        // pass that test and are stopped here. Only equal,
                                        // non-empty text reaches setTradepassword.
                                        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content1)) {
                                            Toast.makeText(WalletActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                                        } else {

                                            setTradepassword(content);
                                        }
                                    }
                                  }
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    // Cancelling also finishes the activity, so declining to set a
                                    // password leaves the wallet.
                                    finish();
                                      }
                                    }).show();
                        }
                    } else {
                        // Covers every code other than "401" and "200" by showing the server's
                        // msg.
                        Toast.makeText(WalletActivity.this, checkTradepasswordBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(WalletActivity.this,"数据解析异常",Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    private void setTradepassword(String Password) {

        SharedPreferences share = getSharedPreferences("User", MODE_PRIVATE);
        String adressurl = "https://www.app-server.example/api/userinfo/set_tradepassword";
        ApiService mAccesser = ApiService.Instance();
        Map<String, String> map = new HashMap<>();
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("x-token", share.getString("token", share.getString("token", "Null")));
        // The password goes in the body map and the token in the header map.
        map.put("tradepassword", Password);

        mAccesser.okHttpPost(adressurl, map, hashmap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(WalletActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.i("Json数据", response);
                    Gson gson = new Gson();
                    BaseBean baseBean =gson.fromJson(response,BaseBean.class);
                    if (baseBean.getCode().equals("401")) {
                        WalletActivity.this.startActivity(new Intent(WalletActivity.this, LoginActivity.class));
                    } else if (baseBean.getCode().equals("200")) {

                        // The dialog is closed only on "200". On other codes it stays open so the
                        // user can enter the password again.
                        inputOneDialog.setDismiss();
                        Toast.makeText(WalletActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WalletActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(WalletActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }

            }

        });

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.chongzhi:
                startActivity(new Intent(this,FirmRechargeActivity.class));
                break;
            case R.id.jiaoyi:
                startActivity(new Intent(this,JiaoYiActivity.class));
                break;
            case R.id.guize:
                startActivity(new Intent(this,CalculationRuleActivity.class));
                break;
            case R.id.tixian:
                Intent tixian=new Intent(this,PutForwardActivity.class);
                // Only the withdraw screen receives the balance, forwarded as the same string
                // extra.
                tixian.putExtra("balance",balance);
                startActivity(tixian);
                break;
            case R.id.xiugaimima:
                startActivity(new Intent(this,ModifyPayPasswordActivity.class));
                // The wallet also finishes here, so leaving the password screen does not return to
                // it.
                finish();
                break;
            case R.id.r2:
                startActivity(new Intent(this,YinHangKa.class));
                break;

        }
    }

    /**
     * Receives ConstantEvent posts from the bus. Type 19 finishes the wallet, and every other type
     * is ignored.
     */
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        switch (event.getType()) {
            case 19:
                finish();
                break;

        }
    }

}
