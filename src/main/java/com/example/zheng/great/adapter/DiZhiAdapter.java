/*
 * Shows addresses as single-choice rows, each with a checkbox mirroring its xuan flag. The
 * constructor finds the initially selected row. A row tap clears the old row's flag, sets the
 * tapped one, redraws the list and passes the position to the pay-method listener. When a ViewData
 * callback is set, the tap also hands over the selected name and opens ShouHuoActivity.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.ShouHuoActivity;
import com.example.zheng.great.bean.DiZhiBeanLof;
import com.example.zheng.great.interfaces.OnSelectPayMethodListener;

import java.util.List;

public class DiZhiAdapter extends BaseQuickAdapter<DiZhiBeanLof, BaseViewHolder> {
    private OnSelectPayMethodListener listener;
    /**
     * Index of the row whose xuan flag is true. It stays 0 when no row is flagged, and if several
     * are flagged the constructor keeps the last one.
     */
    private int mSelectedPos=0;
    private List<DiZhiBeanLof> data;
    private ViewData viewdata;
    private Context context;
    public DiZhiAdapter(int layoutResId, @Nullable List<DiZhiBeanLof> data,Context context) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
        for (int i=0;i<data.size();i++)
        {
            if (data.get(i).getXuan()==true)
            {
                mSelectedPos=i;
            }
        }
    }
    public void setOnSelectPayMethodListener(OnSelectPayMethodListener listener){this.listener = listener;}

    @Override
    protected void convert(BaseViewHolder helper, DiZhiBeanLof item) {
        String stime = item.getTime();
        helper.setText(R.id.name,item.getName())
                .setText(R.id.time, stime)
                .setText(R.id.dizhi,item.getDizhi());
        final int layoutPosition = helper.getLayoutPosition();
        CheckBox xuan = helper.getView(R.id.xuan);
        // The checkbox is set from the list on every bind, so a recycled row never keeps the
        // previous row's checked state.
        xuan.setChecked(data.get(layoutPosition).getXuan());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the flags change, so at that moment mSelectedPos
                // still points at the previously chosen row.
                listener.onSelectPayMethod(layoutPosition);
                //上一个
                data.get(mSelectedPos).setXuan(false);
                mSelectedPos=layoutPosition;
                //当前
                data.get(mSelectedPos).setXuan(true);
                // A full refresh is needed because two rows change: the one just cleared and the
                // one just checked.
                notifyDataSetChanged();
                if (viewdata!=null){
                    viewdata.getData(data.get(mSelectedPos).getName());
                    context.startActivity(new Intent(context, ShouHuoActivity.class));
                }
            }
        });
    }
    public void setViewdata(ViewData viewdata){
        this.viewdata=viewdata;
    }
    public interface ViewData {
        public void getData(String name);
    }
}
