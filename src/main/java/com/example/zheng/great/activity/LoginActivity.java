/*
 * Login screen: phone and password are trimmed and checked for emptiness, then handed to the
 * Dagger-injected LoginPresenter, which reports back through logingSuccess. A server code of "200"
 * stores the token and user fields in the "User" prefs and replaces this screen with MainActivity;
 * any other code only shows the server message. The register and forgot-password links each open
 * their own screen.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.MainActivity;
import com.example.zheng.great.R;
import com.example.zheng.great.base.BaseActivity;
import com.example.zheng.great.bean.LoginBean;
import com.example.zheng.great.component.DaggerHttpComponent;
import com.example.zheng.great.login.LoginContract;
import com.example.zheng.great.login.LoginPresenter;
import com.example.zheng.great.module.HttpModlue;

/**
 * Login with phone and password. On success the login state goes to the prefs files "User"
 * (uid as a String) and "loginShared" (uid as an int), and MainActivity opens.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {
    private EditText ed_name;
    private EditText ed_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up views in it.
        setContentView(getContentLouat());
        initView();
    }

    @Override
    public void inject() {
        // Builds the Dagger component with HttpModlue and fills mPersenter, which onClick uses for
        // the login call.
        DaggerHttpComponent.builder().httpModlue(new HttpModlue()).build().inject(this);
    }

    @Override
    public void initView() {
        ed_name = findViewById(R.id.ed_name);
        ed_pass = findViewById(R.id.ed_pass);
        Button btn_login = findViewById(R.id.btn_login);
        TextView text_register = findViewById(R.id.text_register);
        TextView text_forget = findViewById(R.id.text_forget);
        btn_login.setOnClickListener(this);
        text_register.setOnClickListener(this);
        text_forget.setOnClickListener(this);
    }

    @Override
    public int getContentLouat() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String name = ed_name.getText().toString().trim();
                String pass = ed_pass.getText().toString().trim();
                // Checks run phone first, then password, so an empty form reports only the missing
                // phone. The text is trimmed, so a field of blanks counts as empty.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPersenter.login(name, pass);
                break;
            case R.id.text_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.text_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
        }
    }

    @Override
    public void logingSuccess(LoginBean loginBean) {
        // The message is shown for every reply, success or not, before the code is checked.
        Toast.makeText(this, "" + loginBean.getMsg(), Toast.LENGTH_SHORT).show();
        // The code is compared as text, so only the exact string "200" counts as success.
        if (!"200".equals(loginBean.getCode())) {
            return;
        }
        LoginBean.DataBean data = loginBean.getData();
        // Other screens read these values back; for example, the password change and the cart read
        // "token" and "uid". The uid goes in as text, so uid 12 is stored as "12". The mobile
        // number is stored under both "mobile" and "phone".
        getSharedPreferences("User", Context.MODE_PRIVATE).edit()
                .putString("token", data.getToken())
                .putString("uid", "" + data.getUid())
                .putString("nickname", data.getNickname())
                .putString("mobile", data.getMobile())
                .putString("phone", data.getMobile())
                .apply();
        edit.putString("token", data.getToken()).putInt("uid", data.getUid()).apply();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the login screen out of the back stack once MainActivity is open.
        finish();
    }
}
