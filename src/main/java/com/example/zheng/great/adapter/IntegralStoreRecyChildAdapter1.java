/*
 * Lists points-store goods from ShoppBean.DataBean.GoodsListBean. Each row shows the points cost
 * with a points suffix, the title, and an image loaded by Glide. Tapping a row opens
 * Commodity_details with the goods id. The exchange button posts a ConstantEvent with code 23 and
 * the same id on the default EventBus, so the actual exchange happens in whichever subscriber
 * listens for that code. Rows stay empty until setList supplies a list.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.Commodity_details;
import com.example.zheng.great.bean.ShoppBean;
import com.example.zheng.great.event.ConstantEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 积分商城
 */
class IntegralStoreRecyChildAdapter1 extends RecyclerView.Adapter {
    private List<ShoppBean.DataBean.GoodsListBean> list;

    /**
     * Stored by reference. The owner must notify the adapter after calling this for rows to
     * appear.
     */
    public void setList(List<ShoppBean.DataBean.GoodsListBean> list) {
        this.list = list;
    }

    public IntegralStoreRecyChildAdapter1(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IntegralStoreChildViewHolder(View.inflate(context, R.layout.shopp_adapter, null));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        IntegralStoreChildViewHolder integralStoreChildViewHolder = (IntegralStoreChildViewHolder) holder;
        // The label uses the goods item's points field, e.g. 300 points shows as "300积分".
        integralStoreChildViewHolder.integral.setText(list.get(position).getPoints() + "积分");
        integralStoreChildViewHolder.title.setText(list.get(position).getTitle());

        // No request options are applied here, so Glide loads the icon with its defaults.
        Glide.with(context).load(list.get(position).getIcon()).into(integralStoreChildViewHolder.img);

        integralStoreChildViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Commodity_details.class);
                // The goods id is sent as a string extra under "id", matching what the exchange
                // event carries.
                intent.putExtra("id", list.get(position).getId() + "");
                // Needed if the stored context is not an Activity; otherwise startActivity from a
                // non-Activity context would throw.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);


            }
        });
        /*
         * 兑换按钮
         * */
        integralStoreChildViewHolder.conversion_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantEvent constantEvent = new ConstantEvent(23);
                // The event carries the same goods id as a string, letting the subscriber identify
                // the item to exchange.
                constantEvent.setId( list.get(position).getId() + "");
                EventBus.getDefault().post(constantEvent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setList runs, counts as zero rows.
        if(list==null){
            return 0;
        }
        return list.size();
    }

    class IntegralStoreChildViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView img;
        private TextView title;
        private TextView integral;
        private TextView conversion_but;


        public IntegralStoreChildViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.shopp_simp);
            title = itemView.findViewById(R.id.title);
            integral = itemView.findViewById(R.id.integral);
            conversion_but = itemView.findViewById(R.id.shopp_adapter_button);

        }
    }

    /**
     * Assigned only in the constructor and shared by inflation, Glide and the details intent.
     */
    private Context context;

}
