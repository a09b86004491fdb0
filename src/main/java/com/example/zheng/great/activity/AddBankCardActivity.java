/*
 * Form screen for adding a bank card. The user enters a name, card number, ID number, phone and
 * SMS code, and picks a bank from a bottom popup. Send-code posts the phone number; on code "200"
 * it starts a 60-second button countdown driven by mHandler messages with what 1. Tapping the bank
 * field fetches the user's bank list, and the popup's adapter writes the chosen name into ed_bank
 * and its id into cid. Complete checks each field is non-empty, posts all values with the stored
 * token as the X-token header, and on code "200" sets result 2 and finishes.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.PopLayoutTherrOneAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.MobileCodeBean;
import com.example.zheng.great.bean.SelbancardBean;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 添加银行卡
 **/
public class AddBankCardActivity extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    private RelativeLayout mImgBack;
    private Button getNumBtn;
    /**
     * Opened in onCreate; addBankCard and selbancard read the token from it.
     */
    private SharedPreferences sp;
    private EditText edit_phone_edit, ed_name, ed_card, ed_bank, ed_id_number, et_verification_code;
    private Button btn_complete;
    private CommonPopupWindow popupWindow;
    /**
     * Replaced on each non-empty bank query, before popupData runs, so getChildView always hands
     * the picker the latest list.
     */
    private List<SelbancardBean.DataBean> list;
    /**
     * Static, so the picked bank id is shared across instances of this activity; it stays 0 until
     * a bank is picked and is sent as "cid".
     */
    private static int cid;

    private TextView tv_add_bank_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("User", Context.MODE_PRIVATE);

    }

    @Override
    public void backV(Object object) {

    }


    /**
     * The countdown keeps ticking only while this is false; a successful code request sets it back
     * to false.
     */
    private boolean isstop = false;
    /**
     * Seconds left, shown on the send button.
     */
    private int currentNum = 60;

    // 验证码倒计时
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick with what 1 shows currentNum, lowers it by one and posts the next tick one
            // second later. Starting from 60, the button shows 60 down to 1, and on the next tick,
            // with currentNum at 0, the button is clickable again.
            if (msg.what == 1) {
                Log.i("AddBankCardActivity", currentNum + "");
                if (!isstop) {
                    if (currentNum == 0) {
                        getNumBtn.setClickable(true);
                        getNumBtn.setText("发送验证码");
                    } else {
                        getNumBtn.setText(currentNum + "");
                        currentNum--;
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }

            }

        }
    };


    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is used; every request in this screen goes through ApiService directly.
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_rela_add_car;
    }

    @Override
    public void initView() {
        mImgBack = (RelativeLayout) findViewById(R.id.img_back);
        getNumBtn = (Button) findViewById(R.id.getNumBtn);
        edit_phone_edit = (EditText) findViewById(R.id.edit_phone_edit);

        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_card = (EditText) findViewById(R.id.ed_card);
        ed_bank = (EditText) findViewById(R.id.ed_bank);
        ed_id_number = (EditText) findViewById(R.id.ed_id_number);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        ed_bank = (EditText) findViewById(R.id.ed_bank);

        mImgBack.setOnClickListener(this);
        getNumBtn.setOnClickListener(this);
        // Clicking the bank field loads the bank list and opens the picker.
        ed_bank.setOnClickListener(this);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back://返回
                finish();
                break;
            case R.id.getNumBtn: // 发送验证码
                // The phone number is only checked for being non-empty before a code is requested.
                if (TextUtils.isEmpty(edit_phone_edit.getText().toString().trim())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    mobileCode(edit_phone_edit.getText().toString().trim());
                    Log.i("AddBankCardActivity", "发送验证码");
                }
                break;
            case R.id.ed_bank:
                selbancard(v);
                break;
            case R.id.btn_complete:
                // The checks run in a fixed order; the first empty field shows its message and
                // returns, and nothing is sent.
                if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {

                    Toast.makeText(this, "持卡人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_card.getText().toString().trim())) {
                    Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_bank.getText().toString().trim())) {
                    Toast.makeText(this, "银行不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_id_number.getText().toString().trim())) {
                    Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(edit_phone_edit.getText().toString().trim())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_verification_code.getText().toString().trim())) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                addBankCard();
                break;
        }
    }

    /**
     * 添加银行卡
     */
    private void addBankCard() {
        ApiService api = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // If no token is stored, the literal "Null" is sent.
        headers.put("X-token", sp.getString("token", "Null"));
        params.put("phone", edit_phone_edit.getText().toString().trim());
        params.put("relname", ed_name.getText().toString().trim());
        params.put("id_card", ed_id_number.getText().toString().trim());
        params.put("card_num", ed_card.getText().toString().trim());
        params.put("yzm", et_verification_code.getText().toString().trim());
        // cid is the id set by the popup picker in getChildView.
        params.put("cid", cid + "");
        api.okHttpPost("https://www.freight-portal.example/api/Bankcard/addCard", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(AddBankCardActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The code is compared as the string "200". A missing code or msg key makes
                    // getString throw, which lands in the catch below and shows the parse-error
                    // message.
                    if (jsonObject.getString("code").equals("200")) {
                        MobileCodeBean mobileCodeBean = new Gson().fromJson(response, MobileCodeBean.class);
                        Toast.makeText(AddBankCardActivity.this, mobileCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Result code 2 lets the calling screen detect a card that was added.
                        setResult(2);
                        finish();
                    } else {
                        Toast.makeText(AddBankCardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddBankCardActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 验证码发送
     */
    private void mobileCode(String phone) {
        ApiService api = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        api.okHttpPost("https://www.freight-portal.example/api/login/getcode", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(AddBankCardActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // On "200" the countdown restarts at 60 and the button stops accepting taps until
                // the countdown reaches 0.
                MobileCodeBean mobileCodeBean = new Gson().fromJson(response, MobileCodeBean.class);
                if (mobileCodeBean.getCode().equals("200")) {
                    currentNum = 60;
                    getNumBtn.setClickable(false);
                    isstop = false;
                    // Clearing any pending tick before posting a new one keeps a single chain of
                    // ticks, so a second request cannot make the numbers fall twice as fast.
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessage(1);
                    Toast.makeText(AddBankCardActivity.this, mobileCodeBean.getMsg(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(AddBankCardActivity.this, mobileCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the self-reposting countdown once the activity is
        // destroyed.
        mHandler.removeMessages(1);
    }

    /**
     * 查询银行卡
     */
    private void selbancard(final View v) {
        ApiService api = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // Reads the token, falling back to "Null" when none is stored.
        headers.put("X-token", sp.getString("token", sp.getString("token", "Null")));
        api.okHttpPost("https://www.freight-portal.example/api/Bankcard/selbancard", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(AddBankCardActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                SelbancardBean selbancardBean = new Gson().fromJson(response, SelbancardBean.class);
                if (selbancardBean.getCode().equals("200")) {
                    // An empty list shows a message instead of opening the picker.
                    if (selbancardBean.getData().size() == 0) {
                        Toast.makeText(AddBankCardActivity.this, "暂未添加银行卡,请先添加银行卡吧!", Toast.LENGTH_SHORT).show();
                    } else {
                        list = new ArrayList<>();
                        list.addAll(selbancardBean.getData());
                        // Every entry starts unchecked each time the picker opens.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);
                        }
                        popupData(v);
                    }
                } else {
                    Toast.makeText(AddBankCardActivity.this, selbancardBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 弹出popup
     */
    private void popupData(View v) {

        // If a popup is already showing, a second one is not stacked on top of it.
        if ((popupWindow != null && popupWindow.isShowing())) {
            return;
        }

        // This view is inflated only to measure its height; the popup inflates its own copy
        // through setView.
        View upView = LayoutInflater.from(this).inflate(R.layout.poplayoutherr1, null);
        CommonUtil.measureWidthAndHeight(upView);

        // 初始化PopupWindow
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.poplayoutherr1)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        // Shown full width at the bottom of the activity's content root.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }


    @Override
    public void getChildView(View view, int layoutResId) {

        RecyclerView poprecycler = (RecyclerView) view.findViewById(R.id.poprecycler);
        poprecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PopLayoutTherrOneAdapter popLayoutTherrOneAdapter = new PopLayoutTherrOneAdapter(R.layout.poplayouttherradapter1, list);
        poprecycler.setAdapter(popLayoutTherrOneAdapter);
        // 选中银行后回填并关闭弹窗
        popLayoutTherrOneAdapter.setViewdata(new PopLayoutTherrOneAdapter.ViewData() {
            @Override
            public void getData(String name, int id) {
                ed_bank.setText(name);
                popupWindow.dismiss();
                // The id is stored for addBankCard to send as "cid".
                cid = id;
            }
        });
    }

}
