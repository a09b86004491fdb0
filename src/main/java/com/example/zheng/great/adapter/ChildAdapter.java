/*
 * Supplies a RecyclerView with rows inflated from child_item. The list comes from the constructor
 * or setList and only decides how many rows there are, since onBindViewHolder writes nothing into
 * the holder.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.ChildlistBean;

import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ChildlistBean> childlistBeans;

    public ChildAdapter(Context context, List<ChildlistBean> childlistBeans) {
        this.context = context;
        this.childlistBeans = childlistBeans;
    }
    /**
     * This only swaps the reference; the RecyclerView redraws after the caller notifies it of the
     * change.
     */
    public void setList(List<ChildlistBean> childlistBeans) {
        this.childlistBeans = childlistBeans;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.child_item, null);
        RecyclerView.ViewHolder viewHolder = new ChildViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder holder1 = (ChildViewHolder) holder;
    }
    @Override
    public int getItemCount() {
        // A null list still yields 10 rows, while a non-null list yields its size, so 3 entries
        // give 3 rows.
        if(childlistBeans==null){
            return 10;
        }
        return childlistBeans.size();
    }
    class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView username;
        private TextView note;//备注
        private TextView metre;//米数
        private TextView name;
        private TextView num;//数量
        private TextView rise;//涨跌幅
        private TextView price;//价格
        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }
}
