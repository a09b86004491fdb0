/*
 * Binds waybill items into a BaseQuickAdapter row and chooses the main button's label and action
 * from the item's status code. Statuses 0 and 1 post a payment event (type 20) with the waybill id
 * and total fee. Status 5 confirms receipt and status 7 confirms settlement, both through
 * orderOver. The other statuses from 2 to 11 open WaybillDetailsActivty. orderOver sends the token
 * and uid fixed at construction to the server, and on code "200" it posts event 22, which
 * Order_form_All_Fragment handles by reloading its first page. A tap on the whole row opens the
 * details screen unless the status is 0 or 1.
 */
package com.example.zheng.great.fragmentnew;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.OrderOverBean;
import com.example.zheng.great.bean.WaybillBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.newfile.WaybillDetailsActivty;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.CommonUtils;
import com.example.zheng.great.utils.TimeUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class NewOneMyOrderFormAllAdapter extends BaseQuickAdapter<WaybillBean.DataBean, BaseViewHolder> {

    private TimeUtil timeUtil;//时间工具类
    private int tag = 0;
    /**
     * Credentials sent with every orderOver request. They are fixed for the adapter's lifetime.
     */
    private String token, uid;

    public NewOneMyOrderFormAllAdapter(int layoutResId, @Nullable List<WaybillBean.DataBean> data, int tag1, String token, String uid) {
        super(layoutResId, data);
        tag = tag1;
        this.token = token;
        this.uid = uid;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WaybillBean.DataBean item) {
        int layoutPosition = helper.getLayoutPosition();
        // Statuses outside 0 to 11 set neither the label nor the listener, so a recycled row keeps
        // whatever its previous binding left on the button.
        if (item.getStatus() == 0 || item.getStatus() == 1) {
            helper.setText(R.id.btn_confirm_order, "支付运费");
            helper.setOnClickListener(R.id.btn_confirm_order, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The payment is not handled here: event type 20 goes out on the default
                    // EventBus for whichever subscriber handles it.
                    ConstantEvent constantEvent = new ConstantEvent(20);
                    constantEvent.setOrder_id(item.getId() + "");//运单id
                    double v = Double.parseDouble(item.getPay_money());//费用
                    // Total = unit fee × load. For example, pay_money "120.5" and load "2" give
                    // 241.0, which is sent as the string "241.0".
                    constantEvent.setOrder_money(v * Double.parseDouble(item.getLoad()) + "");//总费用
                    EventBus.getDefault().post(constantEvent);
                }
            });
        } else if (item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5 || item.getStatus() == 6) {
            // Only status 5 swaps the details action for confirm receipt, which sends type "1".
            if (item.getStatus() == 5) {
                helper.setText(R.id.btn_confirm_order, "确认收货");
                helper.setOnClickListener(R.id.btn_confirm_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderOver(item.getId() + "", "1");
                    }
                });
            } else {//运单详情
                helper.setText(R.id.btn_confirm_order, "查看详情");
                helper.setOnClickListener(R.id.btn_confirm_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, WaybillDetailsActivty.class);
                        intent.putExtra("id", item.getId() + "");
                        intent.putExtra("deliveryUid", item.getDelivery_uid() + "");
                        mContext.startActivity(intent);
                    }
                });
            }

        } else if (item.getStatus() == 7 || item.getStatus() == 8 || item.getStatus() == 9 || item.getStatus() == 10 || item.getStatus() == 11) {
            helper.setText(R.id.btn_confirm_order, "查看详情");
            helper.setOnClickListener(R.id.btn_confirm_order, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WaybillDetailsActivty.class);
                    intent.putExtra("id", item.getId() + "");
                    intent.putExtra("deliveryUid", item.getDelivery_uid() + "");
                    mContext.startActivity(intent);
                }
            });
            // Status 7 overrides the detail button set just above. The later setText and
            // setOnClickListener calls replace the earlier label and listener, so the button
            // confirms settlement with type "2".
            if (item.getStatus() == 7) {
                helper.setText(R.id.btn_confirm_order, "确认结算");
                helper.setOnClickListener(R.id.btn_confirm_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderOver(item.getId() + "", "2");
                    }
                });
            }
        }
        //整个条目，进入详情界面
        helper.setOnClickListener(R.id.lin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getStatus() == 0 || item.getStatus() == 1) {
                    Toast.makeText(mContext, "不能进入详情界面", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext, WaybillDetailsActivty.class);
                    intent.putExtra("id", item.getId() + "");
                    intent.putExtra("statusJiesuan", item.getStatus() + "");
                    intent.putExtra("deliveryUid", item.getDelivery_uid() + "");
                    mContext.startActivity(intent);
                }
            }
        });
        // The head image is loaded asynchronously by Glide into the row's view.
        ImageView img_gs = helper.getView(R.id.img_gs);
        Glide.with(mContext).load(item.getHead_img()).into(img_gs);

        helper.setText(R.id.order_form_all_recy_type_text, item.getType_name());//运输类型
        helper.setText(R.id.order_form_all_recy_result_text, item.getStatus_name());//状态
        helper.setText(R.id.start_address, item.getStart_address());//起始地
        helper.setText(R.id.end_address, item.getPosting_address());//目的地
        helper.setText(R.id.goods_type, "货物类型:" + item.getGoods_type());//货物类型
        helper.setText(R.id.load, "货物体积:" + item.getLoad() + "吨");//货物体积
        helper.setText(R.id.fee, "运费金额:¥" + item.getPay_money());//运费金额
        helper.setText(R.id.start_time, "装车时间:" + item.getUpdate_time());//装车时间
        helper.setText(R.id.add, "备注信息:" + item.getRemarks());//备注信息
        helper.setOnClickListener(R.id.iv_call_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.callPhone(mContext, item.getMobile());
            }
        });
    }

    //完成订单
    private void orderOver(String orderno, String type) {
        // Posts the order id and action type ("1" from status 5, "2" from status 7) together with
        // the stored token and uid.
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("order_id", orderno);
        params.put("type", type);
        apiService.okHttpPost("https://freight.example/logistics_source/orderOverOne",
                params, new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            OrderOverBean orderOverBean = new Gson().fromJson(response, OrderOverBean.class);
                            // Code "200" shows the server message and posts event 22 so the list
                            // reloads. Any other code only shows the message. If the response or
                            // its code is null, the resulting exception is caught below and shows
                            // the parse-error toast.
                            if (orderOverBean.getCode().equals("200")) {
                                Toast.makeText(mContext, orderOverBean.getMsg(), Toast.LENGTH_SHORT).show();
                                //刷新运单列表
                                EventBus.getDefault().post(new ConstantEvent(22));
                            } else {
                                Toast.makeText(mContext, orderOverBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A network failure shows a short message.
                    @Override
                    public void onFailure(Call call, Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
