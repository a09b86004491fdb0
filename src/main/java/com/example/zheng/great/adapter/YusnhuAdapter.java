/*
 * Shows each NameAndCheckBean as a BaseQuickAdapter row, using the layout passed to the
 * constructor.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.NameAndCheckBean;

import java.util.List;

public class YusnhuAdapter extends BaseQuickAdapter<NameAndCheckBean, BaseViewHolder> {
    public YusnhuAdapter(int layoutResId, @Nullable List<NameAndCheckBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NameAndCheckBean item) {
        // Only the name is bound, so no other bean field affects what the row shows.
        helper.setText(R.id.tv_name, item.getName());
    }
}
