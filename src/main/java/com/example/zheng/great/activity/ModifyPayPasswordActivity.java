/*
 * Lets a user set a new payment password after confirming with an SMS code. Tapping the code
 * button posts the stored phone number with the saved token; a 200 reply starts a once-per-second
 * countdown run by mHandler that keeps the button disabled until it reaches zero. Tapping confirm
 * checks the three inputs locally, then posts the new password and code and shows the server's
 * message. The back control closes the screen, and the login link opens LoginActivity and closes
 * this one.
 */
package com.example.zheng.great.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.example.zheng.great.bean.MobileCodeBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ModifyPayPasswordActivity extends Activity implements View.OnClickListener{
    private RelativeLayout img_back;
    private TextView text_login;
    private EditText ed_name,ed_pass,ed_code,ed_repass,ed_code_friend;
    private Button btn_login,yzm;
    private String mobile;
    /**
     * Set in onDestroy so a message already being handled does not repost itself; cleared again
     * before each new countdown.
     */
    private boolean isstop=false;
    /**
     * Seconds left on the countdown; reset to 60 each time a code is sent successfully.
     */
    private int currentNum = 60;
    /**
     * Drives the resend countdown with message 1 posted to itself: each pass shows currentNum,
     * subtracts one and reposts after 1000 ms; when it reaches 0 the button is clickable again and
     * its label goes back to the send text. Starting from 60 the label reads 60, 59 down to 1, and
     * the button is released on the 61st pass, about 60 seconds after the first.
     */
    public Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Log.i("AddBankCardActivity",""+currentNum);
                    if (!isstop){
                        if (currentNum == 0){
                            yzm.setClickable(true);
                            yzm.setText("发送验证码");
                        }else {
                            yzm.setText(currentNum+"");
                            currentNum = currentNum-1;
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
            }
        }};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_password);
        initView();

    }
    @Override
    protected void onDestroy() {
        // The flag is set and pending ticks are removed before super, so no queued message touches
        // the views after the screen is gone.
        isstop = true;
        mHandler.removeMessages(1);
        super.onDestroy();
    }
    public void initView(){
        ed_name=(EditText)findViewById(R.id.ed_name);
        ed_pass=(EditText)findViewById(R.id.ed_pass);
        ed_code=(EditText) findViewById(R.id.ed_code);
        ed_repass=(EditText)findViewById(R.id.ed_repass);
        btn_login=(Button)findViewById(R.id.btn_login);
        yzm=(Button)findViewById(R.id.yzm);
        img_back=(RelativeLayout)findViewById(R.id.img_back);
        text_login=(TextView)findViewById(R.id.text_login);
        ed_code_friend=(EditText)findViewById(R.id.ed_code_friend);
        btn_login.setOnClickListener(this);
        yzm.setOnClickListener(this);
        text_login.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:

                SharedPreferences sp= getSharedPreferences("User",Activity.MODE_PRIVATE);
                // Check order: empty code first, then either password empty, then mismatch; each
                // failure toasts and returns before any request is sent. Example: code "1234",
                // pass "abc", repass "abd" passes the first two checks and stops at the mismatch.
                final String code=ed_code.getText().toString().trim();
                String pass=ed_pass.getText().toString().trim();
                String repass=ed_repass.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(repass)) {
                    Toast.makeText(this, "支付密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

               if (!repass.equals(pass)){
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiService  apiService=ApiService.Instance();
                Map<String,String> map=new HashMap<String,String>();
                Map<String,String> headermap=new HashMap<>();
                //获取本地token头部信息
                String token=sp.getString("token", sp.getString("token", "Null"));
                // The token read above falls back to the literal text "Null" when none is stored;
                // it goes out as the x-token header.
                headermap.put("x-token",token);
                map.put("tradepassword",pass);
                map.put("code",code);
                apiService.okHttpPost("https://www.freight-api.example/api/userinfo/modify_pwd", map,headermap, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Toast.makeText(ModifyPayPasswordActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson=new Gson();
                            MobileCodeBean bean= gson.fromJson(response, MobileCodeBean.class);

                            // Both branches show the server's message, so success and rejection
                            // differ only in the code checked here; exceptions from parsing or
                            // reading the reply go to the catch and show a parse-error toast.
                            if (bean.getCode().equals("200")){
                                 Toast.makeText(ModifyPayPasswordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(ModifyPayPasswordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(ModifyPayPasswordActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.text_login:
                Intent intent=new Intent(ModifyPayPasswordActivity.this,LoginActivity.class);
                startActivity(intent);
                // Finishing after starting LoginActivity removes this screen from the back stack.
                finish();
                break;
            case R.id.yzm:
                SharedPreferences sp1= getSharedPreferences("User",Activity.MODE_PRIVATE);
                // The phone number comes from saved preferences, not from ed_name; it defaults to
                // an empty string when none is stored.
                String mobile=sp1.getString("phone","");
                ApiService  apiService1=ApiService.Instance();
                Map<String,String> map2=new HashMap<String,String>();
                Map<String,String> headermap2=new HashMap<>();
                //获取本地token头部信息
                String token2=sp1.getString("token", sp1.getString("token", "Null"));
                headermap2.put("x-token",token2);
                map2.put("mobile",mobile);
                apiService1.okHttpPost("https://www.freight-api.example/api/userinfo/send_code", map2,headermap2, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Toast.makeText(ModifyPayPasswordActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson=new Gson();
                            MobileCodeBean bean= gson.fromJson(response, MobileCodeBean.class);
                            if (bean.getCode().equals("200")){
                                // Restart the countdown from 60 and block the button; removing any
                                // queued tick before sending the first one keeps a single chain
                                // running, so a second success cannot make it count twice as fast.
                                currentNum = 60;
                                yzm.setClickable(false);
                                isstop = false;
                                mHandler.removeMessages(1);
                                mHandler.sendEmptyMessage(1);
                                Toast.makeText(ModifyPayPasswordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(ModifyPayPasswordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(ModifyPayPasswordActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }
}
