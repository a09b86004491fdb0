/*
 * Binds each waybill order to a list row through BaseQuickAdapter. Route cities, cargo type, load,
 * fare, loading time and creation date go into text views, and the shipper avatar is loaded into
 * its image. When the order has detail entries, the first driver's avatar, name and vehicle line
 * are also filled in. In that case the dial area is also registered as a child click target, so
 * the host's item-child click handler receives taps on it.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.OwnOrderListBean;
import com.example.zheng.great.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyWaybillAdapter extends BaseQuickAdapter<OwnOrderListBean.DataBean,BaseViewHolder> {

    public MyWaybillAdapter(int layoutResId, @Nullable List<OwnOrderListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnOrderListBean.DataBean item) {
        helper.setText(R.id.start_address2,item.getStart_city());
        helper.setText(R.id.end_address2,item.getEnd_city());
        helper.setText(R.id.goods_type2,"货物类型:"+item.getSource_type());
        // load_type 1 shows the load in tonnes and 2 in cubic metres; any other value sets no
        // text, so a reused row keeps whatever load line it already had.
        if (item.getLoad_type()==1) {
            helper.setText(R.id.load2,"货物体积:"+item.getLoad()+"吨");
        }else if(item.getLoad_type()==2){
            helper.setText(R.id.load2,"货物体积:"+item.getLoad()+"方");
        }
        helper.setText(R.id.fee2,"运费金额:"+"¥"+item.getFare());
        helper.setText(R.id.start_time2,"装车时间:"+item.getLoading_data());
        helper.setText(R.id.tv_date,item.getCreate_time());
        // The shipper avatar comes from the order itself, while the round head image below comes
        // from the first order_detail entry.
        ImageView img_gs2 = helper.getView(R.id.img_gs2);
        final CircleImageView simpl_head2 = helper.getView(R.id.simple_user);
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(GlideUtil.options)
                .into(img_gs2);
        // With no order detail, the driver name, vehicle line, avatar and dial click are
        // cleared. Only the first entry is ever shown.
        if (item.getOrder_detail().size()>0){
            Glide.with(mContext)
                    .load(item.getOrder_detail().get(0).getAvatar())
                    .apply(GlideUtil.options)
                    .into(simpl_head2);
            helper.setText(R.id.tv_name,item.getOrder_detail().get(0).getUsername());
            // Plate, car model and car length are joined with single spaces into one driver line.
            helper.setText(R.id.tv_driver_info,item.getOrder_detail().get(0).getPlate()+" "+item.getOrder_detail().get(0).getCar_model()+" "+item.getOrder_detail().get(0).getCar_length());
            helper.addOnClickListener(R.id.ll_dial_number1);
        }else {
            // Clearing the Glide request before nulling the drawable stops a load started for an
            // earlier item from landing in this reused view.
            Glide.with(mContext).clear(simpl_head2);
            simpl_head2.setImageDrawable(null);
            helper.setText(R.id.tv_name,"");
            helper.setText(R.id.tv_driver_info,"");
            helper.getView(R.id.ll_dial_number1).setOnClickListener(null);
        }
    }
}
