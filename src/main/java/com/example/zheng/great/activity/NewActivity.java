/*
 * Shows one news item taken from Intent extras: "info_type" fills the title, "create_time" the
 * time and "info" the body text. Tapping the back view finishes the activity.
 */
package com.example.zheng.great.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;

public class NewActivity extends IBaseActivity implements View.OnClickListener {

    private RelativeLayout mImgBack;
    private String info;
    private String create_time;
    private String info_type;
    private TextView mTitle;
    private TextView mTime;
    private TextView mNeirong;

    @Override
    protected int setActivityView() {
        return R.layout.activity_new;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The same three extras are read again in initData; both read the same keys, so the fields
        // hold the same values whichever runs last.
        info = getIntent().getStringExtra("info");
        create_time = getIntent().getStringExtra("create_time");
        info_type = getIntent().getStringExtra("info_type");


        mImgBack = (RelativeLayout) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.title);
        mTime = (TextView) findViewById(R.id.time);
        mNeirong = (TextView) findViewById(R.id.neirong);

        // A missing extra gives null, which TextView shows as empty text.
        mTitle.setText(info_type);
        mTime.setText(create_time);
        mNeirong.setText(info);
    }

    @Override
    protected void initData() {
        info = getIntent().getStringExtra("info");
        create_time = getIntent().getStringExtra("create_time");
        info_type = getIntent().getStringExtra("info_type");

    }

    @Override
    public void backV(Object object) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
