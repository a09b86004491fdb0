/*
 * Lists bank cards as name with the card number in parentheses, a fixed arrival-time note and a
 * Glide-loaded logo. A tap records the position and redraws the list. It then passes the card name
 * to an optional ViewData callback and posts SelectBankPositionEvent with that position.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.MyCardListBean;
import com.example.zheng.great.event.SelectBankPositionEvent;

import java.util.List;

import org.simple.eventbus.EventBus;

public class PopLayoutTherrAdapter extends BaseQuickAdapter<MyCardListBean.DataBean,BaseViewHolder>{
    private ViewData viewdata;
    int mSelectedPos = 0;
    List<MyCardListBean.DataBean> data;
    public PopLayoutTherrAdapter(int layoutId, @Nullable List<MyCardListBean.DataBean> datas){
        super(layoutId, datas);
        this.data=datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCardListBean.DataBean item) {
        helper.setText(R.id.therrname,item.getCard_name()+"("+item.getCard_num()+")").setText(R.id.therrdao,"2小时内到账");
        ImageView viewById = helper.getView(R.id.Simp);
        Glide.with(mContext).load(item.getLogos()).into(viewById);
        // The position is fixed at bind time and the click uses it to index data, so the list has
        // to be rebound after any change or a click can read the wrong card.
        final int layoutPosition = helper.getLayoutPosition();
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPos=layoutPosition;
                notifyDataSetChanged();
                // viewdata is optional; the event below is posted whether or not a callback is
                // set.
                if (viewdata!=null) {
                    viewdata.getData(data.get(mSelectedPos).getCard_name());
                }
                EventBus.getDefault().post(new SelectBankPositionEvent(mSelectedPos));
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
