/*
 * Binds saved shipping addresses through BaseQuickAdapter, one row per DataBean, with the city
 * list and the detailed address on two lines of a single TextView.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.GetUsualAddressBean;

import java.util.List;

public class ShippingCommonAddressAdapter extends BaseQuickAdapter<GetUsualAddressBean.DataBean, BaseViewHolder> {

    public ShippingCommonAddressAdapter(int layoutResId, @Nullable List<GetUsualAddressBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUsualAddressBean.DataBean item) {
        // Registers tv_bianji as a child view, so its taps reach the adapter's item-child click
        // listener rather than the row's item click.
        helper.addOnClickListener(R.id.tv_bianji);
        //这里如果想获取位置的话可以通过 helper.getLayoutPosition()
        helper.setText(R.id.tv_name,item.getCity_list()+"\n"+item.getAddress_detail());
    }

}
