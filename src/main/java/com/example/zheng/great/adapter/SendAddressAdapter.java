/*
 * Shows one level of a three-level address picker as a list of plain text rows, with the type
 * fixed in the constructor choosing the level: 1 reads ThreeLevelBean names, 2 reads CityBean
 * names and 3 reads plain strings. Each of the three setters replaces one list and refreshes the
 * view, while the clear methods empty a held list in place. A tap reports the row's text, position
 * and type, together with the city list, to the CallBackInterface.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.interfaces.CallBackInterface;

import java.util.List;

public class SendAddressAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ThreeLevelBean> list;
    private List<ThreeLevelBean.CityBean> city;
    private List<String>area;
    private CallBackInterface cbi;
    /**
     * Chooses the backing list for binding, tapping and counting; it is set once in the
     * constructor and never changed afterwards.
     */
    private int type;

    public SendAddressAdapter(Context context,CallBackInterface cbi,int type) {
        this.context = context;
        this.cbi = cbi;
        this.type = type;
    }

    public void setList(List<ThreeLevelBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Empties the caller's own list object, because setList keeps the reference. It does not
     * notify, so the rows update only after a later notifyDataSetChanged or setter call. A null
     * list is left alone.
     */
    public void clear(){
        if (list == null){
            return;
        }else {
            list.clear();
        }
    }
    public void clearTwo(){
        if (city == null){
            return;
        }else {
            city.clear();
        }
    }
    public void clearThree(){
        if (area == null){
            return;
        }else {
            area.clear();
        }
    }
    public void setListTwo(List<ThreeLevelBean.CityBean> city) {
        this.city = city;
        notifyDataSetChanged();
    }
    public void setListThree(List<String>area) {
        this.area = area;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int itemType) {

        View view = View.inflate(context, R.layout.only_text_layout, null);

        return new SendAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SendAddressViewHolder savh = (SendAddressViewHolder) holder;

        if (type == 1) {
            // Concatenating with "" makes a null name show as the text null.
            savh.text.setText(list.get(position).getName()+"");
        }
        if (type == 2){
            savh.text.setText(city.get(position).getName()+"");
        }
        if (type == 3){
            savh.text.setText(area.get(position)+"");
        }

        // The listener uses the position captured at bind time, so the tap indexes the list as it
        // was when this row was last bound. The city list is passed whatever the type, so a type 1
        // caller receives it even while it is still null.
        savh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Log.d("TAG","city="+(city==null)+"type="+type);
                if (type == 1) {
                    cbi.backPosition(list.get(position).getName(), position,type,city);
                }
                if (type == 2) {
                    cbi.backPosition(city.get(position).getName(), position,type,city);
                }
                if (type == 3) {
                    cbi.backPosition(area.get(position), position,type,city);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Types other than 1 and 2 fall through to the area list. An unset list counts as zero
        // rows, so nothing is bound before data arrives.
        if (type == 1) {
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }
        if (type == 2) {
            if (city == null) {
                return 0;
            } else {
                return city.size();
            }
        }else {
            if (area == null) {
                return 0;
            } else {
                return area.size();
            }
        }
    }

    class SendAddressViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public SendAddressViewHolder(View view) {
            super(view);

            text = view.findViewById(R.id.only_text_text);
        }
    }
}
