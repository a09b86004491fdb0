/*
 * Fills ten car_item rows with the same fixed image, name, address, distance, plate and vehicle
 * texts, and hooks each row to toasts and screens. tag is set to "2" in the constructor and
 * nothing in this class changes it, so every row shows the add label and tapping li shows the add
 * toast. Other taps open PathDetailsActivity, the dialer or DriverCommitDetailsActivity, each
 * without row data.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.DriverCommitDetailsActivity;
import com.example.zheng.great.activity.PathDetailsActivity;

public class FragmentCarAdapter extends RecyclerView.Adapter {

    private Context context;
    private String tag; //tag=1:取消熟车，tag=2:添加熟车

    /**
     * The constructor fixes tag to "2", the add mode described on the field.
     */
    public FragmentCarAdapter(Context context){
        this.context = context;

        tag = "2";
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View.inflate with a null root drops the layout_width and layout_height of the row's
        // root, so the layout manager supplies default layout params.
        return new FragmentCarViewHolder(View.inflate(context, R.layout.car_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        FragmentCarViewHolder carViewHolder = (FragmentCarViewHolder)viewHolder;
        // Each bind loads the same image URL and sets the same texts, so all rows look alike
        // whatever the position.
        Glide.with(context).load("http://img5.duitang.com/uploads/item/201511/20/20151120210745_uv4i5.jpeg").into(carViewHolder.img_gs);
        carViewHolder.name.setText("张三");
        carViewHolder.add_text.setText("测试地址：北京");
        carViewHolder.jv.setText("离我5.3公里");
        carViewHolder.pai.setText("牌照：京1234");
        carViewHolder.che.setText("车辆：高栏");

        // With tag "2" the label reads 添加熟车; tag "1" would give 取消熟车.
        if(tag.equals("1")){
            carViewHolder.addAndDelete.setText("取消熟车");
        } else if(tag.equals("2")){
            carViewHolder.addAndDelete.setText("添加熟车");
        }

        // Only a toast matching the current tag is shown; no request is made.
        carViewHolder.li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tag.equals("1")){
                    Toast.makeText(context, "取消熟车成功", Toast.LENGTH_SHORT).show();
                } else if(tag.equals("2")){
                    Toast.makeText(context, "添加熟车成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

        carViewHolder.addAndDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        carViewHolder.path_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are put on this Intent, so the route screen receives no coordinates,
                // tag or name.
                Intent intent = new Intent(context, PathDetailsActivity.class);
                context.startActivity(intent);
            }
        });

        /**
         * 打电话
         */
        carViewHolder.li2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dial Intent uses the same number for every row; NEW_TASK allows starting it
                // from a non-Activity context.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "13800000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        carViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the driver detail screen with no extras, so it cannot tell which row was
                // tapped.
                Intent intent = new Intent(context, DriverCommitDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on any data.
        return 10;
    }

    class FragmentCarViewHolder extends RecyclerView.ViewHolder{

        private ImageView img_gs;
        private TextView name;
        private TextView add_text;
        private TextView jv;
        private TextView pai;
        private TextView che;
        private TextView addAndDelete;
        private LinearLayout path_linear;
        private LinearLayout li2;
        private LinearLayout li;
        private ImageView jia;
        /**
         * Looks up the same car_item view ids as ChildViewHolder in FragemtnAllAdapter, once per
         * holder.
         */
        public FragmentCarViewHolder(View itemView){
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            add_text = (TextView) itemView.findViewById(R.id.add_text);
            jv = (TextView) itemView.findViewById(R.id.jv);
            img_gs = (ImageView) itemView.findViewById(R.id.img_gs);
            pai = (TextView) itemView.findViewById(R.id.pai);
            che = (TextView) itemView.findViewById(R.id.che);
            addAndDelete = itemView.findViewById(R.id.add_delete_text);
            path_linear = itemView.findViewById(R.id.path_linear);
            li2 = itemView.findViewById(R.id.li2);
            jia = itemView.findViewById(R.id.jia);
            li = itemView.findViewById(R.id.li);
        }
    }
}
