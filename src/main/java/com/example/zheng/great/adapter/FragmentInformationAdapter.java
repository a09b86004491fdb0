/*
 * Binds collected information items into information_recy_layout rows showing title, description,
 * source and a minutes-ago time. Tapping a row's top area opens InformationDetailsActivity with
 * the item's url, title, id, description and collect flag. setList must supply a non-null list
 * before the RecyclerView asks for the count.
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
import com.example.zheng.great.utils.TimeUtil;

import java.util.List;

public class FragmentInformationAdapter extends RecyclerView.Adapter{

    private List<CollectThreeBean.DataBean> listInformation;

    private Context context;

    public FragmentInformationAdapter(Context context){
        this.context = context;
    }

    /**
     * Stores the caller's list without copying or notifying; it must be non-null before
     * getItemCount runs, and the caller must refresh the adapter after changing it.
     */
    public void setList(List<CollectThreeBean.DataBean> listInformation){
        this.listInformation = listInformation;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root the row's root layout params are not applied, so the layout manager's
        // defaults are used.
        return new InformationViewHolder(View.inflate(context, R.layout.information_recy_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        InformationViewHolder holder = (InformationViewHolder)viewHolder;
        // Only the ll_top area opens details; the item is read at the bind-time position when
        // tapped.
        holder.ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InformationDetailsActivity.class);
                // "name" and "title" both carry the title; "title", id, description and collect
                // flag go through +"", so a null there arrives as the string "null", while "url"
                // and "name" may stay null.
                intent.putExtra("url", listInformation.get(position).getUrl());
                intent.putExtra("name", listInformation.get(position).getTitle());
                intent.putExtra("keyc_id", listInformation.get(position).getId()+"");
                intent.putExtra("title", listInformation.get(position).getTitle()+"");
                intent.putExtra("content", listInformation.get(position).getDescription()+"");
                intent.putExtra("iscollect", listInformation.get(position).getIs_collect()+"");
                context.startActivity(intent);
            }
        });
        holder.holder_title.setText(listInformation.get(position).getTitle());
        holder.holder_description.setText(listInformation.get(position).getDescription());
        holder.holder_from.setText(listInformation.get(position).getFrom());

        // The time field is turned into a string before being handed to TimeUtil, and the result
        // is shown with 分钟前 appended, so the label reads as a count of minutes.
        String time = TimeUtil.chargeSecondsToNowTime(listInformation.get(position).getTime()+"");
        holder.holder_time.setText(time+"分钟前");


    }

    @Override
    public int getItemCount() {
        // Needs setList to have supplied a non-null list first.
        return listInformation.size();
    }

    class InformationViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_top;
        private TextView holder_title;
        private TextView holder_description;
        private TextView holder_from;
        private TextView holder_time;

        public InformationViewHolder(View itemView){
            super(itemView);
            ll_top = itemView.findViewById(R.id.ll_top);
            holder_title = itemView.findViewById(R.id.holder_title);
            holder_description = itemView.findViewById(R.id.holder_description);
            holder_from = itemView.findViewById(R.id.holder_from);
            holder_time = itemView.findViewById(R.id.holder_time);
        }
    }
}
