/*
 * Binds a mobile number to the signed-in account in two steps: the verification-code button posts
 * the typed phone to the code endpoint, and the submit button posts that phone plus the typed code
 * to the bind endpoint. A successful code request starts a 60-second countdown, driven by
 * mHandler, that relabels and disables the code button. The countdown shares currentNum and isstop
 * with the request callback, which resets them before each restart. A successful bind opens
 * LoginActivity and closes this screen. Every request failure, non-200 code or unparsable reply
 * ends in a toast and leaves the screen as it was.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.MobileCodeBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BindingPhoneActivity extends IBaseActivity implements View.OnClickListener {

    private EditText ed_name;
    private EditText ed_pass;

    private EditText ed_code;
    private EditText ed_repass;
    private Button btn_login;
    private Button yzm;
    private LinearLayout img_back;
    private TextView text_login;
    private MobileCodeBean mobileCodeBean;
    private String type;
    private String uid;
    private String mobile;

    /**
     * Countdown guard: while true, queued ticks do nothing and the button keeps whatever label and
     * clickable state it has; each successful code request sets it back to false.
     */
    private boolean isstop = false;

    /**
     * Seconds left on the code button; it is set back to 60 before every countdown starts.
     */
    private int currentNum = 60;
    //handler，用于接收消息
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.i("AddBankCardActivity", currentNum + "");
                if (!isstop) {
                    if (currentNum == 0) {
                        yzm.setClickable(true);
                        yzm.setText("发送验证码");
                    } else {
                        yzm.setText(currentNum + "");
                        currentNum--;
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        }
    };

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_pass = (EditText) findViewById(R.id.ed_pass);
        ed_code = (EditText) findViewById(R.id.ed_code);
        ed_repass = (EditText) findViewById(R.id.ed_repass);
        btn_login = (Button) findViewById(R.id.btn_login);
        yzm = (Button) findViewById(R.id.yzm);
        img_back = (LinearLayout) findViewById(R.id.img_back);
        text_login = (TextView) findViewById(R.id.text_login);
        btn_login.setOnClickListener(this);
        yzm.setOnClickListener(this);
        text_login.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void initData() {
        // Both extras are stored as null when the caller did not supply them.
        type = getIntent().getStringExtra("type");
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    public void backV(Object data) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The phone is checked before the code, so a screen with both fields empty reports
                // only the missing phone.
                String code = ed_code.getText().toString().trim();
                String name = ed_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    bindMobile();
                }
                break;
            case R.id.text_login:
                Intent intent = new Intent(BindingPhoneActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.yzm:
                // Only an empty check is applied; any non-blank text is sent as the phone number.
                String coder_phone = ed_name.getText().toString().trim();
                if (TextUtils.isEmpty(coder_phone)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    ApiService instance = ApiService.Instance();
                    HashMap<String, String> param = new HashMap<>();
                    param.put("phone", coder_phone);
                    instance.okHttpPost("https://www.api-host.example/api/login/getcode", param, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            Toast.makeText(BindingPhoneActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                Gson gson = new Gson();
                                mobileCodeBean = gson.fromJson(response, MobileCodeBean.class);
                                // The server code is compared as the string "200". A null code or
                                // an unparsable body throws, and the catch turns that into the
                                // parse-error toast.
                                if (mobileCodeBean.getCode().equals("200")) {
                                    currentNum = 60;
                                    // Disabling the button blocks repeat code requests until the
                                    // countdown reaches 0 in mHandler.
                                    yzm.setClickable(false);
                                    isstop = false;
                                    // Dropping any queued tick first means a new success restarts
                                    // the count from 60 instead of running two tick chains that
                                    // would each decrement currentNum.
                                    mHandler.removeMessages(1);
                                    mHandler.sendEmptyMessage(1);
                                    Toast.makeText(BindingPhoneActivity.this, mobileCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BindingPhoneActivity.this, mobileCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(BindingPhoneActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Sends the trimmed code and phone read from the fields at call time, so edits made after
     * validation in onClick are what reach the server.
     */
    private void bindMobile() {
        SharedPreferences sharedPreferences = getSharedPreferences("User", MODE_PRIVATE);
        ApiService instance = ApiService.Instance();
        HashMap<String, String> param = new HashMap<String, String>();
        HashMap<String, String> head = new HashMap<String, String>();
        param.put("code", ed_code.getText().toString().trim());
        param.put("mobile", ed_name.getText().toString().trim());
        // The token comes from the "User" preferences; when none is stored, the literal "Null" is
        // sent in the X-token header.
        head.put("X-token", sharedPreferences.getString("token", "Null"));
        instance.okHttpPost("https://www.api-host.example/api/user/bangmobile", param, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(BindingPhoneActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                    // Only a "200" reply leaves the screen, going to LoginActivity. Any other code
                    // just shows the server message and keeps the typed values.
                    if (baseBean.getCode().equals("200")) {
                        Toast.makeText(BindingPhoneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BindingPhoneActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(BindingPhoneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BindingPhoneActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from touching the code button after the
        // activity is destroyed.
        mHandler.removeMessages(1);
    }


}
