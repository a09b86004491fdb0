/*
 * Lists company names. Tapping a row's ll_top area posts a ConstantEvent on the simple EventBus
 * carrying the row position as a string, with an event code picked by the type given to the
 * constructor, so subscribers can tell which caller the choice came from.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.view.View;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.CompanyBean;
import com.example.zheng.great.event.ConstantEvent;

import java.util.List;

import org.simple.eventbus.EventBus;

public class SelectCompanyAdapter extends  CommonAdapter<CompanyBean>{

    private String type;

    public SelectCompanyAdapter(Context context, int layoutId, List<CompanyBean> datas,String type) {
        super(context, layoutId, datas);
        this.type=type;
    }

    @Override
    public void convert(final ViewHolder holder, CompanyBean companyBean) {
        // Taken from the holder at bind time and captured by the click handler.
        final int position = getPosition(holder);

        holder.setOnClickListener(R.id.ll_top, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" posts code 41, "2" posts 44 and "3" posts 45; any other type posts
                // nothing. The type must not be null, because equals is called on it.
                if(type.equals("1")){
                    ConstantEvent constantEvent = new ConstantEvent(41);
                    constantEvent.setPosition(position+"");
                    EventBus.getDefault().post(constantEvent);
                }else if(type.equals("2")){
                    ConstantEvent constantEvent = new ConstantEvent(44);
                    constantEvent.setPosition(position+"");
                    EventBus.getDefault().post(constantEvent);
                }else if(type.equals("3")){
                    ConstantEvent constantEvent = new ConstantEvent(45);
                    constantEvent.setPosition(position+"");
                    EventBus.getDefault().post(constantEvent);
                }
            }
        });
        holder.setText(R.id.tv_company,companyBean.getCompany());

    }
}
