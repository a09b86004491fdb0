/*
 * Binds a list of cargo records to cargo_item rows, showing each record's type name, shipping
 * address, release time, three attribute values and a status badge. The list is supplied once
 * through the constructor, each row is filled from the same index of that list, and the holder
 * caches its views.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.CargoBean;

import java.util.List;

public class CargoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<CargoBean.DataBean> list;

    public CargoAdapter(Context context, List<CargoBean.DataBean> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.cargo_item, viewGroup, false);
        return new CargoAdapter.CargoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CargoViewHolder holder = (CargoViewHolder) viewHolder;
        holder.name.setText(list.get(i).getType_name());
        holder.address.setText(list.get(i).getAddress_ship());
        holder.time.setText(list.get(i).getRelease_time());
        // Attribute entries 3, 2 and 1 fill number, guige and caizhi, so each attribute list needs
        // at least four entries; entry 0 is not shown.
        holder.number.setText(list.get(i).getAttribute().get(3));
        holder.guige.setText(list.get(i).getAttribute().get(2));
        holder.caizhi.setText(list.get(i).getAttribute().get(1));
        // Status 1 shows the badge; any other status hides it with GONE, which also clears a badge
        // left visible on a recycled row.
        if (list.get(i).getStatus() == 1){
            holder.jin.setText("进行中");
            holder.jin.setVisibility(View.VISIBLE);
        }else {
            holder.jin.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list is fixed at construction, since no setter replaces it.
        return list.size();
    }

    class CargoViewHolder extends RecyclerView.ViewHolder {

        private TextView jin;
        private TextView name;
        private TextView number;
        private TextView address;
        private TextView time ;
        private TextView guige;
        private TextView caizhi;

        /**
         * Views are looked up once per holder; the name field reads the name_qiu id.
         */
        public CargoViewHolder(View view) {
            super(view);
            jin = view.findViewById(R.id.jin);
            name = view.findViewById(R.id.name_qiu);
            number = view.findViewById(R.id.number);
            address = view.findViewById(R.id.address);
            time = view.findViewById(R.id.time);
            guige = view.findViewById(R.id.guige);
            caizhi = view.findViewById(R.id.caizhi);

        }
    }
}
