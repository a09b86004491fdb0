/*
 * Shows rows of the item_logistics_company layout in a RecyclerView through a view holder that
 * keeps no child views. The row count is a fixed five, independent of the list passed to setList.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.Fragment_qiugou_Bean;

import java.util.List;

public class LogisticsCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<Fragment_qiugou_Bean.DataBean.ListsBean> list;
    private String token,type;
    private Number uid;
    private int  showType;


    public void setShowType(int showType) {
        this.showType = showType;
    }

    public LogisticsCompanyAdapter(Context context)
    {
        this.context=context;
    }
    public void setList(List<Fragment_qiugou_Bean.DataBean.ListsBean> list)
    {
        this.list=list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Each call inflates a fresh row with no parent, so the layout is not attached until
            // the RecyclerView adds it.
            View view=View.inflate(context, R.layout.item_logistics_company,null);
            return new PurViewHolder(view);

    }
    /**
     * The int uid is autoboxed into the Number field, so it is held as an Integer.
     */
    public void setTokenAndUid(String token,int uid,String type)
    {
        this.token=token;
        this.uid=uid;
        this.type=type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

       PurViewHolder   holder1=(PurViewHolder)holder;

    }

    @Override
    public int getItemCount() {
        return  5;
    }

    class PurViewHolder extends RecyclerView.ViewHolder{

        public PurViewHolder(View itemView) {
            super(itemView);

        }
    }
}
