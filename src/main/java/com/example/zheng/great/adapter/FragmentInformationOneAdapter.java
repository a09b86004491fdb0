/*
 * Shows a list of CollectThreeBean.DataBean items as rows of title, description, source and time,
 * and opens InformationDetailsActivity when a row's top area is tapped. The Context comes in
 * through the constructor. The data comes later through setList, which must run before the
 * RecyclerView asks for the item count, because getItemCount reads the list directly. Each bind
 * reads the item at the bound position for the texts and again inside the click handler.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.InformationDetailsActivity;
import com.example.zheng.great.bean.CollectThreeBean;

import java.util.List;

public class FragmentInformationOneAdapter extends RecyclerView.Adapter {

    private Context context;

    public FragmentInformationOneAdapter(Context context) {
        this.context = context;
    }
    /**
     * Held by reference and read on every bind and count. Changes to this list show on screen only
     * after the owner notifies the adapter.
     */
    private List<CollectThreeBean.DataBean> listInformation;

    public void setList(List<CollectThreeBean.DataBean> list){
        this.listInformation=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root does not measure the row's root layout params against the
        // parent, so the row keeps whatever size the RecyclerView's defaults give it.
        return new InformationViewHolder(View.inflate(context, R.layout.information_recy_layout,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        InformationViewHolder informationViewHolder= (InformationViewHolder) holder;


         /*跳转
                          */
        ((InformationViewHolder) holder).ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,InformationDetailsActivity.class);
                // The handler uses the position captured at bind time, so it reads whatever item
                // sits at that index in the list when the tap happens.
                intent.putExtra("url", listInformation.get(position).getUrl());
                intent.putExtra("name", listInformation.get(position).getTitle());
                // Appending an empty string turns the id into text. In the same way, a null title
                // or description arrives as the text "null" here, while "name" at the line above
                // carries the raw title, which may be null.
                intent.putExtra("keyc_id", listInformation.get(position).getId()+"");
                intent.putExtra("title", listInformation.get(position).getTitle()+"");
                intent.putExtra("content", listInformation.get(position).getDescription()+"");
                // The iscollect extra is always sent as the string "1" from this list.
                intent.putExtra("iscollect", "1");
                context.startActivity(intent);
            }
        });
        //赋值

        informationViewHolder.holder_title.setText(listInformation.get(position).getTitle());
        informationViewHolder.holder_description.setText(listInformation.get(position).getDescription());
        informationViewHolder.holder_from.setText(listInformation.get(position).getFrom());
        informationViewHolder.holder_time.setText(listInformation.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return listInformation.size();
    }

    class InformationViewHolder extends RecyclerView.ViewHolder
    {
        private TextView holder_title;
        private TextView holder_description;
        private TextView holder_from;
        private TextView holder_time;


        private LinearLayout ll_top;
        public InformationViewHolder(View itemView) {
            super(itemView);
            ll_top = itemView.findViewById(R.id.ll_top);
            holder_title = itemView.findViewById(R.id.holder_title);
            holder_description = itemView.findViewById(R.id.holder_description);
            holder_from = itemView.findViewById(R.id.holder_from);
            holder_time = itemView.findViewById(R.id.holder_time);
        }
    }


}
