/*
 * Shows payment methods as a single-choice list, where each row gets a name, an icon chosen by
 * position and a checkbox that mirrors the bean's isSelect flag. The constructor records which
 * bean starts selected. A row click clears that bean, marks the clicked one, redraws the whole
 * list and reports the position to the OnSelectPayMethodListener. tag decides whether pay_id 4 and
 * 5 rows get their name.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.YaPayTypeBean;
import com.example.zheng.great.interfaces.OnSelectPayMethodListener;

import java.util.List;

public class PayMethodAdapter extends BaseQuickAdapter<YaPayTypeBean.DataBean.PayTypeBean, BaseViewHolder> {

    private OnSelectPayMethodListener listener;
    private Context context;
    private String tag;
    private ViewData viewdata;
    private List<YaPayTypeBean.DataBean.PayTypeBean> data;
    /**
     * Index of the selected bean; stays 0 if none is flagged, and if several are flagged the last
     * one found wins.
     */
    private int mSelectedPos=0;
    public PayMethodAdapter(int layoutId,@Nullable List<YaPayTypeBean.DataBean.PayTypeBean> datas,Context context,String tag){
        super(layoutId, datas);

        this.context=context;
        this.tag=tag;
        this.data=datas;
        //判断哪个被选中了
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isIsSelect()) {
                mSelectedPos = i;
            }
        }
    }
    public void setOnSelectPayMethodListener(OnSelectPayMethodListener listener){
        this.listener=listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, YaPayTypeBean.DataBean.PayTypeBean item) {
                // pay_id 4 gets its name only for tag 1 through 7, pay_id 5 only for tag 3, and
                // every other pay_id always; when a row is skipped, its name view keeps its layout
                // or previously bound text.
                if (item.getPay_id()==4){
                    // tag is only read for pay_id 4 or 5, so a null tag throws only when one of
                    // those rows is bound.
                    if (tag.equals("1")){
                        helper.setText(R.id.tv_pay_name,item.getName());
                    }else if (tag.equals("2")){
                        helper.setText(R.id.tv_pay_name,item.getName());
                    }else if (tag.equals("3")){
                        helper.setText(R.id.tv_pay_name,item.getName());
                    }else if (tag.equals("4")){
                        helper.setText(R.id.tv_pay_name,item.getName());
                    }else if (tag.equals("5")){
                        helper.setText(R.id.tv_pay_name,item.getName());
                    }else if (tag.equals("6")){
                        helper.setText(R.id.tv_pay_name,item.getName());
                    }else if (tag.equals("7")){
                        helper.setText(R.id.tv_pay_name,item.getName());
                    }
                }else if (item.getPay_id()==5){
                    if (tag.equals("3")){
                        helper.setText(R.id.tv_pay_name,item.getName());
                    }
                }else {
                    helper.setText(R.id.tv_pay_name,item.getName());
                }
        final int pos=helper.getPosition();
        ImageView viewById = helper.getView(R.id.iv_icon);
        // Icons follow list position, not pay_id: 0 loads icon_yue, 1 icon_zhifu_bao, 2
        // icon_weixin, and later rows get no icon set.
        if (pos==0){
            Glide.with(context).load(R.drawable.icon_yue).into(viewById);
        }else if(pos==1){
            Glide.with(context).load(R.drawable.icon_zhifu_bao).into(viewById);
        }else if(pos==2){
            Glide.with(context).load(R.drawable.icon_weixin).into(viewById);
        }
        final int layoutPosition = helper.getLayoutPosition();
        CheckBox gou_checkBox = helper.getView(R.id.xuan);
        // The checkbox is driven only by isSelect in data, so its state follows whatever the click
        // handler writes there after the redraw.
        gou_checkBox.setChecked(data.get(layoutPosition).isIsSelect());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the old bean before flagging the new one changes only those two;
                // clicking the already selected row clears and re-flags the same bean.
                data.get(mSelectedPos).setIsSelect(false);
                mSelectedPos=layoutPosition;
                data.get(mSelectedPos).setIsSelect(true);
                notifyDataSetChanged();
                // listener is called without a null check, so setOnSelectPayMethodListener has to
                // be called before any row is clicked.
                listener.onSelectPayMethod(layoutPosition);
            }
        });
    }
    public void setViewdata(ViewData viewdata) {
        this.viewdata = viewdata;
    }

    public interface ViewData {
        void getData(String data);
    }
}
