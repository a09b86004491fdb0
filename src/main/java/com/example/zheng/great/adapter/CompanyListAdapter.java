/*
 * Gives a RecyclerView ten rows inflated from company_list_recy_layout, with no data bound into
 * them and no list to set.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.zheng.great.R;

/**
 * 企业列表
 */
public class CompanyListAdapter extends RecyclerView.Adapter {
    private Context context;

    public CompanyListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the root layout params from the XML are dropped, and the
        // RecyclerView's layout manager supplies default ones.
        CompanyListViewHolder companyListViewHolder = new CompanyListViewHolder(View.inflate(context, R.layout.company_list_recy_layout, null));
        return companyListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CompanyListViewHolder viewHolder = (CompanyListViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data.
        return 10;
    }

    class CompanyListViewHolder extends RecyclerView.ViewHolder {
        public CompanyListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
