/*
 * Shows the goods lines of an order detail: an icon loaded with Glide, the title, the total price
 * after a yuan sign and the quantity as x followed by the count.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.OrderDetailBean;

import java.util.List;

public class OrderInfoOneAdapter extends CommonAdapter<OrderDetailBean.DataBean.GoodsInfoBean> {

    public OrderInfoOneAdapter(Context context, int layoutId, List<OrderDetailBean.DataBean.GoodsInfoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final OrderDetailBean.DataBean.GoodsInfoBean bean) {

        ImageView imageView = holder.getView(R.id.simp);
        // No apply() call is made here, so the icon load uses Glide's default request options.
        Glide.with(mContext).load(bean.getIcon()).into(imageView);
        holder.setText(R.id.tv_product_value,bean.getTitle());
        holder.setText(R.id.jiaqian,"¥"+bean.getTotal_price());
        holder.setText(R.id.tv_number,"数量：x"+bean.getNum());

    }
}
