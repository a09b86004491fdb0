/*
 * Fills each row of a driver's past orders with the start city, end city, creation time and a
 * cargo-type line behind a fixed label. BaseQuickAdapter creates and recycles the rows from the
 * layout id passed to the constructor.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.DriverDetailBean;

import java.util.List;

public class HistoricalAdapter extends BaseQuickAdapter<DriverDetailBean.DataBean.OrderInfoBean,BaseViewHolder> {


    public HistoricalAdapter(int layoutResId, @Nullable List<DriverDetailBean.DataBean.OrderInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverDetailBean.DataBean.OrderInfoBean item) {
        helper.setText(R.id.start_address2,item.getStart_city())
                .setText(R.id.end_address2,item.getEnd_city())
                .setText(R.id.tv_date,item.getCreate_time())
                .setText(R.id.tv_type,"货物类型:"+item.getSource_type());
    }
}
