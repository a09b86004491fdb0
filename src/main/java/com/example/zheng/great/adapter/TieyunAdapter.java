/*
 * Binds each TieYunBean.DataBean to a BaseQuickAdapter row: the two addresses and title go in as
 * plain text, four more fields get literal label prefixes, and the item's image path is loaded
 * into an ImageView through Glide using the shared GlideUtil options. Clicks on the inquiry view
 * are registered with the adapter, so the screen that owns it handles them through the adapter's
 * child-click listener.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.TieYunBean;
import com.example.zheng.great.utils.GlideUtil;

import java.util.List;

public class TieyunAdapter extends BaseQuickAdapter<TieYunBean.DataBean, BaseViewHolder> {
    public TieyunAdapter(int layoutResId, @Nullable List<TieYunBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TieYunBean.DataBean item) {
        ImageView iv = helper.getView(R.id.img_gs2);
        helper.addOnClickListener(R.id.tv_inquiry);

        helper.setText(R.id.start_address2, item.getZadd());
        helper.setText(R.id.end_address2, item.getXadd());
        helper.setText(R.id.goods_type2, item.getTitle());

        // String concatenation turns a null field into the text "null" after the label instead of
        // failing.
        helper.setText(R.id.load2, "运输类型:" + item.getT_type());

        helper.setText(R.id.fee2, "联系人:" + item.getLink_name());
        helper.setText(R.id.start_time2, "车皮类型:" + item.getCar_type());
        helper.setText(R.id.add2, "公司地址:" + item.getAddress());
        // mContext is the adapter's context, supplied by BaseQuickAdapter.
        Glide.with(mContext).load(item.getPath())
                .apply(GlideUtil.options)
                .into(iv);
    }
}
