/*
 * Renders membership purchase options as selectable cards. The checked option gets the checked
 * background with orange price and integral text, and the others are all black. A click only posts
 * SelectOpenMemberEvent with the card's position; the adapter never changes isCheck itself, so the
 * highlight moves only after the receiver updates the beans and refreshes the list.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.view.View;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.OpenMemberBean;
import com.example.zheng.great.event.SelectOpenMemberEvent;

import java.util.List;

import org.simple.eventbus.EventBus;

public class OpenMemberAdapter extends CommonAdapter<OpenMemberBean> {


    public OpenMemberAdapter(Context context, int layoutId, List<OpenMemberBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final ViewHolder holder, OpenMemberBean bean) {

        holder.setText(R.id.tv_money,bean.getMoney()+"元");
        holder.setText(R.id.tv_time,bean.getTime());
        // Both branches set the background and all three text colours, so a reused row never keeps
        // the other state's styling.
        if (bean.getIsCheck()) {
            holder.setBackgroundRes(R.id.rl_back, R.drawable.icon_open_member_check);
            holder.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.color_orange1));
            holder.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.color_black1));
            holder.setTextColor(R.id.tv_integral,mContext.getResources().getColor(R.color.color_orange));

        }else {
            holder.setBackgroundRes(R.id.rl_back, R.drawable.icon_open_member_no_check);
            holder.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.color_black1));
            holder.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.color_black1));
            holder.setTextColor(R.id.tv_integral,mContext.getResources().getColor(R.color.color_black1));
        }
        holder.setOnClickListener(R.id.rl_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured when the row was
                // bound.
                EventBus.getDefault().post(new SelectOpenMemberEvent(holder.getPosition()));
            }
        });
    }

}
