/*
 * Binds each linked driver record to a list row: the avatar goes into a circular image, the name
 * into tv_name, and plate, car model and car length are joined with single spaces (plate A1, model
 * X and length 4.2 read "A1 X 4.2"). A tag fixed at construction picks which of two dial-number
 * layouts the row shows. Taps on the phone icon go back to the owner through the adapter's
 * child-click mechanism.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.GetLinkBean;
import com.example.zheng.great.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 关联司机列表适配器
 */

public class ConnectedDriverOneAdapter extends BaseQuickAdapter<GetLinkBean.DataBean,BaseViewHolder> {
    /**
     * Set once by the constructor. Only "1" and "2" switch the dial layouts; any other value
     * leaves both as the row layout defines them.
     */
    private String tag;

    public ConnectedDriverOneAdapter(int layoutResId, @Nullable List<GetLinkBean.DataBean> data,String tag) {
        super(layoutResId, data);
        this.tag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLinkBean.DataBean item) {
       // 根据 tag 切换 ll_dial_number 与 ll_dial_number1 的显示
       if(tag.equals("1")){
           helper.setVisible(R.id.ll_dial_number,true);
           helper.setGone(R.id.ll_dial_number1,false);
       }else if(tag.equals("2")){
           helper.setVisible(R.id.ll_dial_number1,true);
           helper.setGone(R.id.ll_dial_number,false);
       }

       CircleImageView mCircleImageView = helper.getView(R.id.simple_user);
        Glide.with(mContext).load(item.getAvatar()).apply(GlideUtil.options).into(mCircleImageView);
        helper.setText(R.id.tv_name,item.getUsername());
        helper.setText(R.id.tv_car,item.getPlate()+ " "+item.getCar_model()+ " "+item.getCar_length());
        // Registers iv_phone so the owner's item-child-click listener receives its taps; the
        // adapter does no dialing itself.
        helper.addOnClickListener(R.id.iv_phone);

    }
}
