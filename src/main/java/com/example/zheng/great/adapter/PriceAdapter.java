/*
 * Lists price entries, showing name, open price, change and time in each row. The price colour and
 * the change badge follow the sign of the parsed change. A click opens one of two detail screens,
 * chosen from the seletPosition value in the User shared preferences rather than from the row's
 * data.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.ExponentActivity;
import com.example.zheng.great.activity.ExponentOneActivity;
import com.example.zheng.great.bean.ZsListBean;

import java.util.List;

public class PriceAdapter extends CommonAdapter<ZsListBean.DataBean> {
    public PriceAdapter(Context context, int layoutId, List<ZsListBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    public PriceAdapter(Context context, int layoutId, List<ZsListBean.DataBean> datas, String title) {
        super(context, layoutId, datas);
    }


    @Override
    public void convert(ViewHolder holder, ZsListBean.DataBean dataBean) {

        // Defaults to 0.0, so an empty or unparsable getDifferRange() counts as no change, and a
        // parse failure is only printed.
        double i=0.0;
        try {
            if(!TextUtils.isEmpty(dataBean.getDifferRange())){
                i=Double.parseDouble(dataBean.getDifferRange());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setText(R.id.tv_name,dataBean.getName());
        holder.setText(R.id.tv_price,""+dataBean.getOpen());
        holder.setText(R.id.tv_ups_and_downs,""+dataBean.getDifferRange());
        holder.setText(R.id.tv_time,dataBean.getCreate_time());
        // Zero or above gets the first colour with shape_price_red, and below zero gets the second
        // colour with shape_price_green; for example, "-1.5" takes the second branch. The last
        // branch is reached only for NaN, because NaN fails both comparisons.
        if(i>0||i==0){
            holder.setTextColor(R.id.tv_price, Color.parseColor("#fd4a50"));
            holder.setBackgroundRes(R.id.tv_ups_and_downs,R.drawable.shape_price_red);
        }else if(i<0) {
            holder.setTextColor(R.id.tv_price, Color.parseColor("#64be74"));
            holder.setBackgroundRes(R.id.tv_ups_and_downs,R.drawable.shape_price_green);
        }else {
            holder.setTextColor(R.id.tv_price, Color.parseColor("#64be74"));
            holder.setBackgroundRes(R.id.tv_ups_and_downs,R.drawable.shape_price_green);
        }


        holder.setOnClickListener(R.id.ll_item,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Read on every click, so a new stored value takes effect without rebinding. "0"
                // opens ExponentActivity and "1" opens ExponentOneActivity; any other value,
                // including a missing key read as "", opens nothing.
                SharedPreferences preferences = mContext.getSharedPreferences("User", Context.MODE_PRIVATE);
               String seletPosition =  preferences.getString("seletPosition", "");
                if(seletPosition.equals("0")){
                    Intent intent = new Intent(mContext, ExponentActivity.class);
                    mContext.startActivity(intent);
                }else if(seletPosition.equals("1")){
                    Intent intent = new Intent(mContext, ExponentOneActivity.class);
                    mContext.startActivity(intent);                }
            }
        });

    }
}
