/*
 * Displays a list of TieBean entries, with each row showing an image resource and four text fields
 * from tie_item. The list is passed once to the constructor and read directly for counting and
 * binding; there is no setter.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.TieBean;

import java.util.List;

public class TieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TieBean> list;
    private LayoutInflater inflater;

    public TieAdapter(Context context,List<TieBean>list) {
        this.context = context;
        this.list = list;
        //获取布局填充器对象
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates against the parent without attaching, so the row keeps the layout parameters
     * declared in tie_item.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //解析item的布局
        View child = inflater.inflate(R.layout.tie_item, parent, false);
        //将布局交给viewholder
        return new ChildViewHolder(child);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder childHolder = (ChildViewHolder) holder;

        // getImg_gs is passed to setImageResource, so the bean must hold a drawable resource id.
        childHolder.img_gs.setImageResource(list.get(position).getImg_gs());
        childHolder.chan.setText(list.get(position).getChan());
        childHolder.add.setText(list.get(position).getAdd());
        childHolder.gs.setText(list.get(position).getGs());
        childHolder.qy.setText(list.get(position).getQy());

    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, because the count reads it without a check.
        return list.size();
    }

    class   ChildViewHolder extends RecyclerView.ViewHolder{

        private TextView chan,gs,qy,add;
        private ImageView img_gs;

        public ChildViewHolder(View view) {
            super(view);

            chan = view.findViewById(R.id.chan);
            gs = view.findViewById(R.id.gs);
            qy = view.findViewById(R.id.qy);
            img_gs = view.findViewById(R.id.img_gs);
            add = view.findViewById(R.id.add);
        }
    }
}
