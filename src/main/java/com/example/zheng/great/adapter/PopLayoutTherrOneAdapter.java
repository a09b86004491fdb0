/*
 * Shows a single-choice list where each row has a name, a logo loaded with Glide and a checkbox.
 * The constructor finds the starting selection and convert binds each row and installs its click
 * handler. A click moves the checked flag from the previous selection to the clicked row, redraws,
 * passes the chosen name and cid to an optional ViewData callback, and posts the index as a
 * SelectBankPositionEvent.
 */
package com.example.zheng.great.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.SelbancardBean;
import com.example.zheng.great.event.SelectBankPositionEvent;

import java.util.List;

import org.simple.eventbus.EventBus;

public class PopLayoutTherrOneAdapter extends BaseQuickAdapter<SelbancardBean.DataBean,BaseViewHolder> {

    /**
     * Index of the selected entry. It starts at the last entry whose getChecked() is true, or 0 if
     * none is; for example, flags false,true,true give 2.
     */
    int mSelectedPos;
    List<SelbancardBean.DataBean>  data;
    public PopLayoutTherrOneAdapter(@LayoutRes int layoutResId, @Nullable List<SelbancardBean.DataBean> data) {
        super(layoutResId, data);

        mSelectedPos = 0;
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).getChecked()){
                mSelectedPos = i;
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, final SelbancardBean.DataBean item) {
        helper.setText(R.id.therrname,item.getName());

        ImageView iv_pay_zmemo_image = helper.getView(R.id.Simp);

        Glide.with(mContext).load(item.getLogos()).into(iv_pay_zmemo_image);

        // Read at bind time, so the click handler acts on the position this row had when it was
        // bound.
        final int layoutPosition = helper.getLayoutPosition();
        CheckBox iv_pay_icon  = helper.getView(R.id.xuan);
        iv_pay_icon.setChecked(data.get(layoutPosition).getChecked());      //设置选中状态


        helper.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clears the old selection before mSelectedPos is overwritten. For example, with
                // entry 1 selected and row 3 clicked, entry 1 becomes false and entry 3 becomes
                // true.
                data.get(mSelectedPos).setChecked(false);
                mSelectedPos = layoutPosition;

                // The full redraw that follows runs convert again, which resets every checkbox
                // from these flags.
                data.get(mSelectedPos).setChecked(true);
                //通知recyclerView更新视图
                notifyDataSetChanged();
                // The callback is optional, and the event bus post below runs whether or not a
                // callback is set.
                if(viewdata !=null){
                    viewdata.getData(data.get(mSelectedPos).getName(),data.get(mSelectedPos).getCid());
                }


                EventBus.getDefault().post(new SelectBankPositionEvent(mSelectedPos));
            }
        });
    }
    private ViewData viewdata;

    public void setViewdata(ViewData viewdata) {
        this.viewdata = viewdata;
    }

    public interface ViewData{
        void getData(String name, int cid);
    }
}
