/*
 * Lists the orders a driver has carried, one row per OrderInfoBean in the list given at
 * construction. Each row shows the head image, start and posting addresses, goods type, load in
 * tons and release time. Its phone icon opens the dialer with a fixed number. The inner view
 * holder looks up each row's views once, so binding only fills in their contents.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.CarsSourceDetail;

import java.util.List;

/**
 * 司机已承运货源适配器
 */

public class DriverCommitAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<CarsSourceDetail.DataBean.OrderInfoBean> orderInfoBeanList;
    public DriverCommitAdapter(Context context,List<CarsSourceDetail.DataBean.OrderInfoBean> orderInfoBeanList){
        this.context = context;
        this.orderInfoBeanList = orderInfoBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout parameters on the row root in the XML are
        // not applied by the list.
        return new DriverCommitViewHolder(View.inflate(context, R.layout.driver_commit_recy_layout,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DriverCommitViewHolder driverCommitViewHolder = (DriverCommitViewHolder) holder;
        // The listener is set again on every bind, so a recycled holder never keeps an older
        // handler.
        driverCommitViewHolder.iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10000000000"));
                // NEW_TASK lets the dialer start even when context is not an Activity, such as an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        Glide.with(context).load(orderInfoBeanList.get(position).getHead_img()).into(driverCommitViewHolder.img_gs);
        driverCommitViewHolder.tv_start_address.setText(orderInfoBeanList.get(position).getStart_address());
        driverCommitViewHolder.tv_end_address.setText(orderInfoBeanList.get(position).getPosting_address());
        driverCommitViewHolder.tv_goods_type.setText("货物类型:"+orderInfoBeanList.get(position).getGoods_type());
        // The unit here is always tons, so a load of 5 reads 货物体积:5吨.
        driverCommitViewHolder.tv_goods_volume.setText("货物体积:"+orderInfoBeanList.get(position).getLoad()+"吨");
        driverCommitViewHolder.tv_loading_time.setText("装车时间:"+orderInfoBeanList.get(position).getRelease_time());
    }

    @Override
    public int getItemCount() {
        // The list is read on every call, so it must not be null. Items added to it later only
        // appear after a notify call.
        return orderInfoBeanList.size();
    }

    /**
     * Caches the views found by id when the row is created, so onBindViewHolder can fill them
     * without repeating the lookups.
     */
    class DriverCommitViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_call_phone;
        private ImageView img_gs;
        private TextView tv_start_address;
        private TextView tv_end_address;
        private TextView tv_goods_type;
        private TextView tv_goods_volume;
        private TextView tv_money;
        private TextView tv_loading_time;
        public DriverCommitViewHolder(View itemView) {
            super(itemView);
            iv_call_phone = itemView.findViewById(R.id.iv_call_phone);
            img_gs = itemView.findViewById(R.id.img_gs);
            tv_start_address = itemView.findViewById(R.id.tv_start_address);
            tv_end_address = itemView.findViewById(R.id.tv_end_address);
            tv_goods_type = itemView.findViewById(R.id.tv_goods_type);
            tv_goods_volume = itemView.findViewById(R.id.tv_goods_volume);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_loading_time = itemView.findViewById(R.id.tv_loading_time);
        }
    }
}
