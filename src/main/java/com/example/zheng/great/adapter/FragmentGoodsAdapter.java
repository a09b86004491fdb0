/*
 * Shows ten pur_item rows where the position alone selects which of three sections is visible: 0
 * the 求购 section, 1 the 供应 section, 2 the 供应带图片 section, and 3 to 9 none of them. The collect bar
 * is hidden on every row. Tapping row 0 opens AskToBuyDetailsActivity and row 1 GongYingActivity,
 * each with a toast, row 2 only shows a toast, and other rows do nothing.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.AskToBuyDetailsActivity;
import com.example.zheng.great.activity.GongYingActivity;

public class FragmentGoodsAdapter extends RecyclerView.Adapter {

    private Context context;

    public FragmentGoodsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root the root layout params of pur_item are not applied, so the layout
        // manager's defaults are used.
        return new GoodsViewHolder(View.inflate(context, R.layout.pur_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) viewHolder;
        /**
         * 0代表求购
         * 1代表供应
         * 2代表供应带图片
         */
        if (position == 0) {
            // Every branch sets all three sections because a recycled holder keeps the visibility
            // from its last bind; a holder first bound at position 1 and reused at 5 would
            // otherwise keep 供应 visible.
            goodsViewHolder.ll_qiugou.setVisibility(View.VISIBLE);
            goodsViewHolder.ll_gongying.setVisibility(View.GONE);
            goodsViewHolder.ll_gongying_img.setVisibility(View.GONE);
        } else if (position == 1) {
            goodsViewHolder.ll_qiugou.setVisibility(View.GONE);
            goodsViewHolder.ll_gongying.setVisibility(View.VISIBLE);
            goodsViewHolder.ll_gongying_img.setVisibility(View.GONE);
        } else if (position == 2) {
            goodsViewHolder.ll_qiugou.setVisibility(View.GONE);
            goodsViewHolder.ll_gongying.setVisibility(View.GONE);
            goodsViewHolder.ll_gongying_img.setVisibility(View.VISIBLE);
        } else {
            goodsViewHolder.ll_qiugou.setVisibility(View.GONE);
            goodsViewHolder.ll_gongying.setVisibility(View.GONE);
            goodsViewHolder.ll_gongying_img.setVisibility(View.GONE);
        }

        goodsViewHolder.my_collect_linear.setVisibility(View.GONE);

        goodsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap uses the position captured at bind time; positions 3 to 9 have no
                // branch, so tapping them does nothing.
                if (position == 0) {
                    Intent intent = new Intent(context, AskToBuyDetailsActivity.class);
                    context.startActivity(intent);
                    Toast.makeText(context, "求购", Toast.LENGTH_SHORT).show();
                } else if (position == 1) {
                    Intent intent = new Intent(context, GongYingActivity.class);
                    context.startActivity(intent);
                    Toast.makeText(context, "供应", Toast.LENGTH_SHORT).show();
                } else if (position == 2) {
                    Toast.makeText(context, "供应带图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Ten rows are reported regardless of data, so seven of them show none of the three
        // sections.
        return 10;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgLocation;
        private ImageView imgType;
        private LinearLayout my_collect_linear;
        private LinearLayout ll_qiugou;
        private LinearLayout ll_gongying;
        private LinearLayout ll_gongying_img;

        /**
         * Only the collect bar and the three section containers are looked up; these are the only
         * views the binds touch.
         */
        public GoodsViewHolder(View itemView) {
            super(itemView);
            my_collect_linear = itemView.findViewById(R.id.my_collect_linear);
            ll_qiugou = itemView.findViewById(R.id.ll_qiugou);
            ll_gongying = itemView.findViewById(R.id.ll_gongying);
            ll_gongying_img = itemView.findViewById(R.id.ll_gongying_img);
        }
    }
}
