/*
 * Binds ProductParametersBean pairs through the CommonAdapter holder, writing getKey() into tv_key
 * and getValue() into tv_value for each row.
 */
package com.example.zheng.great.adapter;

import android.content.Context;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.ProductParametersBean;

import java.util.List;

public class ProductParametersAdapter extends CommonAdapter<ProductParametersBean> {


    public ProductParametersAdapter(Context context, int layoutId, List<ProductParametersBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    public void convert(ViewHolder helper, ProductParametersBean item) {
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value,item.getValue());

    }
}
