/*
 * Holds shop categories from IntegralStoreHomeBean for a RecyclerView whose rows each carry a name
 * label and a nested RecyclerView, inflated from shop_item. The row count follows the list given
 * to setList and is zero while that list is unset.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.IntegralStoreHomeBean;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IntegralStoreHomeBean.DataBean> list;

    public ShopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the list, so the caller must call notifyDataSetChanged before the RecyclerView
     * picks up the new size.
     */
    public void setList(List<IntegralStoreHomeBean.DataBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating without a parent means the layout parameters on the row's root in XML are not
        // applied.
        View view = View.inflate(context, R.layout.shop_item, null);



        return new ShopViewHolder(view);
    }

    @Override
    public int getItemCount() {

        if (list == null){
            return 0;
        }else {
            return list.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    class ShopViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recy;
        private TextView name;

        public ShopViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            recy = view.findViewById(R.id.recy);
        }
    }
}
