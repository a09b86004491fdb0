/*
 * Screen that only names its layout and creates a MileagePresenter for the base activity; its view
 * setup, data loading and backV callback are all empty.
 */
package com.example.zheng.great.activity;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.presenter.MileagePresenter;

public class MileageActivity extends IBaseActivity<MileagePresenter>{

    @Override
    protected MileagePresenter createPresenter() {

        return new MileagePresenter();
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_mileage;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {

    }

    @Override
    public void backV(Object object) {

    }
}
