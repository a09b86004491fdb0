/*
 * Fills a RecyclerView with a fixed three rows from select_bind_car_viewholder_layout and
 * alternates each row's background by position. The holder looks up name, type and number text
 * views and a background container, but binding only sets the background, so any row text comes
 * from the layout itself.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zheng.great.R;

public class SelectBindCarAdapter extends RecyclerView.Adapter{

    private Context  context;
    public SelectBindCarAdapter(Context context){
        this.context=context;
    }

    class  SelectBindCarViewHolder extends RecyclerView.ViewHolder{

        private TextView car_name;
        private TextView car_type;
        private TextView car_number;

        private RelativeLayout rela_back;
        public SelectBindCarViewHolder( View itemView) {
            super(itemView);
            this.car_name = itemView.findViewById(R.id.car_name_type_text);
            this.car_type = itemView.findViewById(R.id.car_type_text);
            this.car_number = itemView.findViewById(R.id.car_number_text);
            this.rela_back = itemView.findViewById(R.id.rela_back);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_ attributes on the layout's root are not
        // applied.
        View view = View.inflate(context, R.layout.select_bind_car_viewholder_layout, null);

        return new SelectBindCarAdapter.SelectBindCarViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SelectBindCarViewHolder select = (SelectBindCarViewHolder) holder;

        // Even positions get zu22 and odd positions get zu. With three rows, rows 0 and 2 share
        // one background and row 1 gets the other.
        if(position%2==0){
            select.rela_back.setBackgroundResource(R.drawable.zu22);
        }else {
            select.rela_back.setBackgroundResource(R.drawable.zu);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on any data.
        return 3;
    }


}
