/*
 * Lists LongSendGoodsListBean entries as bu_item rows and lets a long press switch every row's
 * delete radio button on or off together. One shared flag drives the mode: binding shows or hides
 * each radio button from it, and a long press flips it and rebinds all rows.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.LongSendGoodsListBean;

import java.util.List;

public class LongSendGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared across all rows; starts false so rows open with the radio button hidden.
     */
    private Boolean view_typpe=false;
    private Context context;
    private List<LongSendGoodsListBean.DataBean> data;
    public LongSendGoodsListAdapter(Context context)
    {
        this.context=context;
    }
    public void setList(List<LongSendGoodsListBean.DataBean> data)
    {
        this.data=data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.bu_item,null);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder childViewHolder=(ChildViewHolder)holder;
        if (view_typpe)
        {
            childViewHolder.delete_radiobut.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.delete_radiobut.setVisibility(View.GONE);
        }
        childViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // After a full rebind the pressed row's visibility mirrors the shared flag, so
                // this flips it: a hidden button turns the mode on, a visible one turns it off.
                if (childViewHolder.delete_radiobut.getVisibility()==View.VISIBLE)
                {
                    view_typpe=false;
                }else {
                    view_typpe=true;
                }
                notifyDataSetChanged();
                // Returning true consumes the long press so no ordinary click follows it.
                return true;
            }
        });

    }


    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class ChildViewHolder extends RecyclerView.ViewHolder{
        private RadioButton delete_radiobut;
        public ChildViewHolder(View itemView) {
            super(itemView);
            delete_radiobut=(RadioButton) itemView.findViewById(R.id.delete_radiobut);
        }
    }
}
