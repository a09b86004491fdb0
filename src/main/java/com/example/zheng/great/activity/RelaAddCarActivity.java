/*
 * Screen that only supplies the activity_rela_add_car layout to IBaseActivity; createPresenter
 * returns null and its view, data and backV hooks do nothing.
 */
package com.example.zheng.great.activity;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;

public class RelaAddCarActivity extends IBaseActivity {


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void backV(Object o) {

    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_rela_add_car;
    }
}
