/*
 * Binds each MeiTuanBean in a CommonAdapter list by writing its city into the tvCity text view of
 * the row layout given to the constructor.
 */
package com.example.zheng.great.adapter;

import android.content.Context;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.MeiTuanBean;

import java.util.List;

/**
 * RecuclerView的adapter
 */
public class MTAdapter extends CommonAdapter<MeiTuanBean> {

    public MTAdapter(Context context, int layoutid, List<MeiTuanBean> datas) {
        super(context, layoutid, datas);
    }

    @Override
    public void convert(ViewHolder holder, MeiTuanBean s) {
        holder.setText(R.id.tvCity,s.getCity());
    }
}
