/*
 * Binds each MyzixunBean.DataBean inquiry into a BaseQuickAdapter row. It fills the start and end
 * address, cargo type, volume, fee, loading time and notes, each behind a fixed Chinese label, and
 * sets a status text chosen by the item's flag. Taps on the call-phone icon are registered as
 * child clicks, so they reach the child-click listener the owner sets on the adapter rather than
 * being handled here.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.MyzixunBean;

import java.util.List;

public class FullInquiryAdapter extends BaseQuickAdapter<MyzixunBean.DataBean,BaseViewHolder>{


    public FullInquiryAdapter(int layoutResId, @Nullable List<MyzixunBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyzixunBean.DataBean item) {

        TextView btn = helper.getView(R.id.order_form_all_recy_type_text);
        helper.addOnClickListener(R.id.iv_call_phone);
        helper.setText(R.id.start_address,item.getStaraddr())
                .setText(R.id.end_address,item.getEndaddr())
                .setText(R.id.goods_type,"货物类型:"+item.getCetype())
                .setText(R.id.load,"货物体积:"+item.getZaiz())
                .setText(R.id.fee,"运费金额:"+item.getMoney())
                .setText(R.id.start_time,"装车时间:"+item.getDates())
                .setText(R.id.add,"备注信息:"+item.getContent())
                .setText(R.id.add,"备注信息:"+item.getContent());

        // Flag 0 shows the inquiring label. Flag 1 shows the estimated-fee label with the money
        // value appended. Any other flag leaves whatever text the recycled view already held.
        if (item.getFlag()==0) {
            btn.setText("询价中");
        } else if (item.getFlag()==1) {
           btn.setText("运费预估— "+item.getMoney());
        }
    }

}
