/*
 * Shows the user's purchase requests in a RecyclerView, choosing between an in-progress row layout
 * and a completed row layout. The type given to the constructor fixes the mode: 1 picks the layout
 * per item status, 2 uses only the in-progress layout and 3 only the completed one. setList
 * supplies the data, and getItemCount reports zero until it is called. Binding goes to upDataTwo
 * for in-progress holders and upDataThree for completed ones, both reading text from the item's
 * attribute list.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.MyAsk_To_Buy_List_Bean;

import java.util.List;

/**
 * 我的求购数据类型 RecyclerView
 * */
public class My_AskTobuy_Adapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyAsk_To_Buy_List_Bean.DataBean> list;
    /**
     * Mode values: 1 chooses the layout by status, 2 always in-progress, 3 always completed.
     */
    private int type;//用来标记是什么类型
    public My_AskTobuy_Adapter(Context context, int type){
        this.context = context;
        this.type = type;
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller has to
     * trigger a refresh for the change to show.
     */
    public void setList(List<MyAsk_To_Buy_List_Bean.DataBean> list){
        this.list = list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // In mode 1 the view type decides: 1 (status 1) inflates the in-progress layout, and
            // anything else inflates the completed layout.
            if (type==1){
                if (i==1){
                    // The layout is inflated with a null parent, so the root's layout params from
                    // the XML are not applied.
                    return new My_AskToBut_ViewHolder_One(
                            View.inflate(context,R.layout.my_ask_to_but_recy_layout,null));
                }else {
                    return new My_AskToBut_ViewHolder_Two(
                            View.inflate(context,R.layout.my_ask_to_but_recy_complete_layout,null));
                }

            }else  if(type==2){
                return new My_AskToBut_ViewHolder_One(
                        View.inflate(context,R.layout.my_ask_to_but_recy_layout,null));
            }else if (type==3){
                return new My_AskToBut_ViewHolder_Two(
                        View.inflate(context,R.layout.my_ask_to_but_recy_complete_layout,null));
            }
        return null;
    }



    @Override
    public int getItemViewType(int position) {


        // Status 1 maps to view type 1 and every other status to 0; the value is computed in every
        // mode but only changes the layout in mode 1.
        if (list.get(position).getStatus()==1){
            return 1;
        }else {
            return 0;
        }



    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (type==1){
            // The holder class follows the view type, so view type 1 must go to upDataTwo
            // (ViewHolder_One) and the rest to upDataThree (ViewHolder_Two) for the casts to
            // succeed.
            if (viewHolder.getItemViewType()==1){
                // Items with a null attribute list are not bound at all, so the row keeps whatever
                // text the layout or an earlier binding put there.
                if (list.get(i).getAttribute()==null){

                }else{
                    upDataTwo(viewHolder,i);
                }

            }else {
                if (list.get(i).getAttribute()==null){

                }else{
                    upDataThree(viewHolder,i);
                }

            }
        }
        // Modes 2 and 3 bind every item the same way regardless of status, matching the single
        // holder class onCreateViewHolder creates for each mode.
        if (type==2){
            if (list.get(i).getAttribute()==null){

            }else{
                upDataTwo(viewHolder,i);
            }
        }
        if (type==3){
            if (list.get(i).getAttribute()==null){

            }else{
                upDataThree(viewHolder,i);
            }
        }
    }
    //已完成中执行的操作
    public void upDataThree(final RecyclerView.ViewHolder recyclerView, final int position) {

        My_AskTobuy_Adapter.My_AskToBut_ViewHolder_Two viewHolder = (My_AskTobuy_Adapter.My_AskToBut_ViewHolder_Two) recyclerView;
        // attribute must hold at least 4 entries. Index 3 is the count, 2 the specification and 1
        // the texture.
        viewHolder.count.setText(list.get(position).getAttribute().get(3));
        // Appending an empty string turns the value into a String; a null value is shown as the
        // word null.
        viewHolder.time.setText(list.get(position).getRelease_time()+"");
        // Origin always shows a fixed not-available label instead of item data.
        viewHolder.producing_area.setText("产地:暂无");
        viewHolder.goodclass.setText(list.get(position).getType_name()+"");
        viewHolder.region.setText(list.get(position).getAddress_ship()+"");
        viewHolder.specification.setText(list.get(position).getAttribute().get(2));
        viewHolder.texture.setText(list.get(position).getAttribute().get(1));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }
    //正在执行的操作

    private void upDataTwo(final RecyclerView.ViewHolder recyclerView, final int position) {

        My_AskTobuy_Adapter.My_AskToBut_ViewHolder_One viewHolder = (My_AskTobuy_Adapter.My_AskToBut_ViewHolder_One) recyclerView;
        //数量
        viewHolder.count.setText(list.get(position).getAttribute().get(3));
        //发布时间
        viewHolder.time.setText(list.get(position).getRelease_time()+"");
        //产地
        viewHolder.producing_area.setText("产地:暂无");
        //类型
        viewHolder.goodclass.setText(list.get(position).getType_name()+"");
        //来自哪里
        viewHolder.region.setText(list.get(position).getAddress_ship()+"");
        //规格
        viewHolder.specification.setText(list.get(position).getAttribute().get(2));

        //材质
        viewHolder.texture.setText(list.get(position).getAttribute().get(1));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list, before setList is called, reports zero items, so no binding or view-type
        // lookup touches it.
        if (list == null){
            return 0;
        }
        return list.size();
    }

    /**
     * Holder for the in-progress layout; both holder classes look up the same seven view ids, so
     * each layout has to contain all of them for binding to work.
     */
    class My_AskToBut_ViewHolder_One extends RecyclerView.ViewHolder{
        private TextView goodclass;
        private TextView count;
        private TextView specification;
        private TextView texture;
        private TextView producing_area;
        private TextView time;
        private TextView region;
        public My_AskToBut_ViewHolder_One(@NonNull View itemView) {
            super(itemView);
            goodclass = (TextView) itemView.findViewById(R.id.type_name);
            region = (TextView) itemView.findViewById(R.id.region_text);
            texture = (TextView)itemView.findViewById(R.id.texture_text);
            count = (TextView) itemView.findViewById(R.id.count_text);
            time = (TextView) itemView.findViewById(R.id.time_text);
            producing_area = (TextView) itemView.findViewById(R.id.producing_area_text);
            specification = (TextView) itemView.findViewById(R.id.specification_text);
        }
    }


    /**
     * Holder for the completed layout, with the same field-to-id mapping as ViewHolder_One; the
     * binders' casts rely on the class to tell the two layouts apart.
     */
    class My_AskToBut_ViewHolder_Two extends RecyclerView.ViewHolder{
        private TextView goodclass;
        private TextView count;
        private TextView specification;
        private TextView texture;
        private TextView producing_area;
        private TextView time;
        private TextView region;
        public My_AskToBut_ViewHolder_Two(@NonNull View itemView) {
            super(itemView);
            goodclass = (TextView) itemView.findViewById(R.id.type_name);
            region = (TextView) itemView.findViewById(R.id.region_text);
            texture = (TextView)itemView.findViewById(R.id.texture_text);
            count = (TextView) itemView.findViewById(R.id.count_text);
            time = (TextView) itemView.findViewById(R.id.time_text);
            producing_area = (TextView) itemView.findViewById(R.id.producing_area_text);
            specification = (TextView) itemView.findViewById(R.id.specification_text);
        }
    }
}
