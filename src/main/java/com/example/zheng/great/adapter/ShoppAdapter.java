/*
 * Shows one row per product category, each with a title and a nested two-column grid of that
 * category's products. For each bound category it filters the flat product list by matching pid
 * and hands the matches to a new IntegralStoreRecyChildAdapter. Both setters only store their
 * list, and the row count follows classList, so the caller sets products and categories and then
 * refreshes.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.ClassListBean;
import com.example.zheng.great.bean.GetPorListBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GetPorListBean.DataBean>list;
    private List<ClassListBean.DataBean>classList;
    private Context context;

    public ShoppAdapter(Context context) {

        this.context = context;

    }

    public void setList(List<GetPorListBean.DataBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = View.inflate(context, R.layout.shopp_shuadapter, null);


        return new ShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ShopViewHolder holder = (ShopViewHolder)viewHolder;

        // i indexes classList, which also sets the row count; the product list is only scanned
        // below.
        holder.name.setText(classList.get(i).getTitle());

        // A new GridLayoutManager on each bind lays out two vertical columns. The nested list is
        // made non-focusable.
        holder.recy.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        holder.recy.setFocusable(false);

        IntegralStoreRecyChildAdapter childAdapter = new IntegralStoreRecyChildAdapter(context);
        List list2 = new ArrayList<>();

        // The child adapter is attached on every bind, so a category with no match shows an empty
        // grid, not what the recycled holder showed before.
        for (int j = 0;j<list.size();j++) {
            // Scans every product for each bound category. For example, with categories of pid 3
            // and 5 and products of pid 3, 5 and 3, the first row's grid gets the first and third
            // products.
            if (classList.get(i).getPid() == list.get(j).getPid()) {
                list2.add(list.get(j));
            }
        }
        childAdapter.setList(list2);
        holder.recy.setAdapter(childAdapter);

    }

    @Override
    public int getItemCount() {

        if (classList == null){
            return 0;
        }
        return classList.size();
    }

    public void setClassList(ArrayList<ClassListBean.DataBean> classList) {
        this.classList = classList;

    }

    class ShopViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private RecyclerView recy;

        public ShopViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.cate_name);
            recy = view.findViewById(R.id.adapterrecycler);
        }
    }
}
