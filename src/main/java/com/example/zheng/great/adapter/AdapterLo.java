/*
 * Binds a list of Integer items to the given layout. convert sets nothing, so each item just
 * produces one unchanged copy of that layout.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterLo extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public AdapterLo(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer integer) {

    }
}
