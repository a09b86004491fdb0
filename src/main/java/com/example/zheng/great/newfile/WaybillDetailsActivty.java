/*
 * Works in two asynchronous steps. initData starts a paged search of the waybill list. Once the
 * matching row is found, show() fills the text views and records the driver's phone and uid. The
 * driver and phone handlers read those fields and do nothing while they are still null. Settlement
 * is a separate request that needs only the id extra.
 */
package com.example.zheng.great.newfile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.DriverDetailsOneActivity;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.OrderOverBean;
import com.example.zheng.great.bean.WaybillBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.CommonUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * One waybill (extra "id"), looked up in the user's own waybill list: its status, cargo, route,
 * freight and driver. The driver row opens the driver's profile (extra "deliveryUid", else the
 * waybill's own), the phone icon calls the driver. A waybill opened with statusJiesuan "7"
 * (received, not yet settled) offers settlement; success reloads the waybill lists
 * (ConstantEvent 22) and closes this screen.
 */
public class WaybillDetailsActivty extends IBaseActivity {

    private SharedPreferences sp;
    /**
     * id comes from the intent. deliveryUid comes from the intent or, failing that, from the found
     * waybill. mobile comes only from the found waybill.
     */
    private String id, deliveryUid, mobile;
    private TextView tv_status, tv_goods_type, tv_start_address, tv_end_address, tv_load, tv_money, tv_time, tv_remarks;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_waybill_details;
    }

    @Override
    protected void initView() {
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        id = getIntent().getStringExtra("id");
        deliveryUid = getIntent().getStringExtra("deliveryUid");
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_load = (TextView) findViewById(R.id.tv_load);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        ((RelativeLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until the intent supplies it or show() runs, so an early tap does nothing.
                if (deliveryUid != null) {
                    Intent intent = new Intent(WaybillDetailsActivty.this, DriverDetailsOneActivity.class);
                    intent.putExtra("id", deliveryUid);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.iv_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobile != null) {
                    CommonUtils.callPhone(WaybillDetailsActivty.this, mobile);
                }
            }
        });
        Button btn_settlement = (Button) findViewById(R.id.btn_settlement);
        // Only the exact string "7" wires the button. Any other value, or none, hides it, so
        // settlement cannot start from this screen.
        if ("7".equals(getIntent().getStringExtra("statusJiesuan"))) {
            btn_settlement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settlement();
                }
            });
        } else {
            btn_settlement.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Pages are numbered from 1.
        load(1);
    }

    /** Finds the waybill in the user's own waybill list (all states), page by page. */
    private void load(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));
        params.put("page", page + "");
        params.put("type", "0");
        ApiService.Instance().okHttpPost("https://freight.example/logisticsSource/getWaybillOwn", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed page request ends the search; nothing retries it.
                Toast.makeText(WaybillDetailsActivty.this, "网络请求异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The code is checked on the raw JSON before Gson runs, so an error reply is
                    // reported by its msg, whatever shape its data field has.
                    if (jsonObject.getInt("code") != 0) {
                        Toast.makeText(WaybillDetailsActivty.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    WaybillBean bean = new Gson().fromJson(response, WaybillBean.class);
                    for (WaybillBean.DataBean data : bean.getData()) {
                        // Ids are compared as text, with the row's numeric id turned into a
                        // string. A null id matches nothing, so every page is fetched and nothing
                        // is shown.
                        if (id != null && id.equals("" + data.getId())) {
                            show(data);
                            return;
                        }
                    }
                    // A full page of 10 means more rows may follow, and a shorter page ends the
                    // search. Example: the 25th waybill is found on page 3, after pages 1 and 2
                    // come back full without it. If the id is never found, the views stay unfilled
                    // and no message appears.
                    if (bean.getData().size() == 10) {
                        load(page + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(WaybillDetailsActivty.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs once, for the matching row. Load is labelled in tonnes and the freight with a yuan
     * sign.
     */
    private void show(WaybillBean.DataBean data) {
        tv_status.setText(data.getStatus_name());
        tv_goods_type.setText("货物类型:" + data.getGoods_type());
        tv_start_address.setText(data.getStart_address());
        tv_end_address.setText(data.getPosting_address());
        tv_load.setText("货物重量:" + data.getLoad() + "吨");
        tv_money.setText("运费金额:¥" + data.getPay_money());
        tv_time.setText("装车时间:" + data.getUpdate_time());
        tv_remarks.setText("备注信息:" + data.getRemarks());
        mobile = data.getMobile();
        // A driver uid from the intent wins; otherwise the row's delivery_uid is used, converted
        // to text.
        if (deliveryUid == null) {
            deliveryUid = "" + data.getDelivery_uid();
        }
    }

    //确认结算
    private void settlement() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));
        // The intent id is used directly, so settlement does not wait for load() to find the
        // waybill.
        params.put("order_id", id);
        params.put("type", "2");
        ApiService.Instance().okHttpPost("https://freight.example/logistics_source/orderOverOne", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(WaybillDetailsActivty.this, "网络请求异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    OrderOverBean bean = new Gson().fromJson(response, OrderOverBean.class);
                    Toast.makeText(WaybillDetailsActivty.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    // Success here is the string "200", unlike the numeric 0 that load() expects.
                    // Any other code only shows the message and keeps the screen open. On success,
                    // the event is posted before finish() so the lists refresh even though this
                    // screen closes.
                    if (bean.getCode().equals("200")) {
                        EventBus.getDefault().post(new ConstantEvent(22));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(WaybillDetailsActivty.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void backV(Object o) {

    }
}
