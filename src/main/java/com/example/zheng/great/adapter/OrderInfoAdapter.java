/*
 * Lists orders with number, load in tonnes and fare, and opens WaybillDetailsActivty for a tapped
 * order, passing its order id in an extra named id.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.CangfadeaBean;
import com.example.zheng.great.newfile.WaybillDetailsActivty;

import java.util.List;

public class OrderInfoAdapter extends CommonAdapter<CangfadeaBean.ListBean> {

    public OrderInfoAdapter(Context context, int layoutId, List<CangfadeaBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final CangfadeaBean.ListBean bean) {
        holder.setText(R.id.tv_order_number,"运单号:"+bean.getOrder_num());
        holder.setText(R.id.tv_order_load,"运费重量:"+bean.getLoad()+"吨");
        holder.setText(R.id.tv_order_money,"运单"+bean.getFare()+"元");
        holder.setOnClickListener(R.id.ll_top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders with status 1 do nothing when tapped; every other status opens the detail
                // screen.
                if (bean.getStatus()!=1){
                    Intent intent = new Intent(mContext, WaybillDetailsActivty.class);
                    // Appending an empty string sends the id as a String extra, so the receiver
                    // has to read it as a string.
                    intent.putExtra("id",bean.getOrder_id()+"");
                    mContext.startActivity(intent);
                }

            }
        });
    }
}
