/*
 * Lists the supplier offers for a request to buy, showing each supplier's name and quoted price.
 * The caller hands over the list through setList, which stores the reference and redraws. Until
 * then getItemCount returns 0, so no row is bound.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.Ask_to_but_Details_Bean;

import java.util.List;

public class AskToBuyDetailsAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<Ask_to_but_Details_Bean.DataBean.ListsBean> lists;
    public AskToBuyDetailsAdapter(Context context){
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied. Changes the caller makes later appear only after
     * another notify call.
     */
    public void setList(List<Ask_to_but_Details_Bean.DataBean.ListsBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout parameters of
        // offer_conpany_list are dropped.
        return new AskToBuyDetailsAdapter.AskToBuyDetailsViewHolder(View.inflate(context, R.layout.offer_conpany_list,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AskToBuyDetailsViewHolder viewHolder = (AskToBuyDetailsViewHolder) holder;
        viewHolder.company.setText(lists.get(position).getSupply_name());
        // The price is wrapped in a label and a unit. For example, a supply_price of 12.5 shows as
        // "报价:12.5元".
        viewHolder.price.setText("报价:"+lists.get(position).getSupply_price()+"元");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from running before setList is
        // called.
        if (lists==null)
            return 0;
        return lists.size();
    }


    class AskToBuyDetailsViewHolder extends RecyclerView.ViewHolder {
        private TextView company,price;
        public AskToBuyDetailsViewHolder(View itemView) {
            super(itemView);
            company = itemView.findViewById(R.id.company);
            price = itemView.findViewById(R.id.price);

        }
    }
}
