/*
 * Binds a plain list of strings by writing each one into the popadaptername text view of its row,
 * with no click handling or selection state.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;

import java.util.List;

public class PopupAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public PopupAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.popadaptername,item);
    }

}
