/*
 * Shows a settings screen whose rows each open another screen, some of them with a page address
 * passed along, and which also signs the user out. onCreate copies these addresses from the
 * launching intent into fields before the layout is inflated, and onClick forwards them to the
 * target screens under new extra keys. Sign-out happens in two ways with the same steps. It runs
 * locally from the back_btn button in onClick, or through backSuccess when the presenter reports a
 * reply with code 0. Both clear the stored preferences, open LoginActivity, finish this screen and
 * post ConstantEvent 8 on the event bus.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.zheng.great.R;
import com.example.zheng.great.base.BaseActivity;
import com.example.zheng.great.bean.BackBean;
import com.example.zheng.great.component.DaggerHttpComponent;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.regsiter.BackContract;
import com.example.zheng.great.regsiter.BackPresenter;
import com.example.zheng.great.untils.SharedPreferencesUtils;

import org.simple.eventbus.EventBus;

public class SetActivity extends BaseActivity<BackPresenter> implements BackContract.View, View.OnClickListener {

    private RelativeLayout set_law_rela, set_opinion_rela, set_about_us_rela;
    private SharedPreferences shared1;
    private Button btn_back;
    private RelativeLayout rela_xiu, yinsizhengce, changjian_rela, qita_rela, shiyong_rela;
    /**
     * Addresses read from the launch intent extras; each is null when the launcher did not supply
     * it, and onClick passes that null on unchanged.
     */
    private String qita, changjian, shiyong,falv,guanyu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared1 = getSharedPreferences("User", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        qita = intent.getStringExtra("qita");
        changjian = intent.getStringExtra("changjian");
        shiyong = intent.getStringExtra("shiyong");
        falv = intent.getStringExtra("falv");
        guanyu = intent.getStringExtra("guanyu");

        // setContentView must come before initView, because initView looks up every row by id and
        // would get null views otherwise.
        setContentView(getContentLouat());
        initView();


    }

    @Override
    public void backSuccess(BackBean backBean) {

        // The server message is shown whatever the code, and only code 0 goes on to clear the
        // session.
        Toast.makeText(this, backBean.getMsg(), Toast.LENGTH_SHORT).show();
        if (backBean.getCode() == 0) {
            // Same steps as the back_btn case in onClick, except that the push service is not
            // stopped here.
            SharedPreferencesUtils.clear(SetActivity.this);
            startActivity(new Intent(SetActivity.this, LoginActivity.class));
            Log.d("TAG", "销毁了");
            finish();
            // Posted after finish(). finish only marks this activity for closing, so the post
            // still runs and other subscribers on the bus receive event 8.
            EventBus.getDefault().post(new ConstantEvent(8));
        }

    }

    @Override
    public void inject() {
        // Builds a fresh component and injects this activity. Per SetActivity_MembersInjector,
        // this fills the presenter field held by BaseActivity.
        DaggerHttpComponent
                .builder()
                .build()
                .inject(this);

    }


    @Override
    public void initView() {
        rela_xiu = (RelativeLayout) findViewById(R.id.rela_xiu);
        // The back row only closes this screen and does not sign out.
        RelativeLayout rela_finish = (RelativeLayout) findViewById(R.id.iv_back);
        rela_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetActivity.this.finish();
            }
        });
        rela_xiu.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.back_btn);
        btn_back.setOnClickListener(this);
        set_law_rela = (RelativeLayout) findViewById(R.id.set_law_rela);
        yinsizhengce = (RelativeLayout) findViewById(R.id.yinsizhengce);
        set_law_rela.setOnClickListener(this);
        yinsizhengce.setOnClickListener(this);
        set_opinion_rela = (RelativeLayout) findViewById(R.id.set_opinion_rela);
        set_opinion_rela.setOnClickListener(this);
        set_about_us_rela = (RelativeLayout) findViewById(R.id.set_about_us_rela);
        set_about_us_rela.setOnClickListener(this);
        qita_rela = (RelativeLayout) findViewById(R.id.qita_rela);
        qita_rela.setOnClickListener(this);
        changjian_rela = (RelativeLayout) findViewById(R.id.changjian_rela);
        changjian_rela.setOnClickListener(this);
        shiyong_rela = (RelativeLayout) findViewById(R.id.shiyong_rela);
        shiyong_rela.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Every row except the back row shares this handler and is told apart by view id. An id
        // with no case does nothing.
        switch (view.getId()) {
            case R.id.set_law_rela:
                startActivity(new Intent(SetActivity.this, YonghuxieyiActivity.class));
                break;
            case R.id.yinsizhengce:
                startActivity(new Intent(SetActivity.this, YinsizhengceActivity.class));
                break;
            case R.id.set_opinion_rela:
                startActivity(new Intent(SetActivity.this, IdeaReturnActivity.class));
                break;
            case R.id.set_about_us_rela:
                // The intent declared here stays in scope for the later cases of this switch,
                // which assign and reuse it, so this case must stay before them.
                Intent intent = new Intent(SetActivity.this, AboutUsActivity.class);
                intent.putExtra("guanyuurl", guanyu);
                startActivity(intent);

                break;
            case R.id.back_btn:
                // Signs out locally with no server call: it clears the preferences, opens login,
                // finishes, then broadcasts event 8.
                SharedPreferencesUtils.clear(SetActivity.this);
                startActivity(new Intent(SetActivity.this, LoginActivity.class));
                Log.d("TAG", "销毁了");
                finish();
                // The push stop that follows uses the application context, which outlives this
                // already finishing activity.
                EventBus.getDefault().post(new ConstantEvent(8));
                //极光推送停止推送服务
                JPushInterface.stopPush(getApplicationContext());
                break;
            case R.id.rela_xiu:
                startActivity(new Intent(SetActivity.this, PassActivityActivity.class));
                break;
            case R.id.qita_rela:
                intent = new Intent(SetActivity.this, OtherActivity.class);
                // Target screens get the intent values under keys with an url suffix; for example,
                // the value read as qita is passed on as qitaurl.
                intent.putExtra("qitaurl", qita);
                startActivity(intent);

                break;
            case R.id.changjian_rela:
                intent = new Intent(SetActivity.this, OrdinaryActivity.class);
                intent.putExtra("changjianurl", changjian);
                startActivity(intent);
                break;
            case R.id.shiyong_rela:
                intent = new Intent(SetActivity.this,UserActivity.class);
                intent.putExtra("shiyongurl",shiyong);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public int getContentLouat() {
        // Layout that onCreate inflates through setContentView.
        return R.layout.activity_set;
    }
}
