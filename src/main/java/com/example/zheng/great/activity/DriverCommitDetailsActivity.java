/*
 * Shows one driver's profile and their order list, loaded by id, with a button to dial the driver
 * and one that leaves the screen and posts an event. initView binds the views, and initData builds
 * the adapter before it starts the GET request. When the response arrives, it parses into
 * carsSourceDetail, fills the header fields, and refills the list the adapter draws from. The dial
 * button reads the same parsed object, so it only acts once a successful response has been stored.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.DriverCommitAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.CarsSourceDetail;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class DriverCommitDetailsActivity extends IBaseActivity implements View.OnClickListener {
    /**
     * The adapter is built over this list object. Responses refill it in place rather than
     * replacing it.
     */
    private List<CarsSourceDetail.DataBean.OrderInfoBean> orderInfoBeanList=new ArrayList<>();
    private RecyclerView recy;
    private TextView tv_immediate_delivery,tv_call_phone;
    private DriverCommitAdapter driverCommitAdapter;
    private RelativeLayout img_back;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_plate;
    private TextView tv_car_type;
    private TextView tv_car_long;
    private TextView tv_address;
    /**
     * Stays null until a response parses, and holds the last parsed result even when its code is
     * non-zero. The dial handler checks both cases.
     */
    private CarsSourceDetail carsSourceDetail;
    @Override
    protected int setActivityView() {
        return R.layout.activity_driver_commit_details;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // shared is not declared in this class. carsSourceDetail reads token and uid from it, so
        // it must be assigned before that request is built.
        shared=getSharedPreferences("User", MODE_PRIVATE);
        recy= (RecyclerView) findViewById(R.id.recy);
        tv_immediate_delivery= (TextView) findViewById(R.id.tv_immediate_delivery);
        tv_call_phone= (TextView) findViewById(R.id.tv_call_phone);

        // Without focus or its own nested scrolling, the list does not grab focus or scroll
        // separately, which leaves scrolling to its parent.
        recy.setFocusable(false);
        recy.setNestedScrollingEnabled(false);
        recy.setLayoutManager(new LinearLayoutManager(this));
        tv_immediate_delivery.setOnClickListener(this);
        tv_call_phone.setOnClickListener(this);
        img_back= (RelativeLayout) findViewById(R.id.img_back);
        iv_head= (ImageView) findViewById(R.id.iv_head);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_plate= (TextView) findViewById(R.id.tv_plate);
        tv_car_type= (TextView) findViewById(R.id.tv_car_type);
        tv_car_long= (TextView) findViewById(R.id.tv_car_long);
        tv_address= (TextView) findViewById(R.id.tv_address);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // The id is sent unchanged as the request's id parameter, including null when the extra is
        // absent.
        String id =intent.getStringExtra("id");
        // This runs before the request so driverCommitAdapter is non-null when onResponse calls
        // notifyDataSetChanged.
        initAdapter();
        carsSourceDetail(id);

    }

    @Override
    public void backV(Object o) {

    }
    private void initAdapter(){
        // The null check makes repeat calls harmless: the adapter is created and attached only
        // once.
        if(driverCommitAdapter==null){
            driverCommitAdapter=new DriverCommitAdapter(this,orderInfoBeanList);
            recy.setAdapter(driverCommitAdapter);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_immediate_delivery:
                // finish() only schedules the close, so the event below is still posted from this
                // call.
                finish();
                EventBus.getDefault().post(new ConstantEvent(17));
                break;
            case R.id.tv_call_phone:
                // Before a response arrives, or after an error code, there is no driver number, so
                // the tap does nothing.
                if (carsSourceDetail == null || carsSourceDetail.getCode() != 0) {
                    break;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + carsSourceDetail.getData().getDriver_info().getMobile()));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
        }
    }
    private void carsSourceDetail(String id){
        ApiService instance = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        // Missing credentials are sent as the literal text "Null" rather than being left out of
        // the map.
        map.put("token", shared.getString("token", "Null"));
        map.put("uid", shared.getString("uid", "Null"));
        map.put("id", id);
        instance.okHttpGet("https://freight.example/Driverinfo/carsSourceDetail", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                Toast.makeText(MyApp.mContext,"网络请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    carsSourceDetail = gson.fromJson(response, CarsSourceDetail.class);
                    // Code 0 marks success. Any other code shows the server's msg instead.
                    if (carsSourceDetail.getCode() == 0) {
                        // Glide bound to this activity stops the load if the activity is destroyed
                        // first.
                        Glide.with(DriverCommitDetailsActivity.this).load(carsSourceDetail.getData().getDriver_info().getHead_img()).into(iv_head);
                        tv_name.setText("姓名:"+carsSourceDetail.getData().getDriver_info().getNickname());
                        tv_plate.setText("车牌号:"+carsSourceDetail.getData().getDriver_info().getPlate());
                        tv_car_type.setText("车型:"+carsSourceDetail.getData().getDriver_info().getCar_type());
                        tv_car_long.setText("车长:"+carsSourceDetail.getData().getDriver_info().getCars_length());
                        tv_address.setText("常住地址:"+carsSourceDetail.getData().getDriver_info().getAddress());
                        tv_call_phone.setText("联系司机:"+carsSourceDetail.getData().getDriver_info().getMobile());
                        // Clearing before addAll replaces the rows rather than appending, so a
                        // second response does not duplicate orders.
                        orderInfoBeanList.clear();
                        orderInfoBeanList.addAll(carsSourceDetail.getData().getOrder_info());
                        driverCommitAdapter.notifyDataSetChanged();



                    }else{
                        Toast.makeText(DriverCommitDetailsActivity.this,carsSourceDetail.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext,"数据解析异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
