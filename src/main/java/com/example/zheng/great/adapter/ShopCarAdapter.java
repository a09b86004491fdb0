/*
 * Lists shopping cart rows from shop_car_recy_layout and shows or hides a delete icon on all rows
 * together. setOnDeleteClick flips a shared flag and rebinds every row, and each bind sets the
 * visibility of delete_img from that flag. The count is fixed at ten rows, and binding sets
 * nothing else on a row.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.CeShiShopCarBean;

import java.util.List;

public class ShopCarAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CeShiShopCarBean>list;
    //是否显示删除按钮
    private boolean isVisiable = false;

    public ShopCarAdapter(Context context) {
        this.context = context;

    }
    //点击编辑显示删除按钮
    public void setOnDeleteClick(){
        // Each call inverts the flag, so two calls bring the icon back to hidden. A full refresh
        // is needed because every visible row must read the new value.
        if (isVisiable){
            isVisiable = false;
            notifyDataSetChanged();
        }else {
            isVisiable = true;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = View.inflate(context, R.layout.shop_car_recy_layout, null);

        return new ShopCarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShopCarViewHolder viewHolder = (ShopCarViewHolder) holder;

        // Both branches set visibility because holders are recycled and would otherwise keep their
        // previous state.
        if (isVisiable){
            viewHolder.delete_img.setVisibility(View.VISIBLE);
        }else {
            viewHolder.delete_img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public class ShopCarViewHolder extends RecyclerView.ViewHolder {

        private TextView name,title,price,count;
        private Button but_plus,but_subtract;
        private ImageView img,delete_img;

        public ShopCarViewHolder(View view) {
            super(view);

            delete_img = view.findViewById(R.id.delete_img);

        }
    }
}
