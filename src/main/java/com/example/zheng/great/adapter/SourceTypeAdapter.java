/*
 * Shows a list of strings as plain text rows built in code and keeps one chosen row index. A tap
 * stores that row, redraws the list so only that row takes the chosen colour and selected state,
 * and passes the row's text to the listener if one is set. setList replaces the data and clears
 * the choice.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.interfaces.ContentInterface;

import java.util.List;

/**
 * Single-choice list of a product's specs. Tapping a row marks it chosen and reports its text to
 * the ContentInterface.
 */
public class SourceTypeAdapter extends RecyclerView.Adapter<SourceTypeAdapter.Holder> {
    private static final int COLOR_CHOSEN = Color.parseColor("#ff7e00");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final Context context;
    private List<String> list;
    private ContentInterface contentInterface;
    /**
     * -1 means nothing is chosen, since it matches no row position.
     */
    private int chosen = -1;

    public SourceTypeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
        chosen = -1;
        notifyDataSetChanged();
    }

    public void setContentInterface(ContentInterface contentInterface) {
        this.contentInterface = contentInterface;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // Converts 10 dp to pixels for this screen, for example 20 px at a density of 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Captured at bind time, so the listener reports the text this row showed when it was
        // bound.
        final String item = list.get(position);
        holder.text.setText(item);
        boolean isChosen = position == chosen;
        holder.text.setTextColor(isChosen ? COLOR_CHOSEN : COLOR_NORMAL);
        holder.text.setSelected(isChosen);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than taken from the bound position, so the index stays
                // correct if rows have moved since binding.
                chosen = holder.getAdapterPosition();
                // Rebinds every row so the previously chosen row goes back to the normal colour.
                notifyDataSetChanged();
                if (contentInterface != null) {
                    contentInterface.setContent(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
