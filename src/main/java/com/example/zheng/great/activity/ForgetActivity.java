/*
 * Password-reset screen where the user enters a mobile number, an SMS code and a new password
 * twice. The code button posts the phone number through ApiService and, on code "200", starts a
 * 60-second countdown driven by mHandler messages with what == 1. The submit button checks the
 * fields and posts mobile, code and password, then closes the screen on "200". Responses are
 * parsed with Gson into MobileCodeBean, and a parse error shows a toast instead. The presenter
 * callbacks codeSuccess and forgetSuccess apply the same "200" rule to a BaseBean.
 */
package com.example.zheng.great.activity;

import android.os.Bundle;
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
import com.example.zheng.great.base.BaseActivity;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.MobileCodeBean;
import com.example.zheng.great.component.DaggerHttpComponent;
import com.example.zheng.great.login.forget.ForgetContract;
import com.example.zheng.great.login.forget.ForgetPresenter;
import com.example.zheng.great.module.HttpModlue;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

public class ForgetActivity extends BaseActivity<ForgetPresenter> implements ForgetContract.View,View.OnClickListener{
    private EditText ed_name,ed_pass,ed_code,ed_repass;
    private Button yzm,btn_login;
    private RelativeLayout img_back;
    /**
     * Holds the trimmed mobile from the latest findPassword call. The validation in onClick uses
     * its own untrimmed local instead.
     */
    private String mobile;
    @Override
    public int getContentLouat() {
        return R.layout.activity_forget;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or findViewById returns null for every field.
        setContentView(getContentLouat());
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so the handler does not update yzm after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void codeSuccess(BaseBean response) {
         if(response.getCode().equals("200")){
             // A restart resets to 60 and disables the button. removeMessages(1) cancels any tick
             // still queued, so two countdown chains never run together. An immediate message then
             // draws the first value.
             currentNum=60;
             yzm.setClickable(false);
             isstop=false;
             //启动handler
             mHandler.removeMessages(1);
             mHandler.sendEmptyMessage(1);
             Toast.makeText(ForgetActivity.this,""+response.getMsg(),Toast.LENGTH_SHORT).show();
         }else{
             Toast.makeText(ForgetActivity.this,""+response.getMsg(),Toast.LENGTH_SHORT).show();
         }
    }

    @Override
    public void forgetSuccess(BaseBean response) {
          if(response.getCode().equals("200")){
              Toast.makeText(ForgetActivity.this, response.getMsg(),Toast.LENGTH_SHORT).show();
              finish();
          }else{
              Toast.makeText(ForgetActivity.this, response.getMsg(),Toast.LENGTH_SHORT).show();
          }
    }

    @Override
    public void inject() {
        DaggerHttpComponent.builder()
                .httpModlue(new HttpModlue())
                .build()
                .inject(this);
    }

    @Override
    public void initView() {
        ed_name=(EditText)findViewById(R.id.ed_name);
        ed_pass=(EditText)findViewById(R.id.ed_pass);
        ed_code=(EditText)findViewById(R.id.ed_code);
        ed_repass=(EditText)findViewById(R.id.ed_repass);
        btn_login=(Button)findViewById(R.id.btn_login);
        yzm=(Button)findViewById(R.id.yzm);
        img_back=(RelativeLayout)findViewById(R.id.img_back);
        //监听
        btn_login.setOnClickListener(this);
        yzm.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
         switch(v.getId()){
             case R.id.btn_login:
                 // The checks run in order and the first failure shows one toast and returns. For
                 // example, an empty code with mismatched passwords shows only the empty-code
                 // message.
                 String mobile=ed_name.getText().toString();
                 String code=ed_code.getText().toString();
                 String pass=ed_pass.getText().toString();
                 String pass2=ed_repass.getText().toString();
                 if(TextUtils.isEmpty(mobile)){
                     Toast.makeText(ForgetActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                     return;
                 }else if(TextUtils.isEmpty(code)){
                     Toast.makeText(ForgetActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                     return;
                 }else if(TextUtils.isEmpty(pass)||TextUtils.isEmpty(pass2)){
                     Toast.makeText(ForgetActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
                     return;
                 }else if(!pass2.equals(pass)){
                     Toast.makeText(ForgetActivity.this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
                     return;
                 }else{
                     findPassword();
                 }
                 break;
             case R.id.img_back:
                 finish();
                 break;
             case R.id.yzm:
                 String mob=ed_name.getText().toString();
                 if(TextUtils.isEmpty(mob)){
                     Toast.makeText(ForgetActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                     return;
                 }
                 ApiService api=ApiService.Instance();
                 HashMap<String, String> params = new HashMap<>();
                 // This request sends the number under the key "phone", while the reset request in
                 // findPassword sends it under "mobile".
                 params.put("phone", mob);
                 api.okHttpPost("https://www.logistics.example/api/login/getcode", params, new CallBackUtil.CallBackString() {
                     @Override
                     public void onFailure(Call call, Exception e) {
                         Toast.makeText(ForgetActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                     }

                     @Override
                     public void onResponse(String str) {
                         // The try covers both Gson parsing and the getCode comparison, so any
                         // exception in either ends in the parse-failure toast.
                         try {
                             MobileCodeBean bean = new Gson().fromJson(str, MobileCodeBean.class);
                             if(bean.getCode().equals("200")){
                                 currentNum=60;
                                 yzm.setClickable(false);
                                 isstop=false;
                                 //启动handler
                                 mHandler.removeMessages(1);
                                 mHandler.sendEmptyMessage(1);
                                 Toast.makeText(ForgetActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                             }else{
                                 Toast.makeText(ForgetActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                             }
                         } catch (Exception e) {
                             e.printStackTrace();
                             Toast.makeText(ForgetActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                         }
                     }
                 });
                 break;
         }
    }
    /**
     * Seconds still to show. Each tick displays the value and then decrements it.
     */
    private int currentNum = 60;//倒计时60秒
    /**
     * When true, the next tick returns without rescheduling, which ends the countdown. The code
     * here only ever sets it to false.
     */
    private boolean isstop=false;
    /**
     * A Handler built without a Looper binds to the constructing thread, the UI thread here, so
     * handleMessage may change yzm directly.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 1:
                    Log.i("AddBankCardActivity", currentNum+"");
                    if(isstop){
                        return;
                    }
                    // Trace from 60: the first tick shows "60" and schedules the next one 1 s
                    // later with 59, and so on down to "1". The tick that finds 0 re-enables the
                    // button and restores its label without rescheduling, roughly 60 s after the
                    // start.
                    if (currentNum == 0) {
                        yzm.setClickable(true);
                        yzm.setText("发送验证码");
                    } else {
                        yzm.setText(currentNum + "");
                        currentNum = currentNum - 1;
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 找回密码
     */
    private void findPassword(){
        // Only the mobile is trimmed; the code and password are sent exactly as typed.
        mobile = ed_name.getText().toString().trim();
        ApiService apiService=ApiService.Instance();
        HashMap<String,String> paramsFind=new HashMap<>();
        paramsFind.put("mobile", mobile);
        paramsFind.put("code",ed_code.getText().toString());
        paramsFind.put("password",ed_pass.getText().toString());
        apiService.okHttpPost("https://www.logistics.example/api/login/forgetpassword", paramsFind, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(ForgetActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response) {
                try {
                    MobileCodeBean mobileCodeBean = new Gson().fromJson(response,MobileCodeBean.class);
                    if (mobileCodeBean.getCode().equals("200")) {
                        Toast.makeText(ForgetActivity.this, mobileCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Closes the screen only on success. On any other code the user stays and
                        // can correct the input.
                        finish();
                    }else {
                        Toast.makeText(ForgetActivity.this, mobileCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ForgetActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
