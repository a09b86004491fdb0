/*
 * Shows order rows in three layouts, pending, all and completed, chosen per row from a list of
 * integer codes. getItemViewType maps each code to a view type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder wires that holder's buttons. The detail buttons
 * open Find_Goods_DetailsActivity with type 4, and the completed row's evaluate button opens a
 * rating dialog built in showElaluateAlertDialog. Until setList supplies the codes, the adapter
 * has no rows.
 */
package com.example.zheng.great.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.Find_Goods_DetailsActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;

public class MyOrderFormAllAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * View type codes match the integer values held in list: 1 pending, 2 all, 3 completed.
     */
    private final static  int TYOE_ONE=1;
    private final static  int TYOE_TWO=2;
    private final static  int TYOE_THREE=3;
    private List<Integer> list;//没有数据bean类，提供占位bean
    public  MyOrderFormAllAdapter (Context context)
    {
        this.context=context;
    }

    /**
     * Stores the reference only; no notify call is made, so the caller refreshes the RecyclerView.
     */
    public void setList(List<Integer>list)
    {
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG", "ViewHolder___viewtype"+viewType);
        if (viewType==TYOE_ONE)
        {
            return new OrderFormPendingViewHolder(View.inflate(context,R.layout.order_form_pending_recy_layout,null));
        }else if (viewType==TYOE_TWO){
            return new OrderFormAllViewHolder(View.inflate(context,R.layout.order_form_all_recy_layout,null));
        }else if (viewType==TYOE_THREE)
        {
            return new OrderFormCompeledViewHolder(View.inflate(context,R.layout.order_form_completed_recy_layout,null));
        }else {
            // getItemViewType only returns the three known types, so this branch is not taken for
            // rows of this adapter.
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType_type=holder.getItemViewType();
        Log.d("TAG", "BindViewHolder____viewtype"+viewType_type);
        // The three checks are independent ifs, but the type codes differ, so at most one runs per
        // holder.
        if (viewType_type==TYOE_ONE)
        {
            OrderFormPendingViewHolder holder1=(OrderFormPendingViewHolder) holder;
            holder1.indent_look_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,Find_Goods_DetailsActivity.class);
                    // The detail screen receives type 4 as a string extra, the same for pending
                    // and completed rows.
                    intent.putExtra("type","4");
                    context.startActivity(intent);
                }
            });

        }
        if (viewType_type==TYOE_TWO)
        {
            OrderFormAllViewHolder holder1=(OrderFormAllViewHolder)holder;


        }
        if (viewType_type==TYOE_THREE)
        {
            OrderFormCompeledViewHolder holder1=(OrderFormCompeledViewHolder)holder;
            holder1.indent_look_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,Find_Goods_DetailsActivity.class);
                    intent.putExtra("type","4");
                    context.startActivity(intent);
                }
            });
            holder1.complete_evaluate_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showElaluateAlertDialog();
                }
            });
            // Every completed row shows a fixed rating of 3.
            holder1.simpleRatingBar.setRating(3);


        }

    }
    //评论弹出框
    private void showElaluateAlertDialog() {
        View view= LayoutInflater.from(context).inflate(R.layout.alert_edit_evaluate_layout,null);
        Dialog dialog=new Dialog(context);
        dialog.setContentView(view);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        SimpleRatingBar ratingbar=(SimpleRatingBar)view.findViewById(R.id.ratingbar);
        Button btn_post_evaluation=(Button)view.findViewById(R.id.btn_post_evaluation);
        btn_post_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // If a change leaves the rating at exactly 0 it is set back to 1; other values, fractions
        // included, are kept.
        ratingbar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                if (simpleRatingBar.getRating()==0)
                {
                    simpleRatingBar.setRating(1);
                }
            }
        });
        //调整dialog背景大小
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();//获取屏幕的宽高的像素；
        int width = metrics.widthPixels;//宽
        int heigth = metrics.heightPixels;//高
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();//获取对话框当前参数值
        // The size is a share of the screen: on a 1080 by 1920 pixel screen the dialog becomes 810
        // by 480 pixels, with the casts truncating any fraction.
        layoutParams.width = (int) (width * 0.75);//宽度为手机屏幕的0.75
        layoutParams.height = (int) (heigth * 0.25);//高度为手机屏幕的0.25
        // Taps outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        // The new size is applied after show(), to the window that is already displayed.
        dialog.getWindow().setAttributes(layoutParams);


    }
    class   OrderFormPendingViewHolder extends RecyclerView.ViewHolder{
        private Button indent_look_but;

        public OrderFormPendingViewHolder(View itemView) {
            super(itemView);
            indent_look_but=(Button)itemView.findViewById(R.id.indent_look_but);

        }
    }
    class   OrderFormAllViewHolder extends RecyclerView.ViewHolder{
        public OrderFormAllViewHolder(View itemView) {
            super(itemView);

        }
    }
    /**
     * Holder for completed rows; its rating bar comes from the row layout's ratingbar id, the same
     * id the dialog layout uses for its own bar.
     */
    class   OrderFormCompeledViewHolder extends RecyclerView.ViewHolder{
        private Button indent_look_but,complete_evaluate_but;
        private SimpleRatingBar simpleRatingBar;

        public OrderFormCompeledViewHolder(View itemView) {
            super(itemView);
            indent_look_but=(Button)itemView.findViewById(R.id.indent_look_but);
            complete_evaluate_but=(Button)itemView.findViewById(R.id.complete_evaluate_but);
            simpleRatingBar=(SimpleRatingBar)itemView.findViewById(R.id.ratingbar);

        }
    }

    @Override
    public int getItemViewType(int position) {

        if (list!=null)
        {
            // Reads positions below getItemCount, which is at most ten rows once a list is set.
            int viewtype_type=list.get(position);
            // A code other than 1, 2 or 3 falls through to the pending type below; for example
            // code 5 gives TYOE_ONE.
            if (viewtype_type==1)
            {
                return TYOE_ONE;
            }
            if (viewtype_type==2)
            {
            return    TYOE_TWO;

            }
            if (viewtype_type==3)
            {
                return    TYOE_THREE;
            }

        }
        return TYOE_ONE;
    }

    @Override
    public int getItemCount() {
        // 0 before setList is called, and after it the list's size, capped at 10.
        return list==null?0:Math.min(list.size(),10);
    }
}
