/*
 * Sets a password while binding a phone number, with an SMS verification code step. The code
 * button posts the typed number to the mobileCode endpoint. When the reply code is "200", it
 * starts a 60-second countdown on mHandler that keeps the button disabled. The submit button
 * checks that both password fields are filled and equal, then bindMobile posts the phone, the
 * code, the password, and the type and uid from the launching intent. A reply code of 0 returns to
 * the login screen.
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
import com.example.zheng.great.bean.BindMobileBean;
import com.example.zheng.great.bean.MobileCodeBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

public class SettingPassActivity extends IBaseActivity  implements  View.OnClickListener{


    private Button btn_login;
    private EditText ed_name;
    private EditText ed_pass;
    private EditText ed_repass;
    private EditText ed_code;
    private Button yzm;
    private LinearLayout img_back;
    private TextView text_login;
    private SharedPreferences sp;
    private String phone;
    private String code;
    private String type;
    private String uid;
    private String mobile;
    /**
     * Stop flag checked on every countdown tick; while it is false, ticks keep running.
     */
    private boolean isstop = false;
    /**
     * Seconds left on the code button. Each successful code request resets it to 60, and mHandler
     * counts it down.
     */
    private int currentNum =60;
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
    protected void initData() {
        sp = getSharedPreferences("User", MODE_PRIVATE);

        // bindMobile sends the intent's type and uid; the typed code and phone replace these two.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        uid = getIntent().getStringExtra("uid");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:

                // bindMobile sends the typed code and phone from these fields.
                code = ed_code.getText().toString().trim();
                phone = ed_name.getText().toString().trim();
                String pass = ed_pass.getText().toString().trim();
                String repass = ed_repass.getText().toString().trim();

                // Only the two password fields are checked here. The phone and code are sent as
                // typed, even when empty, and the server decides.
                if (TextUtils.isEmpty(pass)||TextUtils.isEmpty(repass)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values are already trimmed, so passwords that differ only in leading or
                // trailing spaces count as equal.
                if(!repass.equals(pass))
                {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // bindMobile reads the password again from ed_pass rather than using pass.
                bindMobile();
                break;
            case R.id.yzm:
                //点击获取验证码
                String mobile = ed_name.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiService apiService = ApiService.Instance();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                // Every code request from this screen sends the fixed type "1".
                params.put("type", "1");
                apiService.okHttpPost("https://service.example/login/mobileCode",
                        params,
                        new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                Toast.makeText(SettingPassActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onResponse(String response) {

                                try {
                                // A null result from Gson, as for an empty body, or a null code
                                // fails below with an exception. The catch turns it into the parse
                                // error toast.
                                MobileCodeBean mobileCodeBean = new Gson().fromJson(response, MobileCodeBean.class);
                                if (mobileCodeBean.getCode().equals("200")) {
                                    // Resets the state before the countdown: 60 seconds, button
                                    // disabled, stop flag cleared.
                                    currentNum = 60;
                                    yzm.setClickable(false);
                                    isstop = false;
                                    // Pending ticks are removed first so only one countdown chain
                                    // runs. Two chains would each decrement currentNum and make
                                    // the count drop twice per second.
                                    mHandler.removeMessages(1);
                                    mHandler.sendEmptyMessage(1);
                                    Toast.makeText(SettingPassActivity.this, mobileCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(SettingPassActivity.this, mobileCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(SettingPassActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                break;

            case R.id.text_login:
                //返回登录页面
                startActivity(new Intent(SettingPassActivity.this, LoginActivity.class));
                // Starts login and finishes this screen, so the form is not left on the back
                // stack.
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Created in a field initializer on the main thread, so the no-arg constructor binds it to the
     * main looper and it may update yzm. Each message 1 shows the current number, decrements it
     * and schedules the next tick one second later. Starting at 60, the button shows 60, 59 and so
     * on down to 1. The tick after 1 finds 0, re-enables the button and restores its label.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.i("AddBankCardActivity", currentNum + "");
                if (!isstop) {
                    // Zero does not reschedule, so the countdown chain ends here.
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
    protected int setActivityView() {
        return R.layout.activity_setting_pass;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void backV(Object response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so no countdown message touches yzm after the screen is
        // destroyed.
        mHandler.removeMessages(1);
    }



    /**
     * Posts the bind request. type and uid come from the launch intent, and tags is fixed at "2".
     */
    private void bindMobile() {
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("mobile", phone);
        params.put("password",ed_pass.getText().toString().trim());
        params.put("type", type);
        params.put("uid", uid);
        params.put("tags", "2");

        apiService.okHttpPost("https://service.example/login/bindMobile",
                params,
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Toast.makeText(SettingPassActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            BindMobileBean bindMobileBean = new Gson().fromJson(response, BindMobileBean.class);
                            // This endpoint signals success with the integer 0, unlike mobileCode,
                            // which uses the string "200".
                            if (bindMobileBean.getCode() == 0) {
                                startActivity(new Intent(SettingPassActivity.this, LoginActivity.class));
                                // Finishing after starting login leaves login in place of this
                                // form, so back navigation does not return here.
                                finish();
                                Toast.makeText(SettingPassActivity.this, bindMobileBean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SettingPassActivity.this, bindMobileBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SettingPassActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
