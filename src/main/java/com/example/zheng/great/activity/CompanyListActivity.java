/*
 * Shows a vertical list of companies. initView binds the list and the back button, and initData
 * creates the adapter. Requests and results go through the CompanyListPresenter returned by
 * createPresenter.
 */
package com.example.zheng.great.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.CompanyListAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.presenter.CompanyListPresenter;

public class CompanyListActivity extends IBaseActivity<CompanyListPresenter> {

    private RecyclerView companylist_recy;
private CompanyListAdapter companyListAdapter;
    @Override
    protected CompanyListPresenter createPresenter() {
        return new CompanyListPresenter();
    }

    @Override
    protected void initView() {
        companylist_recy = findViewById(R.id.companylist_recy);
        ((RelativeLayout) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_company_list;
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    protected void initData() {
        click();
        initAdapter();
    }

    private void initAdapter() {
        // The adapter and layout manager are set only once, so a second initData call leaves the
        // list as it is.
        if (companyListAdapter == null) {
            companyListAdapter = new CompanyListAdapter(this);
            companylist_recy.setLayoutManager(new LinearLayoutManager(this));
            companylist_recy.setAdapter(companyListAdapter);
        }
    }

    private void click() {

    }
}
