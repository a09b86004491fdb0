/*
 * Lists points-store products from GetPorListBean.DataBean. Each row shows the price with a points
 * suffix, the title, and an image loaded by Glide with the shared GlideUtil options. Tapping a row
 * opens Commodity_details with the product id. Tapping the exchange button instead posts a
 * ConstantEvent with code 23 and that id on the default EventBus, leaving the exchange to
 * whichever subscriber handles that code. The list arrives later through setList.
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
import com.example.zheng.great.bean.GetPorListBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.GlideUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.simple.eventbus.EventBus;

class IntegralStoreRecyChildAdapter extends RecyclerView.Adapter {
    private List<GetPorListBean.DataBean> list;

    /**
     * Keeps the caller's list by reference. The owner must notify the adapter afterwards for the
     * rows to refresh.
     */
    public void setList(List<GetPorListBean.DataBean> list) {
        this.list = list;
    }

    public IntegralStoreRecyChildAdapter(Context context) {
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
        // The price field is shown with the points suffix appended, e.g. a price of 500 shows as
        // "500积分".
        integralStoreChildViewHolder.integral.setText(list.get(position).getPrice() + "积分");
        integralStoreChildViewHolder.title.setText(list.get(position).getTitle());

        // Glide.with(context) ties the request to the given context. GlideUtil.options supplies
        // the shared request options applied to every product image.
        Glide.with(context).load(list.get(position).getIcon()).apply(GlideUtil.options).into(integralStoreChildViewHolder.img);

        integralStoreChildViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Commodity_details.class);
                // The product id is sent as a string, so the details screen has to read it with
                // getStringExtra.
                intent.putExtra("id", list.get(position).getPro_id()+"");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored context
                // is not an Activity, such as an application context.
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
                // Code 23 tells subscribers this is an exchange request. The tap does nothing else
                // locally.
                ConstantEvent constantEvent = new ConstantEvent(23);
                constantEvent.setId( list.get(position).getPro_id() + "");
                EventBus.getDefault().post(constantEvent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView can be attached before setList is
        // called.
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
     * Set only in the constructor. It is used to inflate rows, for Glide and to start the details
     * screen.
     */
    private Context context;

}
