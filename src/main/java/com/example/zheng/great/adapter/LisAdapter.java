/*
 * Shows the given list of LisBean entries, each a text label and a drawable image. Taps on the
 * image are reported by position to an OnItemClickListener set through setmListener. Both the list
 * and the inflater are fixed in the constructor, and the rows use the lis_item layout.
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
import com.example.zheng.great.bean.LisBean;
import com.example.zheng.great.interfaces.IntentInterface;

import java.util.List;

public class LisAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<LisBean> lisBeans;
    private Context context;
    /**
     * Must be set through setmListener before any image is tapped, because the click handler calls
     * it directly.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setIntentInterface(IntentInterface intentInterface) {
        this.intentInterface = intentInterface;
    }

    private IntentInterface intentInterface;
    public LisAdapter(Context context,List<LisBean> lisBeans){
        this.context=context;
        this.lisBeans=lisBeans;
        // The inflater is created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }
    public void setmListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's XML layout params, while
        // leaving it to RecyclerView to attach the view itself.
        View v=inflater.inflate(R.layout.lis_item,parent,false);
        LisViewHolder lisViewHolder=new LisViewHolder(v);

        return lisViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LisViewHolder lisViewHolder= (LisViewHolder) holder;
        lisViewHolder.text_item.setText(lisBeans.get(position).getTxt());
        // getImg supplies a drawable resource id, which goes straight to setImageResource.
        lisViewHolder.img_item.setImageResource(lisBeans.get(position).getImg());
        
        lisViewHolder.img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. Only the image, not the whole row,
                // takes clicks.
                mListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list comes from the constructor and is read directly, so it must not be null.
        return lisBeans.size();
    }

    class LisViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_item;
        private TextView text_item;
        public LisViewHolder(View itemView) {
            super(itemView);
            img_item=itemView.findViewById(R.id.img_item);
            text_item=itemView.findViewById(R.id.text_item);
        }
    }
}
