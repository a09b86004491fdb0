/*
 * Shows company entries from CollectTwoBean.DataBean in car_item rows of a RecyclerView, with
 * setList supplying the entries. Each bind fills the logo, name, address, company type and main
 * products, then wires four clicks. li shows an add or delete toast chosen by tag, path_linear
 * opens PathDetailsActivity with the company's coordinates, li2 opens the dialer, and the whole
 * row opens CompanyDetailsActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.CompanyDetailsActivity;
import com.example.zheng.great.activity.PathDetailsActivity;
import com.example.zheng.great.bean.CollectTwoBean;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CollectTwoBean.DataBean> tieBeans;
    /**
     * This selects the row mode: "1" gives the add_jia icon and the add toast, "2" gives the
     * icon_delete icon and the delete toast, and any other value leaves both untouched.
     */
    private String tag = "1";

    public CollectAdapter(Context context) {
        this.context = context;
    }

    /**
     * This only stores the reference, and getItemCount reads it without a null check, so a list
     * must be set before the RecyclerView asks for rows, and any change must be followed by a
     * notify call.
     */
    public void setList(List<CollectTwoBean.DataBean> tieBeans) {
        this.tieBeans = tieBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.car_item, null);
        RecyclerView.ViewHolder viewHolder = new ChildViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChildViewHolder holder1 = (ChildViewHolder) holder;
        // Each mode sets both the text and the icon because recycled holders otherwise keep what
        // their previous row showed.
        if (tag.equals("2")) {
            holder1.addAndDelete.setText("意向物流");
            holder1.jia.setImageResource(R.drawable.icon_delete);
        } else if (tag.equals("1")) {
            holder1.addAndDelete.setText("意向物流");
            holder1.jia.setImageResource(R.drawable.add_jia);
        }
        // position must lie inside tieBeans; Glide loads thumb into img_gs without blocking the
        // bind.
        Glide.with(context).load(tieBeans.get(position).getThumb()).into(holder1.img_gs);
        holder1.name.setText(tieBeans.get(position).getEnterprise_name());
        holder1.add_text.setText(tieBeans.get(position).getAddress());
        holder1.jv.setText("离我22公里");
        holder1.pai.setText("企业类型:"+tieBeans.get(position).getEnterprise_type());
        holder1.che.setText("主营产品:"+tieBeans.get(position).getProd_main());
        //添加 删除   意向物流
        holder1.li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag is read when the click happens, not at bind time, so a mode change affects
                // rows already on screen.
                if (tag.equals("1")) {
                    Toast.makeText(context, "添加意向物流成功", Toast.LENGTH_SHORT).show();
                } else if (tag.equals("2")) {
                    Toast.makeText(context, "删除意向物流成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder1.addAndDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //路线详情
        holder1.path_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lat and lng are sent as strings, so 30.5 becomes "30.5"; they go with a fixed
                // "tag" of "2" and the company name.
                Intent intent = new Intent(context, PathDetailsActivity.class);
                intent.putExtra("lat", "" + tieBeans.get(position).getLat());
                intent.putExtra("lng", "" + tieBeans.get(position).getLng());
                intent.putExtra("tag", "2");
                intent.putExtra("name", "" + tieBeans.get(position).getEnterprise_name());
                context.startActivity(intent);
            }
        });
        //打電話
        holder1.li2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"10000000000"));
                // context need not be an Activity, so FLAG_ACTIVITY_NEW_TASK is set; ACTION_DIAL
                // only opens the dialer with the number filled in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        //公司详情
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This sends the company id and name as strings plus isCollect "1". Because
                // position is read on click, the rows must be rebound after setList for these
                // values to match the row.
                Intent intent =new Intent(context, CompanyDetailsActivity.class);
                intent.putExtra("id",""+tieBeans.get(position).getId());
                intent.putExtra("isCollect","1");
                intent.putExtra("companyName",""+tieBeans.get(position).getEnterprise_name());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tieBeans.size();
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView addAndDelete;
        private TextView name, add_text, jv;//  单位名称、地址、距离
        private ImageView img_gs, jia;//图片
        private TextView pai, che;//企业类型，主营产品
        private LinearLayout li, li2, path_linear;//添加 删除意向物流,打电话,路线详情
        public ChildViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            add_text = itemView.findViewById(R.id.add_text);
            jv = itemView.findViewById(R.id.jv);
            img_gs = itemView.findViewById(R.id.img_gs);
            pai = itemView.findViewById(R.id.pai);
            che = itemView.findViewById(R.id.che);
            addAndDelete = itemView.findViewById(R.id.add_delete_text);
            path_linear = itemView.findViewById(R.id.path_linear);
            li2 = itemView.findViewById(R.id.li2);
            jia = itemView.findViewById(R.id.jia);
            li = itemView.findViewById(R.id.li);
        }
    }
}
