/*
 * Supplies exactly two rows of address_layout to a RecyclerView and binds no data into them, so
 * both rows show whatever the layout itself contains.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.zheng.great.R;

public class AddressAdapter extends RecyclerView.Adapter{
    private Context context;
    public AddressAdapter(Context context){
        this.context = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout_width and layout_height on the root of
        // address_layout are not applied.
        return new AddressAdapter.AddressViewHolder(View.inflate(context, R.layout.address_layout,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast only confirms the holder type; no view in the row is changed.
        AddressAdapter.AddressViewHolder viewHolder = (AddressAdapter.AddressViewHolder) holder;
    }

    @Override
    public int getItemCount() {

        // The count is fixed at 2 and does not depend on any data.
        return 2;
    }


    class AddressViewHolder extends RecyclerView.ViewHolder {
        public AddressViewHolder(View itemView) {
            super(itemView);


        }
    }
}
