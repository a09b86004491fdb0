/*
 * Password change screen: submit validates the three fields and sends the request through the
 * Dagger-injected ChangePresenter. The request uses the token and uid that login stored in the
 * "User" prefs. The reply arrives in changeSuccess, which closes the screen on code 0.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.BaseActivity;
import com.example.zheng.great.bean.BackBean;
import com.example.zheng.great.component.DaggerHttpComponent;
import com.example.zheng.great.module.HttpModlue;
import com.example.zheng.great.regsiter.ChangeContract;
import com.example.zheng.great.regsiter.ChangePresenter;

/**
 * Change the login password: old password, new password twice. Opened from SetActivity.
 */
public class PassActivityActivity extends BaseActivity<ChangePresenter> implements ChangeContract.View {
    private EditText ed_old_pass;
    private EditText ed_new_pass;
    private EditText ed_re_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLouat());
        initView();
    }

    @Override
    public void inject() {
        DaggerHttpComponent.builder().httpModlue(new HttpModlue()).build().inject(this);
    }

    @Override
    public void initView() {
        ed_old_pass = findViewById(R.id.ed_old_pass);
        ed_new_pass = findViewById(R.id.ed_new_pass);
        ed_re_pass = findViewById(R.id.ed_re_pass);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String old = ed_old_pass.getText().toString().trim();
        String pass = ed_new_pass.getText().toString().trim();
        String repass = ed_re_pass.getText().toString().trim();
        // All three fields must be non-empty after trimming. The old password is not compared with
        // the new one here.
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(repass)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is on trimmed text, so "abc " and "abc" count as the same.
        if (!pass.equals(repass)) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences user = getSharedPreferences("User", Context.MODE_PRIVATE);
        // LoginActivity stores uid as text. A missing uid or token falls back to the empty string,
        // and the request still goes out.
        String uid = user.getString("uid", "");
        // Arguments in ChangeApiService's order: token, uid, id, password, repassword, old_password.
        mPersenter.change(user.getString("token", ""), uid, uid, pass, repass, old);
    }

    @Override
    public int getContentLouat() {
        return R.layout.activity_pass_activity;
    }

    @Override
    public void changeSuccess(BackBean backBean) {
        Toast.makeText(this, backBean.getMsg(), Toast.LENGTH_SHORT).show();
        // The message is shown for every reply. Only code 0 closes the screen; any other code
        // leaves the fields in place for another try.
        if (backBean.getCode() == 0) {
            finish();
        }
    }
}
