/*
 * Binds cargo listings into bu_item rows of a RecyclerView. The caller supplies the entries with
 * setList and a type with setType. Each bind copies one entry's cities, cargo type, load, fee,
 * loading time and remarks into the holder, then wires two clicks: the phone icon opens the
 * dialer, and the row opens Find_Goods_DetailsActivity with that entry's values as string extras.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.Find_Goods_DetailsActivity;
import com.example.zheng.great.bean.ChangyonglistBean;

import java.util.List;

public class ChangFaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * This is read on each bind, and while it is false the radio button in every bound row is set
     * to GONE.
     */
    private Boolean view_typpe =false;///复选框是否可见
    private List<ChangyonglistBean.DataBeanX.DataBean> data;
    /**
     * This is read at click time, so a later setType still reaches rows already bound; if it is
     * never set, it goes out as "0".
     */
    private int type;
    public ChangFaAdapter(Context context) {
        this.context = context;
    }
    /**
     * This only stores the reference, so the caller must notify the RecyclerView for rows to
     * change; a null list makes getItemCount report 0.
     */
    public void setList(List<ChangyonglistBean.DataBeanX.DataBean> data) {
        this.data = data;
    }
    public void setType(int type) {
        this.type = type;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.bu_item, null);
        RecyclerView.ViewHolder viewHolder = new ChildViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        // position must lie inside the list from setList; Glide loads head_img into img_gs without
        // blocking the bind.
        Glide.with(context).load(data.get(position).getHead_img()).into(childViewHolder.img_gs);
        childViewHolder.tv_start_address.setText(data.get(position).getStart_city());
        childViewHolder.tv_end_address.setText(data.get(position).getEnd_city());
        childViewHolder.tv_type.setText("货物类型:"+data.get(position).getCar_model());
        // The load is joined to its label and unit, so a load of 12 shows as "货物体积:12吨".
        childViewHolder.tv_load.setText("货物体积:"+data.get(position).getLoad()+"吨");
        childViewHolder.tv_money.setText("运费金额:¥"+data.get(position).getPay_money());
        childViewHolder.tv_time.setText("装车时间:"+data.get(position).getStart_time());
        childViewHolder.add.setText(data.get(position).getRemarks());
// 打电话
        childViewHolder.iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"10000000000"));
                // context need not be an Activity, so FLAG_ACTIVITY_NEW_TASK lets startActivity
                // launch from it; ACTION_DIAL only opens the dialer with the number filled in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        childViewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed at bind time but data is read on click, so after setList the
                // rows must be rebound for the extras to match the row shown. Each value is joined
                // to "" so it travels as a string; for example an id of 7 is sent as "7".
                Intent intent =new Intent(context, Find_Goods_DetailsActivity.class);
                intent.putExtra("type",""+type);
                intent.putExtra("id",""+data.get(position).getId());
                // The detail screen fills its total and price fields from these two extras.
                intent.putExtra("load",""+data.get(position).getLoad());
                intent.putExtra("money",""+data.get(position).getPay_money());
                context.startActivity(intent);
            }
        });
        // Both branches are needed because holders are recycled and would otherwise keep the
        // visibility from their previous bind.
        if(view_typpe){
            childViewHolder.delete_radiobut.setVisibility(View.VISIBLE);
        }else{
            childViewHolder.delete_radiobut.setVisibility(View.GONE);
        }


    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setList is called.
        if(data==null){
            return 0;
        }
        return data.size();
    }
    class ChildViewHolder extends RecyclerView.ViewHolder {
        private RadioButton delete_radiobut;//复选框
        private LinearLayout lin;//点击事件
        private ImageView img_gs,iv_call_phone;//图片
        private TextView tv_start_address,tv_end_address,tv_type,tv_load,tv_money,tv_time,add;//运费，货物，时间,备注
        public ChildViewHolder(View itemView) {
            super(itemView);
            delete_radiobut = itemView.findViewById(R.id.delete_radiobut);
            lin = itemView.findViewById(R.id.lin);
            iv_call_phone = itemView.findViewById(R.id.iv_call_phone);
            img_gs = itemView.findViewById(R.id.img_gs);
            tv_start_address = itemView.findViewById(R.id.tv_start_address);
            tv_end_address = itemView.findViewById(R.id.tv_end_address);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_load = itemView.findViewById(R.id.tv_load);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);
            add = itemView.findViewById(R.id.add);
        }
    }
}
