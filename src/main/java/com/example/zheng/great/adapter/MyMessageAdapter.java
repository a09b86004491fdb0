/*
 * Shows a fixed two rows of the mu_message_list_recy_layout layout in a RecyclerView, each through
 * a holder that keeps no child views.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.zheng.great.R;

public class MyMessageAdapter extends RecyclerView.Adapter {
    private Context context;
    public MyMessageAdapter(Context context)
    {
        this.context=context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyMessageViewHolder(View.inflate(context, R.layout.mu_message_list_recy_layout,null));
    }

    /**
     * Delegating to RecyclerView.Adapter gives 0 for every position, so all rows share one view
     * type.
     */
    @Override
    public int getItemViewType(int position) {


        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant and does not depend on any data.
        return 2;
    }

    class  MyMessageViewHolder extends  RecyclerView.ViewHolder{

        public MyMessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
