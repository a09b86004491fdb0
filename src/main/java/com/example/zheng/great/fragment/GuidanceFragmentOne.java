/*
 * Static guide page that only inflates its layout. View setup, data loading and the backV callback
 * do nothing, and createPresenter returns null, so no presenter is used.
 */
package com.example.zheng.great.fragment;

import android.view.View;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;

public class GuidanceFragmentOne extends IBaseFragment{

    @Override
    protected int getFragmentLayout() {
        return R.layout.guidance_fragment_one_layout;
    }

    @Override
    protected void initView(View view) {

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
}
