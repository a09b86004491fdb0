/*
 * Shows a list screen with a back button. initView finds the RecyclerView and wires the back
 * button to finish. initData attaches a TransactionRecordAdapterTwo with a linear layout. No
 * presenter is created, and backV ignores its input.
 */
package com.example.zheng.great.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.TransactionRecordAdapterTwo;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;

public class Invite_Record_Activity extends IBaseActivity {

    private RecyclerView recy;
    private TransactionRecordAdapterTwo trAdapter;

    @Override
    protected void initView() {
        recy = findViewById(R.id.recy);
        ((RelativeLayout)findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_invite__record_;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void backV(Object object) {

    }

    /**
     * The null check makes repeated calls do nothing, so the adapter and layout manager are set
     * only once. recy must already have been found by initView, or this call fails.
     */
    private void initAdapter() {
        if(trAdapter==null){
            trAdapter=new TransactionRecordAdapterTwo(this);
            recy.setLayoutManager(new LinearLayoutManager(this));
            recy.setAdapter(trAdapter);
        }
    }
}
