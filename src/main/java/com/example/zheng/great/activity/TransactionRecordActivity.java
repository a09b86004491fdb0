/*
 * Shows the transaction record list in a vertical RecyclerView backed by
 * TransactionRecordAdapterOne. initView looks up the RecyclerView and initData attaches the layout
 * manager and adapter, so initView must run first.
 */
package com.example.zheng.great.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.TransactionRecordAdapterOne;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.presenter.TransactionRecordPresenter;

public class TransactionRecordActivity extends IBaseActivity<TransactionRecordPresenter> {


    private RecyclerView transaction_record_recy;

    private TransactionRecordAdapterOne trAdapter;

    @Override
    protected int setActivityView() {
        return R.layout.activity_transaction_record;
    }

    @Override
    public void backV(Object data) {

    }

    @Override
    protected TransactionRecordPresenter createPresenter() {
        return new TransactionRecordPresenter();
    }

    @Override
    protected void initView() {
        transaction_record_recy = (RecyclerView) findViewById(R.id.transaction_record_recy);
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {
        // The null check lets initData run again without replacing the adapter or resetting the
        // layout manager.
        if (trAdapter == null) {
            trAdapter = new TransactionRecordAdapterOne(this);
            transaction_record_recy.setLayoutManager(new LinearLayoutManager(this));
            transaction_record_recy.setAdapter(trAdapter);
        }
    }
}
