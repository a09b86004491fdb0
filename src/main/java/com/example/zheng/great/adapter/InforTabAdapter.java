/*
 * Shows InforTabFragmentBean.DataBean news items in two row styles: items with an empty icon get a
 * text-only row, and items with an icon get a row with one image. getItemViewType picks the style,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by testing the
 * holder's class. Row taps go to an OnClickItme callback set through SetClickItme, passing the
 * item's urls and its zid as a string. When no callback is set, taps do nothing.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.InforTabFragmentBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InforTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<InforTabFragmentBean.DataBean> list;
    private Context context;
    /**
     * View-type codes: ONE (0) is returned for items without an icon, TWO (1) for items with one.
     */
    private int ONE = 0;
    private int TWO = 1;
    private OnClickItme onClickItme;

    public InforTabAdapter(Context context, List<InforTabFragmentBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 falls through to the third layout and Holder2.
        if (viewType == ONE) {
            View view = View.inflate(context, R.layout.recyclerview_adapter1, null);
            return new Holder(view);
        } else if (viewType == TWO) {
            View view = View.inflate(context, R.layout.recyclerview_adapter2, null);
            return new Holder1(view);
        } else {
            View view = View.inflate(context, R.layout.recyclerview_adapter3, null);
            return new Holder2(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof Holder) {
            Holder holder = (Holder) viewHolder;
            holder.title.setText(list.get(i).getTitle());
            // TextUtils.isEmpty covers both null and "", so either case shows an empty description
            // instead of passing null to setText.
            holder.description.setText(TextUtils.isEmpty(list.get(i).getDesc()) ? "" : list.get(i).getDesc());
            holder.from.setText(list.get(i).getSources());
            String addtime = list.get(i).getAddtime();
            holder.time.setText(addtime);
            // The listener is set again on every bind, so a recycled row always reports the item
            // now bound to it. The null check runs at tap time, so SetClickItme may be called
            // after the rows are bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItme != null) {
                        onClickItme.onclick(list.get(i).getUrls(), list.get(i).getZid() + "");
                    }
                }
            });
        } else if (viewHolder instanceof Holder1) {
            Holder1 holder1 = (Holder1) viewHolder;
            // setImageURI loads the icon string through Fresco's SimpleDraweeView. This branch
            // runs only for items whose icon getItemViewType found non-empty.
            holder1.simp.setImageURI(list.get(i).getIcon());
            holder1.title.setText(list.get(i).getTitle());
            holder1.from.setText(list.get(i).getSources());
            String addtime = list.get(i).getAddtime();
            holder1.time.setText(addtime);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItme != null) {
                        onClickItme.onclick(list.get(i).getUrls(), list.get(i).getZid() + "");
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an icon of null or "" gives ONE and the text-only row; any other string gives
        // TWO and the image row.
        if (TextUtils.isEmpty(list.get(position).getIcon())) {
            return ONE;
        } else {
            return TWO;
        }
    }

    @Override
    public int getItemCount() {
        // The list comes from the constructor and is read without a null check, so it must be
        // non-null.
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView description;
        private final TextView from;
        private final TextView time;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.holder_title);
            description = itemView.findViewById(R.id.holder_description);
            from = itemView.findViewById(R.id.holder_from);
            time = itemView.findViewById(R.id.holder_time);
        }

    }

    class Holder1 extends RecyclerView.ViewHolder {
        private final SimpleDraweeView simp;
        private final TextView time;
        private final TextView title;
        private final TextView from;

        public Holder1(View itemView) {
            super(itemView);
            simp = itemView.findViewById(R.id.holder1_simp);
            time = itemView.findViewById(R.id.holder1_time);
            title = itemView.findViewById(R.id.holder1_title);
            from = itemView.findViewById(R.id.holder1_from);
        }

    }

    /**
     * Holds three image views plus title, source and time views found in the third layout.
     */
    class Holder2 extends RecyclerView.ViewHolder {

        private final SimpleDraweeView simp1;
        private final SimpleDraweeView simp2;
        private final SimpleDraweeView simp3;
        private final TextView title;
        private final TextView from;
        private final TextView time;

        public Holder2(View itemView) {
            super(itemView);
            simp1 = itemView.findViewById(R.id.holder2_simp1);
            simp2 = itemView.findViewById(R.id.holder2_simp2);
            simp3 = itemView.findViewById(R.id.holder2_simp3);

            title = itemView.findViewById(R.id.holder2_title);
            from = itemView.findViewById(R.id.holder2_from);
            time = itemView.findViewById(R.id.holder2_time);

        }
    }

    /**
     * Replaces any earlier callback. Passing null turns the tap forwarding off.
     */
    public void SetClickItme(OnClickItme onClickItme) {
        this.onClickItme = onClickItme;
    }

    /**
     * Callback for row taps: urls is the item's urls field and zid is its zid turned into a
     * string.
     */
    public interface OnClickItme {
        void onclick(String urls, String zid);
    }
}
