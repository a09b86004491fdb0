/*
 * Binds a fixed list of LisBean entries, each an image resource and a text, to rows of the
 * recycleview_item layout, and reports taps back to its owner by index. The list and a
 * LayoutInflater are set once in the constructor, and setmListener supplies the
 * OnItemClickListener that each row's click forwards to.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.LisBean;

import java.util.List;

/**
 * RecyclerVie的adapterh
 */
public class ListwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private Context  context;
   private List<LisBean> lisBeans;
   private LayoutInflater  inflater;
   private OnItemClickListener mListener;
    /**
     * Callback that receives the position of the tapped row as it was at bind time.
     */
    public interface  OnItemClickListener{
        public void onItemClick(int i);
    }
    /**
     * 回调的传参
     * @param mListener
     */
    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
    /**
     * 设置数据源
     * @param context
     * @param lisBeans
     */
    public ListwoAdapter(Context context, List<LisBean> lisBeans) {
        this.context=context;
        this.lisBeans = lisBeans;
        inflater=LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the RecyclerView to attach it.
        View view=inflater.inflate(R.layout.recycleview_item,parent,false);
        LisViewHolder lisViewHolder=new LisViewHolder(view);

        return lisViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LisViewHolder holder1=(LisViewHolder)holder;
        holder1.text_item.setText(lisBeans.get(position).getTxt());
        holder1.img_item.setImageResource(lisBeans.get(position).getImg());
        // Clicks go to mListener with the position captured at bind time, so setmListener must be
        // called before the first tap on any row.
        holder1.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return  lisBeans.size();
    }
    class   LisViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_item;
        private TextView  text_item;
        private RelativeLayout lin;

        public LisViewHolder(View itemView) {
            super(itemView);
            img_item=(ImageView) itemView.findViewById(R.id.img_item);
            text_item=(TextView) itemView.findViewById(R.id.text_item);
            lin=(RelativeLayout)itemView.findViewById(R.id.lin);
        }
    }
}
