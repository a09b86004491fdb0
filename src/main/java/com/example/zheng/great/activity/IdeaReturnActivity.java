/*
 * Lets the user send feedback text to the server. The submit handler posts the text with the saved
 * token as a header through ApiService, then shows the server's message and clears the field when
 * the reply code is "200". backV handles a presenter result: it shows a success Toast, clears the
 * field and closes the screen after 1.5 seconds.
 */
package com.example.zheng.great.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.AddChangBean;
import com.example.zheng.great.presenter.IdeaReturnPresenter;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

//意见反馈界面
public class IdeaReturnActivity extends IBaseActivity<IdeaReturnPresenter> implements View.OnClickListener {

    private Button idea_return_commit_but;  //提交
    private EditText idea_return_edit;      //输入框
    private RelativeLayout iv_back;         //back

    /**
     * Loaded in initData from the "User" preferences, and read by the submit handler for the
     * token.
     */
    private SharedPreferences sp;



    @Override
    protected IdeaReturnPresenter createPresenter() {
        return new IdeaReturnPresenter();
    }

    @Override
    protected void initView() {
        idea_return_commit_but = (Button) findViewById(R.id.idea_return_commit_but);
        idea_return_edit = (EditText) findViewById(R.id.idea_return_edit);

        iv_back = (RelativeLayout) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The click handler is wired only after sp is set, so a tap never finds sp null.
        sp = this.getSharedPreferences("User", MODE_PRIVATE);
        click();

    }

    private void click() {
        idea_return_commit_but.setOnClickListener(this);
    }

    @Override
    public void backV(Object o) {
        // The 1500 ms delay leaves the success Toast visible before the screen closes.
        Toast.makeText(this, "反馈成功！", Toast.LENGTH_SHORT).show();
        idea_return_edit.setText("");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1500);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.idea_return_commit_but://提交反馈信息
                String contents = idea_return_edit.getText().toString();
                // Every tap disables the button for 2 seconds, even when the text is empty, so
                // repeated taps cannot send duplicate requests.
                idea_return_commit_but.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //点击完成后,延迟2秒时间才可以再次点击
                        idea_return_commit_but.setEnabled(true);
                    }
                },2000);
                // Only a fully empty string is refused; text of just spaces is still sent.
                if (!contents.isEmpty()){
                    ApiService apiService = ApiService.Instance();
                    HashMap<String,String> params = new HashMap<>();
                    HashMap<String, String> heards = new HashMap<>();
                    // A missing token is sent as the literal header value "Null".
                    heards.put("X-token", sp.getString("token", "Null"));
                    params.put("contents", contents);
                    apiService.okHttpPost("https://www.service.example/api/Integral/fankui", params, heards, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            Toast.makeText(IdeaReturnActivity.this, "反馈失败，请检查网络！", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response) {
                            // The reply is parsed as JSON into AddChangBean; both outcomes show
                            // the server's message, and only code "200" also clears the input.
                            AddChangBean addChangBean = new Gson().fromJson(response, AddChangBean.class);
                            if (addChangBean.getCode().equals("200")){
                                Toast.makeText(IdeaReturnActivity.this, addChangBean.getMsg(), Toast.LENGTH_SHORT).show();
                                idea_return_edit.setText("");
                            }else {
                                Toast.makeText(IdeaReturnActivity.this, addChangBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else {
                    Toast.makeText(this, "反馈内容不能为空！", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_idea_return;
    }
}
