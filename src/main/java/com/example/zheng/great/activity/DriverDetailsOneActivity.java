/*
 * Shows one driver's profile and order history, fetched with the "id" intent extra, and lets the
 * user phone the driver, add or remove the driver as a familiar car, or leave to dispatch.
 * initView finds the views, attaches two adapters that share locationList, and then calls
 * driverDetail. Its response fills driverDetailBean, the text fields and the shared list. ownScar
 * and delScar post the same id and, on success, call driverDetail again so the button label and
 * icon follow the new is_scar value. driverDetailBean stays null until the first response arrives,
 * so the click handlers check it before use.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.HistoricalAdapter;
import com.example.zheng.great.adapter.LocationAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.DriverDetailBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.GlideUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class DriverDetailsOneActivity extends IBaseActivity implements View.OnClickListener {

    /**
     * Holds the last parsed detail response. It is set even when the code is not "200", and both
     * click cases that read it stop when it or its data is null.
     */
    private DriverDetailBean driverDetailBean;
    private TextView tv_name, tv_plate, tv_car_type, tv_car_long, tv_car_load, tv_order_nums, add_delete_text;
    private TextView tv_immediate_delivery;
    private ImageView iv_head, jia;
    /**
     * One list instance backs both adapters. It must be changed in place with clear and addAll,
     * never reassigned, or the adapters keep showing the old list.
     */
    private List<DriverDetailBean.DataBean.OrderInfoBean> locationList;
    private HistoricalAdapter historicalAdapter;
    private LocationAdapter locationAdapter;

    @Override
    protected int setActivityView() {
        return R.layout.activity_driver_details_one;
    }

    @Override
    protected void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_plate = (TextView) findViewById(R.id.tv_plate);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_car_long = (TextView) findViewById(R.id.tv_car_long);
        tv_car_load = (TextView) findViewById(R.id.tv_car_load);
        tv_order_nums = (TextView) findViewById(R.id.tv_order_nums);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        jia = (ImageView) findViewById(R.id.jia);
        add_delete_text = (TextView) findViewById(R.id.add_delete_text);
        LinearLayout li2 = (LinearLayout) findViewById(R.id.li2);
        LinearLayout li = (LinearLayout) findViewById(R.id.li);
        tv_immediate_delivery = (TextView) findViewById(R.id.tv_immediate_delivery);
        li2.setOnClickListener(this);
        li.setOnClickListener(this);
        tv_immediate_delivery.setOnClickListener(this);
        /*定位打点*/
        locationList = new ArrayList<>();
        // Both adapters get the same locationList, so a single refill updates the location grid
        // and the historical list together.
        locationAdapter = new LocationAdapter(R.layout.item_regular_running_location, locationList);
        historicalAdapter = new HistoricalAdapter(R.layout.item_historical_order, locationList);
        RecyclerView recyclerview_location = (RecyclerView) findViewById(R.id.recyclerview_location);
        RecyclerView recyclerview_historical = (RecyclerView) findViewById(R.id.recyclerview_historical);
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        /*是设置每个item 之间的分割线，可以不使用*/
        recyclerview_historical.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // Each grid row holds 8 items; for example, 10 order entries fill one row of 8 and a
        // second row of 2.
        GridLayoutManager manager = new GridLayoutManager(this, 8);
        recyclerview_location.setLayoutManager(manager);
        recyclerview_location.setAdapter(locationAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        recyclerview_historical.setLayoutManager(manager1);
        recyclerview_historical.setAdapter(historicalAdapter);

        // Called last because the response callback writes into the views found above and notifies
        // both adapters, which must already be attached.
        driverDetail();
    }

    @Override
    protected void initData() {

    }

    /**
     * No presenter is used; this screen sends its requests directly through ApiService.
     */
    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.li2://拨打电话
                // Nothing to dial until a detail response with data has arrived.
                if (driverDetailBean == null || driverDetailBean.getData() == null)
                    break;
                Intent dial = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + driverDetailBean.getData().getMobile()));
                // ACTION_DIAL opens the dialer with the number filled in and the user still places
                // the call; the flag starts it in a new task.
                dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dial);
                break;
            case R.id.li://加删除按钮
                // This is the same intent extra that driverDetail sends as car_id, so the add and
                // remove requests target the driver being shown.
                String id = getIntent().getStringExtra("id");
                if (driverDetailBean == null || driverDetailBean.getData() == null)
                    break;
                // is_scar 0 sends an add and 1 sends a remove; any other value does nothing.
                if (driverDetailBean.getData().getIs_scar() == 0)//添加熟车
                    ownScar(id + "");
                else if (driverDetailBean.getData().getIs_scar() == 1)//取消熟车
                    delScar(id + "");
                break;
            case R.id.tv_immediate_delivery://立即派车
                // The screen closes, then ConstantEvent(4) goes to subscribers on the default bus;
                // this class does not handle it.
                finish();
                EventBus.getDefault().post(new ConstantEvent(4));
                break;
        }
    }

    //司机详情
    private void driverDetail() {
        // The "id" extra is sent as car_id; the whole screen depends on it.
        String id = getIntent().getStringExtra("id");
        SharedPreferences preferences = getSharedPreferences("User",
                Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> mapToken = new HashMap<>();
        map.put("car_id", id);
        // The token comes from the "User" preferences and is sent as the X-token header; if none
        // is saved, the literal text "Null" is sent.
        mapToken.put("X-token", preferences.getString("token", "Null"));
        apiService.okHttpPost("https://www.app-backend.example/api/drivers/driver_detail", map, mapToken, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, final Exception e) {
                Toast.makeText(DriverDetailsOneActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onResponse(final String response) {
                Gson gson = new Gson();
                // Assigned before the code check, so the field always holds the latest response,
                // including failed ones.
                driverDetailBean = gson.fromJson(response, DriverDetailBean.class);
                if (driverDetailBean.getCode().equals("200")) {
                    tv_name.setText(driverDetailBean.getData().getUsername());
                    tv_plate.setText(driverDetailBean.getData().getPlate());
                    tv_car_type.setText(driverDetailBean.getData().getCar_model());
                    // Units are appended to the raw values; for example, a length of 9.6 and a
                    // load of 30 show as "9.6米" and "30吨".
                    tv_car_long.setText(driverDetailBean.getData().getCar_length() + "米");
                    tv_car_load.setText(driverDetailBean.getData().getLoad() + "吨");
                    // A count of 12 shows as "交易数12".
                    tv_order_nums.setText("交易数" + driverDetailBean.getData().getOrder_nums());
                    Glide.with(DriverDetailsOneActivity.this)
                            .load(driverDetailBean.getData().getAvatar())
                            .apply(GlideUtil.options)
                            .into(iv_head);
                    // The button label and icon follow is_scar, 0 giving the add state and 1 the
                    // remove state; other values leave the previous label and icon in place.
                    if (driverDetailBean.getData().getIs_scar() == 0) {
                        add_delete_text.setText("添加熟车");
                        jia.setImageResource(R.drawable.add_jia);
                    } else if (driverDetailBean.getData().getIs_scar() == 1) {
                        add_delete_text.setText("取消熟车");
                        jia.setImageResource(R.drawable.icon_delete);
                    }
                    // The list is refilled in place and then both adapters are notified, because
                    // both read this one list.
                    locationList.clear();
                    locationList.addAll(driverDetailBean.getData().getOrder_info());
                    historicalAdapter.notifyDataSetChanged();
                    locationAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 code leaves the views and the list as they were and shows only
                    // this toast.
                    Toast.makeText(DriverDetailsOneActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //添加熟车
    private void ownScar(String car_id) {
        // Posts car_id to set_scar with the same token header that driverDetail uses.
        SharedPreferences preferences = getSharedPreferences("User",
                Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> mapToken = new HashMap<>();
        map.put("car_id", car_id);
        mapToken.put("X-token", preferences.getString("token", "Null"));
        apiService.okHttpPost("https://www.app-backend.example/api/drivers/set_scar", map, mapToken, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, final Exception e) {
                Toast.makeText(DriverDetailsOneActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response) {
                Log.i("ownScar", response);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                if (baseBean.getCode().equals("200")) {
                    // Fetching the details again flips the label and icon to the remove state.
                    // ConstantEvent(16) then lets other subscribers react to the change.
                    driverDetail();
                    EventBus.getDefault().post(new ConstantEvent(16));
                    // The server's msg is shown on success and on failure alike.
                    Toast.makeText(DriverDetailsOneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DriverDetailsOneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //取消熟车
    private void delScar(String car_id) {
        // Same request shape as ownScar, but sent to del_scar; on success it also calls
        // driverDetail again and posts ConstantEvent(16).
        SharedPreferences preferences = getSharedPreferences("User",
                Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> mapToken = new HashMap<>();
        map.put("car_id", car_id);
        mapToken.put("X-token", preferences.getString("token", "Null"));
        apiService.okHttpPost("https://www.app-backend.example/api/drivers/del_scar", map, mapToken, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, final Exception e) {
                Toast.makeText(DriverDetailsOneActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response) {
                Log.i("delScar", response);
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                if (baseBean.getCode().equals("200")) {
                    // Fetching the details again returns the button to the add state once the
                    // server confirms the removal.
                    driverDetail();
                    EventBus.getDefault().post(new ConstantEvent(16));
                    Toast.makeText(DriverDetailsOneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DriverDetailsOneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
        public void backV(Object backdata) {

        }
}
