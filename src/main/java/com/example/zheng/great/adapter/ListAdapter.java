/*
 * Shows InforTabFragmentBean.DataBean items in two row layouts and opens a detail screen when a
 * row is tapped. getItemViewType checks each item's icon string and picks a text-only or an image
 * layout. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * the text, the image and a click listener. A tap starts InformationDetailsActivity with the
 * item's url, title and zid as extras. The item list set through setList is shared state, and both
 * binding and view-type lookup read it by adapter position.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.InformationDetailsActivity;
import com.example.zheng.great.bean.InforTabFragmentBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<InforTabFragmentBean.DataBean> listBeans;
    /**
     * View type for rows whose icon string is empty; these use the text-only layout and
     * ListViewHolder3.
     */
    private static final int SHOW_TYPE1 = 1;
    /**
     * View type for rows with a non-empty icon; these use the image layout and ListViewHolder2.
     */
    private static final int SHOW_TYPE2 = 2;

    public ListAdapter(Context context) {
        this.context=context;
    }
    /**
     * Replaces the held list reference without calling any notify method, so the RecyclerView
     * shows the new rows only after a later refresh; until a list is set, getItemCount reports 0.
     */
    public void setList(List<InforTabFragmentBean.DataBean> listBeans)
    {
        this.listBeans=listBeans;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==SHOW_TYPE1)//没有图片
        {
            View view=View.inflate(context, R.layout.information_recy_layout,null);
            return new ListViewHolder3(view);
        }else if (viewType==SHOW_TYPE2)//有图片
        {
            View view=View.inflate(context, R.layout.home_information_child2_layout,null);
            return new ListViewHolder2(view);
        }else {
            // Any other view type falls back to the text-only layout, though getItemViewType only
            // returns the two known types.
            View view=View.inflate(context, R.layout.information_recy_layout,null);
            return new ListViewHolder3(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type is the one getItemViewType gave when the holder was created, so
        // the cast in each branch matches the holder class onCreateViewHolder built.
        int viewType=holder.getItemViewType();
        if (viewType==SHOW_TYPE1)//没有图片
        {
            ListViewHolder3 holder1=(ListViewHolder3)holder;
            holder1.holder_title.setText(listBeans.get(position).getTitle());
            holder1.holder_description.setText(listBeans.get(position).getDesc());
            holder1.holder_from.setText(listBeans.get(position).getSources());
            String time=listBeans.get(position).getAddtime();
            holder1.holder_time.setText(time);
            // The listener captures this bind's position, so a tap reads the row at that index in
            // the current list; both branches send the same extras: the url, the title as name,
            // the zid as text under both keyc_id and zid, and empty title, content and iscollect.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, InformationDetailsActivity.class);
                    intent.putExtra("url",listBeans.get(position).getUrls());
                    intent.putExtra("name",listBeans.get(position).getTitle());
                    intent.putExtra("keyc_id",""+listBeans.get(position).getZid());
                    intent.putExtra("title","");
                    intent.putExtra("content","");
                    intent.putExtra("iscollect","");
                    intent.putExtra("zid",""+listBeans.get(position).getZid());
                    context.startActivity(intent);
                }
            });

        }else if (viewType==SHOW_TYPE2)
        {
            ListViewHolder2 holder1=(ListViewHolder2)holder;
            holder1.title.setText(listBeans.get(position).getTitle());
            holder1.time.setText(""+listBeans.get(position).getAddtime());
            holder1.factions.setText(listBeans.get(position).getSources());
            // Fresco's SimpleDraweeView loads the icon string as an image URI; getItemViewType
            // only routes rows here when that string is non-empty.
            holder1.img.setImageURI(listBeans.get(position).getIcon());
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, InformationDetailsActivity.class);
                    intent.putExtra("url",listBeans.get(position).getUrls());
                    intent.putExtra("name",listBeans.get(position).getTitle());
                    intent.putExtra("keyc_id",""+listBeans.get(position).getZid());
                    intent.putExtra("title","");
                    intent.putExtra("content","");
                    intent.putExtra("iscollect","");
                    intent.putExtra("zid",""+listBeans.get(position).getZid());
                    context.startActivity(intent);
                }
            });


        }

    }


    @Override
    public int getItemCount() {
        return listBeans==null?0:listBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The icon's length alone picks the layout: an icon of zero length gives SHOW_TYPE1, and
        // an icon with any text at all gives SHOW_TYPE2.
        if (listBeans.get(position).getIcon().isEmpty())
        {

            return SHOW_TYPE1;
        }else {
            return  SHOW_TYPE2;
        }
    }

    class ListViewHolder extends RecyclerView.ViewHolder{
        private TextView text_team,text_time,text_top;
        public ListViewHolder(View itemView) {
            super(itemView);
            text_team=(TextView) itemView.findViewById(com.example.zheng.great.R.id.text_team);
            text_time=(TextView) itemView.findViewById(com.example.zheng.great.R.id.text_time);
            text_top=(TextView) itemView.findViewById(com.example.zheng.great.R.id.text_top);
        }
    }
    class ListViewHolder2 extends RecyclerView.ViewHolder{
        private TextView title,time,factions;
        private SimpleDraweeView img;
        public ListViewHolder2(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.home_information_title_text);
            img=(SimpleDraweeView) itemView.findViewById(R.id.home_information_bigimg_simple);
            time=(TextView)itemView.findViewById(R.id.home_information_time_text);
            factions=(TextView)itemView.findViewById(R.id.home_information_factions_text);
        }
    }
    class ListViewHolder3 extends RecyclerView.ViewHolder{
        private TextView holder_title,holder_description,holder_from,holder_time;
        public ListViewHolder3(View itemView) {
            super(itemView);
            holder_title=(TextView)itemView.findViewById(R.id.holder_title);
            holder_description=(TextView)itemView.findViewById(R.id.holder_description);
            holder_from=(TextView)itemView.findViewById(R.id.holder_from);
            holder_time=(TextView)itemView.findViewById(R.id.holder_time);

        }
    }
}
