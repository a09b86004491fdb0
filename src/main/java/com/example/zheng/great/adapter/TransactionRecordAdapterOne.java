/*
 * Shows exactly three rows inflated from the transaction record layout, with no data source behind
 * them. Binding only casts the holder and sets nothing, so every row displays whatever text the
 * layout itself defines.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;

public class TransactionRecordAdapterOne extends RecyclerView.Adapter {

    private Context context;

    public TransactionRecordAdapterOne(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the layout root's params are dropped, and RecyclerView applies its
        // defaults.
        View view = View.inflate(context, R.layout.transaction_record_recy_layout, null);
        return new TransactionRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TransactionRecordViewHolder transactionRecordViewHolder = (TransactionRecordViewHolder) holder;

    }

    @Override
    public int getItemCount() {
        // The count is fixed at three, whatever the context or any data.
        return 3;
    }

    class TransactionRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_reason;
        private TextView tv_time;
        private TextView tv_money;

        public TransactionRecordViewHolder(View itemView) {
            // No views are looked up, so the three TextView fields stay unassigned.
            super(itemView);
        }
    }
}
