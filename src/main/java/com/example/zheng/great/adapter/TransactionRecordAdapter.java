/*
 * Lists points records from a caller-supplied List of IntegrallistBean.DataBean, one RecyclerView
 * row per element. Each row is inflated from the transaction record layout, and each bind reads
 * the element at that position for reason, time and amount, adding a points suffix to the amount.
 * The constructor keeps the list reference itself, so the caller's later edits appear once it
 * notifies the adapter.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.IntegrallistBean;

import java.util.List;

public class TransactionRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<IntegrallistBean.DataBean> integralList;

    public TransactionRecordAdapter(Context context, List<IntegrallistBean.DataBean> integralList) {
        this.context = context;
        this.integralList = integralList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own layout params are not applied,
        // and RecyclerView supplies default ones.
        View view = View.inflate(context, R.layout.transaction_record_recy_layout, null);
        return new TransactionRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns TransactionRecordViewHolder.
        TransactionRecordViewHolder transactionRecordViewHolder = (TransactionRecordViewHolder) holder;

        transactionRecordViewHolder.tv_reason.setText(integralList.get(position).getVals());
        transactionRecordViewHolder.tv_time.setText(integralList.get(position).getAddtime());
        // A num of 20 is shown as "20积分".
        transactionRecordViewHolder.tv_money.setText(integralList.get(position).getNum() + "积分");


    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return integralList.size();
    }

    class TransactionRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_reason;
        private TextView tv_time;
        private TextView tv_money;

        public TransactionRecordViewHolder(View itemView) {
            super(itemView);
            tv_reason=itemView.findViewById(R.id.tv_reason);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_money=itemView.findViewById(R.id.tv_money );
        }
    }
}
