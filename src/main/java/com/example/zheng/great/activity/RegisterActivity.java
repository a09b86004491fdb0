/*
 * Runs a phone registration form. The yzm button asks the presenter to send a verification code to
 * the entered number, and the submit button checks the four fields and passes them to the
 * presenter's regsiter call. The presenter replies through codeSuccess and regsiterSuccess. A
 * "200" reply to the code request starts a 60-step countdown on yzm driven by mHandler, and a
 * "200" reply to registration opens LoginActivity. currentNum and isstop are shared by
 * codeSuccess, the handler and onDestroy, which stops the countdown and drops pending messages.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.BaseActivity;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.component.DaggerHttpComponent;
import com.example.zheng.great.module.HttpModlue;
import com.example.zheng.great.regsiter.RegsiterContract;
import com.example.zheng.great.regsiter.RegsiterPresenter;

public class RegisterActivity extends BaseActivity<RegsiterPresenter> implements RegsiterContract.View, View.OnClickListener {
    private EditText ed_name;
    private EditText ed_pass;
    private EditText ed_code;
    private EditText ed_repass;
    private Button btn_login;
    private Button yzm;
    private RelativeLayout img_back;
    private TextView text_login;
    private EditText ed_code_friend;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The layout must be inflated before initView, because every findViewById there searches
        // it.
        setContentView( getContentLouat() );
        initView();
    }

    @Override
    public void codeSuccess(BaseBean baseBean) {
        if (baseBean.getCode().equals( "200" )) {
            // Resets the counter and clears any queued tick before sending a fresh one, so a
            // repeated success restarts at 60 instead of running two countdown chains.
            currentNum = 60;
            // The button stays unclickable until the handler reaches 0.
            yzm.setClickable( false );
            isstop = false;
            mHandler.removeMessages( 1 );
            mHandler.sendEmptyMessage( 1 );
            Toast.makeText( this, "" + baseBean.getMsg(), Toast.LENGTH_SHORT ).show();
        } else {
            Toast.makeText( this, "" + baseBean.getMsg(), Toast.LENGTH_SHORT ).show();
        }
    }

    @Override
    public void regsiterSuccess(BaseBean baseBean) {
        // Only the exact string "200" counts as success; any other code just shows the server
        // message.
        if (baseBean.getCode().equals( "200" )) {
            Toast.makeText( this, baseBean.getMsg(), Toast.LENGTH_SHORT ).show();
            // LoginActivity is started on top; this screen is not finished here.
            startActivity( new Intent( this, LoginActivity.class ) );
        } else {
            Toast.makeText( this, baseBean.getMsg(), Toast.LENGTH_SHORT ).show();
        }

    }

    @Override
    public void inject() {
        // Builds the Dagger component with a new HttpModlue and injects this activity, which sets
        // the mPersenter used by the click handlers.
        DaggerHttpComponent.builder().httpModlue( new HttpModlue() ).build().inject( this );
    }


    @Override
    public void initView() {
        ed_name = findViewById( R.id.ed_name );
        ed_pass = findViewById( R.id.ed_pass );
        ed_code = findViewById( R.id.ed_code );
        ed_repass = findViewById( R.id.ed_repass );
        btn_login = findViewById( R.id.btn_login );
        yzm = findViewById( R.id.yzm );
        img_back = findViewById( R.id.img_back );
        text_login = findViewById( R.id.text_login );
        ed_code_friend = findViewById( R.id.ed_code_friend );
        btn_login.setOnClickListener( this );
        yzm.setOnClickListener( this );
        text_login.setOnClickListener( this );
        img_back.setOnClickListener( this );
    }

    /**
     * Seconds left in the resend countdown; codeSuccess sets it back to 60.
     */
    private int currentNum = 60;
    /**
     * Set to true in onDestroy so a tick that still arrives does not touch the views.
     */
    private boolean isstop = false;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            switch (msg.what) {
                case 1:
                    Log.i( "AddBankCardActivity", currentNum + "" );
                    // Each tick shows the current value, decrements it and reposts itself after
                    // 1000 ms. Starting at 60, the button shows 60, 59 … 1. The tick that sees 0
                    // then re-enables it and stops reposting, about 60 seconds after the code
                    // request.
                    if (!isstop) {
                        if (currentNum == 0) {//验证码一分钟后重新获取
                            yzm.setClickable( true );
                            yzm.setText( "发送验证码" );
                            return;
                        }
                        yzm.setText( currentNum + "" );
                        currentNum--;
                        mHandler.sendEmptyMessageDelayed( 1, 1000 );
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_login:

                String code = ed_code.getText().toString().trim();
                String name = ed_name.getText().toString().trim();
                String pass = ed_pass.getText().toString().trim();
                String repass = ed_repass.getText().toString().trim();
                // Fields are checked in this order: phone, code, password, confirmation. The first
                // empty one shows a toast and returns without calling the presenter.
                if (TextUtils.isEmpty( name )) {
                    Toast.makeText( this, "手机号不能为空", Toast.LENGTH_SHORT ).show();
                    return;
                }
                if (TextUtils.isEmpty( code )) {
                    Toast.makeText( this, "验证码不能为空", Toast.LENGTH_SHORT ).show();
                    return;
                }
                if (TextUtils.isEmpty( pass )) {
                    Toast.makeText( this, "密码不能为空", Toast.LENGTH_SHORT ).show();
                    return;
                }
                if (TextUtils.isEmpty( repass )) {
                    Toast.makeText( this, "支付密码不能为空", Toast.LENGTH_SHORT ).show();
                    return;
                }
                // The trimmed values go to the presenter in this order, and its reply arrives in
                // regsiterSuccess.
                mPersenter.regsiter( name, code, pass, repass, "2" );
                break;
            case R.id.text_login:
                Intent intent = new Intent( this, LoginActivity.class );
                startActivity( intent );
                // Finishing after starting LoginActivity removes the registration screen from the
                // back stack.
                finish();
                break;
            case R.id.yzm:
                // The number is read again at click time and kept in mobile. Only emptiness is
                // checked before the presenter sends the code request, whose reply reaches
                // codeSuccess.
                mobile = ed_name.getText().toString().trim();
                if (TextUtils.isEmpty( mobile )) {
                    Toast.makeText( this, "手机号不能为空", Toast.LENGTH_SHORT ).show();
                    return;
                }
                mPersenter.code( mobile );
                break;
        }
    }

    @Override
    public int getContentLouat() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        // Setting isstop and removing every pending callback and message keeps the countdown from
        // touching views once the activity is destroyed.
        isstop = true;
        mHandler.removeCallbacksAndMessages( null );
        super.onDestroy();
    }

}
