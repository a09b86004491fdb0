/*
 * Shows car number strings through CommonAdapter; each row's delete button posts a CarNumberEvent
 * with that row's index for a subscriber to act on.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.view.View;

import com.example.zheng.great.R;
import com.example.zheng.great.event.CarNumberEvent;

import java.util.List;

import org.simple.eventbus.EventBus;

public class CarNumberAdapter extends CommonAdapter<String> {

    private boolean isEdit;

    public CarNumberAdapter(Context context, int layoutId, List<String> datas, boolean isEdit, List<String> isEditDatas) {
        super(context, layoutId, datas);
        this.isEdit = isEdit;
    }

    public void refreshAllData() {
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        // The index is captured at bind time, and refreshAllData rebinds every row so the indexes
        // match again after the list changes.
        final int index = holder.getPosition();
        holder.setText(R.id.tv_car_number, item);
        holder.setOnClickListener(R.id.btn_delete_car, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CarNumberEvent(index));
            }
        });
    }

}
