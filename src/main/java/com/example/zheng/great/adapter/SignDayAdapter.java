/*
 * Draws a row of sign-in day markers, one for each string in datas. Each marker is colored by
 * whether the matching entry in the UserGoSignBean data has a positive is_get.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.graphics.Color;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.UserGoSignBean;

import java.util.List;

public class SignDayAdapter extends CommonAdapter<String> {

    private UserGoSignBean userGoSignBean;
    private String token;
    private String uid;
    public SignDayAdapter(Context context, int layoutId, List<String> datas,UserGoSignBean userGoSignBean,String token,String uid) {
        super(context, layoutId, datas);
        this.userGoSignBean = userGoSignBean;
        this.token=token;
        this.uid=uid;
    }

    @Override
    public void convert(ViewHolder holder, String s) {
        // The holder's position is used both for this row's label and as the index into the bean's
        // data.
        int position = holder.getPosition();

        holder.setText(R.id.iv_sign_number, s);
        // 设置背景
        if (userGoSignBean.getData().get(position).getIs_get() > 0) {
            holder.setTextColor(R.id.iv_sign_number, Color.parseColor("#ffffff"));
            holder.setImageResource(R.id.iv_sign_bg, R.drawable.bg_share_oval_orange);
        } else {
            holder.setTextColor(R.id.iv_sign_number, mContext.getResources().getColor(R.color.color_gray));
            holder.setImageResource(R.id.iv_sign_bg, R.drawable.bg_share_oval_pink);
        }
    }

    public void refreshAllData() {
        notifyDataSetChanged();
    }


}
