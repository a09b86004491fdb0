/*
 * Adapter built on BaseQuickAdapter for the order-info entries of a driver detail response; the
 * constructor passes the row layout id and the possibly null entry list straight to the base
 * class.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.bean.DriverDetailBean;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<DriverDetailBean.DataBean.OrderInfoBean, BaseViewHolder> {
    public LocationAdapter(int layoutResId, @Nullable List<DriverDetailBean.DataBean.OrderInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverDetailBean.DataBean.OrderInfoBean item) {

    }
}
