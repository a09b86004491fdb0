/*
 * Fills each payment-history row from a MypayhistroyBean.DataBean. It shows the vals text as the
 * name, the num value with a yuan suffix as the amount, and addtime as the time. BaseQuickAdapter
 * handles row creation and recycling.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.MypayhistroyBean;

import java.util.List;

public class JiaoYiAdapter extends BaseQuickAdapter<MypayhistroyBean.DataBean,BaseViewHolder> {


    public JiaoYiAdapter(int layoutResId, @Nullable List<MypayhistroyBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MypayhistroyBean.DataBean item) {
        // The amount is built by concatenation, e.g. a num of 20 shows as "20元".
        helper.setText(R.id.name,item.getVals())
                .setText(R.id.jinqian,item.getNum()+"元")
                .setText(R.id.tv_time,item.getAddtime());

    }
}
