/*
 * Binds each MypayhistroyOne.DataBean to a CommonAdapter row, setting its nickname, mobile and
 * creation time as text in the layout given to the constructor.
 */
package com.example.zheng.great.adapter;

import android.content.Context;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.MypayhistroyOne;

import java.util.List;

public class YaoqingAdapter extends CommonAdapter<MypayhistroyOne.DataBean> {
    public YaoqingAdapter(Context context, int layoutId, List<MypayhistroyOne.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, MypayhistroyOne.DataBean dataBean) {
        holder.setText(R.id.name,dataBean.getNickname());
        holder.setText(R.id.number,dataBean.getMobile() );

        // Prefixing an empty string converts create_time to a String before it is set.
        holder.setText(R.id.time,""+dataBean.getCreate_time());
    }
}
