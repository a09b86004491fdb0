/*
 * Lets the user change the phone number on their account in two steps. The send-code button posts
 * the typed phone to the getcode endpoint. When the response code is "200", mHandler runs a
 * 60-second countdown on that button through the shared fields currentNum and isstop. The confirm
 * button runs getShouji, which posts the new phone, the code and the token stored in sp to the
 * setUser endpoint. On success it finishes the screen and posts ConstantEvent(22) on the EventBus.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ChangeTelBean;
import com.example.zheng.great.bean.MobileCodeBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class MyUpdateActivity extends IBaseActivity implements View.OnClickListener {

    private RelativeLayout mImgBack;
    private EditText mXinhao;
    private Button mYzm;
    private EditText mEdCode;
    private Button mOkbutton;
    /**
     * Checked on every countdown tick: when true, the tick returns without rescheduling and leaves
     * the button as it is. The only assignment in this class resets it to false when a new code is
     * sent.
     */
    private boolean isstop = false;
    /**
     * Seconds left on the resend countdown; set back to 60 on each successful code request and
     * lowered by one per tick.
     */
    private int currentNum = 60;
    private SharedPreferences sp;

    @Override
    protected int setActivityView() {
        return R.layout.activity_my_update;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mImgBack = (RelativeLayout) findViewById(R.id.detalis_fanhui);
        mImgBack.setOnClickListener(this);
        mXinhao = (EditText) findViewById(R.id.xinhao);
        mYzm = (Button) findViewById(R.id.yzm);
        mYzm.setOnClickListener(this);
        mEdCode = (EditText) findViewById(R.id.ed_code);
        mOkbutton = (Button) findViewById(R.id.okbutton);
        mOkbutton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Opens the private "User" preferences; getShouji reads its "token" entry and sends an
        // empty string when no token is stored.
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
    }

    @Override
    public void backV(Object obj) {

    }

    @Override
    public void onClick(View v) {
        // Both back ids simply finish the activity.
        switch (v.getId()) {
            case R.id.detalis_fanhui:
            case R.id.img_back:
                finish();
                break;
            case R.id.okbutton:
                // This toast appears only when both fields are empty; getShouji then checks each
                // field on its own and shows a field-specific message.
                if (mXinhao.getText().toString().equals("") & mEdCode.getText().toString().equals("")) {
                    Toast.makeText(this, "验证码或者手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                getShouji();
                break;
            case R.id.yzm:
                String phone = mXinhao.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    ApiService service = ApiService.Instance();
                    String url = "https://www.api-host.example/api/login/getcode";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("phone", phone);
                    service.okHttpPost(url, params, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            Toast.makeText(MyUpdateActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            MobileCodeBean bean = new Gson().fromJson(response, MobileCodeBean.class);
                            // On success the countdown restarts from 60 and the button is made
                            // unclickable so no second code can be requested until it ends.
                            if (bean.getCode().equals("200")) {
                                currentNum = 60;
                                mYzm.setClickable(false);
                                isstop = false;
                                // Pending ticks are cleared before the first one is sent.
                                // Otherwise a countdown already running would go on alongside the
                                // new one, and the shared currentNum would drop twice per second.
                                mHandler.removeMessages(1);
                                mHandler.sendEmptyMessage(1);
                                Toast.makeText(MyUpdateActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyUpdateActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Drives the countdown. Each message 1 shows currentNum on the button, lowers it and schedules
     * itself again 1000 ms later. Starting from 60, the button shows 60, 59 … 1. On the 61st tick
     * currentNum is 0, so the button becomes clickable again and shows the send label.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.i("AddBankCardActivity", "" + currentNum);
                if (isstop) {
                    return;
                }
                if (currentNum == 0) {
                    mYzm.setClickable(true);
                    mYzm.setText("发送验证码");
                    return;
                }
                mYzm.setText("" + currentNum);
                currentNum--;
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    // 防止内存泄漏
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick, so the handler stops rescheduling itself and no longer updates
        // mYzm once the activity is gone.
        mHandler.removeMessages(1);
    }

    /**
     * Validates the phone and the trimmed code, then submits them. The phone is sent untrimmed as
     * newphone, and the code is sent trimmed.
     */
    private void getShouji() {
        if (TextUtils.isEmpty(mXinhao.getText().toString())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEdCode.getText().toString().trim())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService service = ApiService.Instance();

        String url = "https://www.api-host.example/api/user/setUser";
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();

        // The stored login token goes in the X-token header.
        headers.put("X-token", sp.getString("token", ""));
        params.put("newphone", mXinhao.getText().toString());
        params.put("code", mEdCode.getText().toString().trim());
        service.okHttpPost(url, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(MyUpdateActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // A parse failure or a null code throws inside this block; the exception is only
                // printed, and the screen stays open with no toast.
                try {
                    Log.i("TAG-----", response);
                    ChangeTelBean bean = new Gson().fromJson(response, ChangeTelBean.class);
                    if (bean.getCode().equals("200")) {
                        // The toast uses MyApp.mContext rather than the activity, which is
                        // finished on the next line. Event 22 is then posted for any subscribers.
                        Toast.makeText(MyApp.mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        MyUpdateActivity.this.finish();
                        EventBus.getDefault().post(new ConstantEvent(22));
                    } else {
                        Toast.makeText(MyApp.mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
