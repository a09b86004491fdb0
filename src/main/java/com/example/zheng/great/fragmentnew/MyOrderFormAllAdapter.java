/*
 * A RecyclerView adapter that picks one of three row layouts for each position from a list of
 * integer codes and wires each row's buttons. setList supplies the codes. Until it is called with
 * a non-null list the adapter reports no rows. getItemViewType turns each code into a view type,
 * onCreateViewHolder inflates the matching layout, and each holder's constructor attaches the
 * listeners that start Order_Activty with a "tag" extra. onBindViewHolder adds the per-bind
 * listeners, including the evaluate button of completed rows, which opens a rating dialog sized
 * from the screen metrics.
 */
package com.example.zheng.great.fragmentnew;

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
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.WaybillBean;
import com.example.zheng.great.activity.Order_Activty;
import com.example.zheng.great.untils.MyApp;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;

public class MyOrderFormAllAdapter extends RecyclerView.Adapter {

    /**
     * Row view-type codes. getItemViewType maps list values 1, 2 and 3 straight onto these, and
     * both onCreateViewHolder and onBindViewHolder branch on them.
     */
    private static final int TYOE_ONE = 1;
    private static final int TYOE_TWO = 2;
    private static final int TYOE_THREE = 3;
    private List<WaybillBean.DataBean> waybillList;
    /**
     * Per-position row codes supplied by setList. While this is null, getItemCount is 0 and every
     * type falls back to type one.
     */
    private List<Integer> list;
    private Context context;

    public MyOrderFormAllAdapter(Context context, List<WaybillBean.DataBean> waybillBeans) {
        waybillList = waybillBeans;
        this.context = context;
    }

    /**
     * No notify method is called here, so a caller that changes the codes after the list has been
     * laid out must trigger a refresh itself.
     */
    public void setList(List<Integer> lists) {
        list = lists;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG", "ViewHolder___viewtype" + viewType);
        if (viewType == TYOE_ONE) {
            View inflate1 = View.inflate(context, R.layout.order_form_pending_recy_layout, null);
            return new OrderFormPendingViewHolder(inflate1);
        } else if (viewType == TYOE_TWO) {
            View inflate1 = View.inflate(context, R.layout.order_form_all_recy_layout, null);
            return new OrderFormAllViewHolder(inflate1);
        } else if (viewType == TYOE_THREE) {
            View inflate1 = View.inflate(context, R.layout.order_form_completed_recy_layout, null);
            return new OrderFormCompeledViewHolder(inflate1);
        }
        // getItemViewType only ever returns the three codes above, so this branch is reached only
        // for a type produced elsewhere.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from the holder rather than recomputed from the position, so each cast
        // below matches the holder class that onCreateViewHolder built for that type.
        int itemViewType = holder.getItemViewType();
        Log.d("TAG", "BindViewHolder____viewtype" + itemViewType);
        if (itemViewType == TYOE_ONE) {
            ((OrderFormPendingViewHolder) holder).indent_look_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        if (itemViewType == TYOE_TWO) {
            OrderFormAllViewHolder holder1 = ((OrderFormAllViewHolder) holder);
        }
        // setOnClickListener replaces any earlier listener, so rebinding a recycled holder does
        // not stack dialogs on one tap.
        if (itemViewType == TYOE_THREE) {

            ((OrderFormCompeledViewHolder) holder).complete_evaluate_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showElaluateAlertDialog();
                }
            });
        }
    }


    /**
     * Shows the evaluation layout on a transparent window, keeps the star rating at 1 or more, and
     * then resizes the already shown window to a fraction of the screen.
     */
    private void showElaluateAlertDialog() {

        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_edit_evaluate_layout, null);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        //设置星级
        SimpleRatingBar simpleRatingBar = (SimpleRatingBar) inflate.findViewById(R.id.ratingbar);
        simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // A rating that reaches 0 is pushed back to 1, so the bar never rests on zero
                // stars.
                if (simpleRatingBar.getRating() == 0) {
                    simpleRatingBar.setRating(1);
                }
            }
        });
        //动态获取屏幕显示器的宽高像数
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        //动态设置Dialog的参数
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // For example, on a 1080 x 1920 screen the dialog becomes 810 x 480 pixels. The int cast
        // drops any fractional pixel.
        layoutParams.width = (int) (w_screen * 0.75);
        layoutParams.height = (int) (h_screen * 0.25);
        dialog.setCanceledOnTouchOutside(false);//点击屏幕以外不取消对话框
        // The width and height changed above take effect only once the attributes are written back
        // to the window.
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public int getItemViewType(int position) {
        // Codes other than 1, 2 and 3 fall through to type one. For example, the list [3, 1, 2]
        // gives types three, one and two for positions 0 to 2.
        if (list != null) {


            int s = list.get(position);
            if (s == 1) {
                return TYOE_ONE;
            } else if (s == 2) {
                return TYOE_TWO;
            } else if (s == 3) {
                return TYOE_THREE;
            }
        }
        return TYOE_ONE;
    }

    @Override
    public int getItemCount() {

        // Once the list is set, the count is a fixed 10, whatever the sizes of list or
        // waybillList. getItemViewType still reads list.get(position) for each of those positions.
        return list == null ? 0 : 10;

    }

    /**
     * Holder for type-one rows. Its cancel button is wired once here and only shows a toast
     * through the application context, so it needs no position.
     */
    class OrderFormPendingViewHolder extends RecyclerView.ViewHolder {
        private Button indent_look_but;
        //取消订单
        private Button btn_update_order;

        public OrderFormPendingViewHolder(View itemView) {
            super(itemView);
            indent_look_but = (Button) itemView.findViewById(R.id.indent_look_but);//查看订单
            btn_update_order = (Button) itemView.findViewById(R.id.btn_update_order);//修改订单  （取消订单）
            btn_update_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(MyApp.mContext, "取消订单", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Holder for type-two rows. Both buttons open Order_Activty: details passes tag "2" and
     * confirm passes tag "3". FLAG_ACTIVITY_NEW_TASK is needed because the stored context is any
     * Context, and starting an activity from a non-Activity context requires it.
     */
    class OrderFormAllViewHolder extends RecyclerView.ViewHolder {
        private Button btn_see_details;
        private Button btn_confirm_order;

        public OrderFormAllViewHolder(View itemView) {
            super(itemView);

            btn_see_details = (Button) itemView.findViewById(R.id.btn_see_details);//查看详情
            btn_confirm_order = (Button) itemView.findViewById(R.id.btn_confirm_order);
            btn_see_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Order_Activty.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tag", "2");
                    context.startActivity(intent);
                }
            });
            btn_confirm_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Order_Activty.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tag", "3");
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * Holder for type-three rows. Only the details button is wired here, with the same tag "2"
     * launch as in type-two rows. The evaluate button gets its listener in onBindViewHolder.
     */
    class OrderFormCompeledViewHolder extends RecyclerView.ViewHolder {
        //查看详情
        private Button indent_look_but;
        //评价
        private Button complete_evaluate_but;
        private SimpleRatingBar simpleRatingBar;
        private Button btn_see_details;

        public OrderFormCompeledViewHolder(View itemView) {
            super(itemView);
            indent_look_but = (Button) itemView.findViewById(R.id.indent_look_but);
            complete_evaluate_but = (Button) itemView.findViewById(R.id.complete_evaluate_but);
            simpleRatingBar = (SimpleRatingBar) itemView.findViewById(R.id.ratingbar);
            btn_see_details = (Button) itemView.findViewById(R.id.btn_see_details);
            btn_see_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Order_Activty.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tag", "2");
                    context.startActivity(intent);
                }
            });

        }
    }

}
