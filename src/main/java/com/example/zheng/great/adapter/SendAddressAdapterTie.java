/*
 * Shows the same three-level text picker as the plain address adapter, but each row uses a
 * bordered layout. The type fixed at construction chooses between the ThreeLevelBean list, the
 * CityBean list and plain area strings. Setters swap a list and refresh, and the clear methods
 * empty the held list without refreshing. On a tap, type 2 reports the text already shown in the
 * row instead of reading the city list again.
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

public class SendAddressAdapterTie extends RecyclerView.Adapter {

    private Context context;
    private List<ThreeLevelBean> list;
    private List<ThreeLevelBean.CityBean> city;
    private List<String> area;
    private CallBackInterface cbi;
    /**
     * Holds 1, 2 or 3 and is read by binding, tapping and counting; it never changes after
     * construction.
     */
    private int type;

    public SendAddressAdapterTie(Context context, CallBackInterface cbi, int type) {
        this.context = context;
        this.cbi = cbi;
        this.type = type;
    }

    public void setList(List<ThreeLevelBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Clears the same list object the caller passed to setList and does not notify, so the view
     * shows the change only after a later refresh. Does nothing when no list has been set.
     */
    public void clear() {
        if (list == null) {
            return;
        } else {
            list.clear();
        }
    }

    public void clearTwo() {
        if (city == null) {
            return;
        } else {
            city.clear();
        }
    }

    public void clearThree() {
        if (area == null) {
            return;
        } else {
            area.clear();
        }
    }

    public void setListTwo(List<ThreeLevelBean.CityBean> city) {
        this.city = city;
        notifyDataSetChanged();
    }

    public void setListThree(List<String> area) {
        this.area = area;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int itemType) {

        // Bordered row layout; the holder finds its TextView under the id text.
        View view = View.inflate(context, R.layout.onlay_text_border_layout, null);

        return new SendAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Declared final so the click listener below can read this row's TextView.
        final SendAddressViewHolder savh = (SendAddressViewHolder) holder;
        if (type == 1) {
            savh.text.setText(list.get(position).getName() + "");
        }
        if (type == 2) {
            savh.text.setText(city.get(position).getName() + "");
        }
        if (type == 3) {
            savh.text.setText(area.get(position) + "");
        }

        savh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "city=" + (city == null) + "type=" + type);
                if (type == 1) {
                    cbi.backPosition(list.get(position).getName(), position, type, city);
                }
                if (type == 2) {
                    // The shown text is city.get(position).getName() plus "", so a null name is
                    // reported as the string null.
                    cbi.backPosition(savh.text.getText().toString(), position, type, city);
                }
                if (type == 3) {
                    cbi.backPosition(area.get(position), position, type, city);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A type other than 1 or 2 counts the area list. Any unset list counts as zero rows.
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
        } else {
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

            text = view.findViewById(R.id.text);
        }
    }
}
