/*
 * Binds the user's own shipping sources to rows and labels two action buttons by tab tag. Each row
 * shows the cities, goods type, a load whose unit depends on load_type, the fare and loading date
 * (with "--" when empty), and the creation time. setTag picks which tab's labels apply, so it must
 * be called before rows are bound. Taps on rtv_1 and rtv_2 reach the owner through child-click
 * listeners.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.OwnSourceListBean;

import java.util.List;

public class FaHuoWodeAdapter extends BaseQuickAdapter<OwnSourceListBean.DataBean,BaseViewHolder> {
    /**
     * Stays null until setTag receives "1", "2" or "3"; any other value leaves it as it was.
     */
    private String currentTag;

    public FaHuoWodeAdapter(int layoutResId, @Nullable List<OwnSourceListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnSourceListBean.DataBean item) {
        helper.setText(R.id.start_address2, item.getStart_city());
        helper.setText(R.id.end_address2, item.getEnd_city());
        helper.setText(R.id.goods_type2, "货物类型:" + item.getSource_type());
        // Load type 1 means tons and 2 means cubic meters, so a load of 3 with type 2 reads
        // 货物体积:3方. Any other type leaves load2 untouched.
        if(item.getLoad_type()==1){
            helper.setText(R.id.load2, "货物体积:" + item.getLoad() + "吨");
        }else if(item.getLoad_type()==2){
            helper.setText(R.id.load2, "货物体积:" + item.getLoad() + "方");
        }
        helper.setText(R.id.fee2, "运费金额:¥" + (TextUtils.isEmpty(item.getFare()) ? "--" : item.getFare()));
        helper.setText(R.id.start_time2, "装车时间:" + (TextUtils.isEmpty(item.getLoading_data()) ? "--" : item.getLoading_data()));
        helper.setText(R.id.tv_date, item.getCreate_time());//创建时间
        if (currentTag.equals("1")) {
            helper.addOnClickListener(R.id.rtv_1).setText(R.id.rtv_1, "取消发货");
            helper.addOnClickListener(R.id.rtv_2).setText(R.id.rtv_2, "再发一单");
        } else if (currentTag.equals("2")) {
            // A source already saved as usual gets only a label with no click registration, so
            // tapping rtv_1 sends nothing to the owner.
            if(item.getIs_usual() == 0){
                helper.addOnClickListener(R.id.rtv_1).setText(R.id.rtv_1, "存为常发货源");
            }else if(item.getIs_usual() == 1){
                helper.setText(R.id.rtv_1,"已存为常发货源");
            }
            helper.addOnClickListener(R.id.rtv_2).setText(R.id.rtv_2, "再发一单");
        } else if (currentTag.equals("3")) {
            helper.addOnClickListener(R.id.rtv_1).setText(R.id.rtv_1, "删除");
            helper.addOnClickListener(R.id.rtv_2).setText(R.id.rtv_2, "再发一单");
        }
    }

    public void setTag(String tag) {
        if (tag.equals("1")) {
            currentTag = "1";
        } else if (tag.equals("2")) {
            currentTag = "2";
        } else if (tag.equals("3")) {
            currentTag = "3";
        }
    }

}
