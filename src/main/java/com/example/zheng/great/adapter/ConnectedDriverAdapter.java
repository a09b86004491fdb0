/*
 * Renders driver entries from CarListBean through BaseQuickAdapter. convert shows one of two
 * dial-number blocks according to tag, loads the avatar with Glide, fills in the name and vehicle
 * text, and registers the phone icon for child clicks.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.CarListBean;
import com.example.zheng.great.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConnectedDriverAdapter extends BaseQuickAdapter<CarListBean.DataBean, BaseViewHolder> {
    private String tag;
    public ConnectedDriverAdapter(int layoutResId, @Nullable List<CarListBean.DataBean> data,String tag) {
        super(layoutResId, data);
        this.tag=tag;
    }
    @Override
    protected void convert(BaseViewHolder helper, CarListBean.DataBean item) {
        // tag must not be null. "1" shows ll_dial_number and hides ll_dial_number1 (setGone with
        // false means GONE), "2" does the reverse, and any other value leaves both as they were.
        if (tag.equals("1")){
            helper.setVisible(R.id.ll_dial_number,true);
            helper.setGone(R.id.ll_dial_number1,false);
        }else if (tag.equals("2")){
            helper.setVisible(R.id.ll_dial_number1,true);
            helper.setGone(R.id.ll_dial_number,false);
        }
        CircleImageView img_user = helper.getView(R.id.simple_user);
        Glide.with(mContext).load(item.getAvatar()).apply(GlideUtil.options).into(img_user);
        helper.setText(R.id.tv_name,item.getUsername());
        // The parts are joined with spaces, so plate X1, model van and length 6.8 give "X1 van
        // 6.8".
        helper.setText(R.id.tv_car,item.getPlate()+" "+item.getCar_model()+" "+item.getCar_length());
        // Clicks on iv_phone go to the adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_phone);
    }
}
