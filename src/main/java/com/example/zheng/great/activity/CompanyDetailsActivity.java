/*
 * Shows one company's details loaded from the server and lets the user dial its number or add or
 * remove it as a collection. The id, company name and "isCollect" flag all come from the launching
 * Intent, and the token and uid come from the "User" shared preferences. initView binds the views
 * and picks the collect label from the flag, then initData reads preferences, wires the clicks and
 * starts the detail request. The parsed DepartmentDetail is kept in a field that the dial handler
 * reads later. A collect reply shows the server message and posts a ConstantEvent on the EventBus
 * only when location is on.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.LogisticsCompanyAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.DepartmentDetail;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.interfaces.GPS_Interface;
import com.example.zheng.great.presenter.GPS_Presenter;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * Also listens for GPS switch changes through GPS_Interface, which it only logs.
 */
public class CompanyDetailsActivity extends IBaseActivity implements View.OnClickListener,GPS_Interface {
    private GPS_Presenter gps_presenter;
    private RecyclerView recy;
    private LogisticsCompanyAdapter companyPurAdapter;
    private TextView intent_phone_text, send_offer_text, tv_title, tv_company_profile,tv_username,type_of_company,main_products,company_address;
    private ImageView iv_company_picture;
    private String id,companyName;
    /**
     * Null until the detail request succeeds in parsing, and replaced on every response, so the
     * dial button depends on it.
     */
    private DepartmentDetail departmentDetail;

    @Override
    protected void initView() {
        // Built with this activity both as context and as the GPS_Interface listener that receives
        // gpsSwitchState calls.
        gps_presenter = new GPS_Presenter(this, this);
        recy = findViewById(R.id.recy);
        ((RelativeLayout) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recy.setFocusable(false);
        // Nested scrolling is turned off so a scrolling parent moves the list along with the rest
        // of the page, and the list does not take focus.
        recy.setNestedScrollingEnabled(false);
        // Two-column grid for the adapter's items.
        recy.setLayoutManager(new GridLayoutManager(this, 2));
        intent_phone_text = findViewById(R.id.intent_phone_text);
        send_offer_text = findViewById(R.id.send_offer_text);
        tv_title = findViewById(R.id.tv_title);
        tv_company_profile = findViewById(R.id.tv_company_profile);
        iv_company_picture = findViewById(R.id.iv_company_picture);
        tv_username = findViewById(R.id.tv_username);
        type_of_company = findViewById(R.id.type_of_company);
        main_products = findViewById(R.id.main_products);
        company_address = findViewById(R.id.company_address);
        // An extra of "1" means the company is already collected, so the button offers removal;
        // any other value offers adding.
        if (getIntent().getStringExtra("isCollect").equals("1")){
            send_offer_text.setText("取消收藏");
        }else {
            send_offer_text.setText("收藏");
        }

    }

    @Override
    protected void initData() {
        // Must be assigned before departmentDetail and isCollect run, because both read token and
        // uid from it.
        shared = getSharedPreferences("User", MODE_PRIVATE);
        id = getIntent().getStringExtra("id");
        companyName = getIntent().getStringExtra("companyName");
        tv_title.setText(companyName);
        initAdapter();
        intentPhone();
        intentSendOffer();
        // Starts the asynchronous load; the views stay empty until onResponse fills them.
        departmentDetail(id);
    }

    private void intentSendOffer() {
        send_offer_text.setOnClickListener(this);
    }


    private void intentPhone() {
        intent_phone_text.setOnClickListener(this);
    }
    private void initAdapter() {
        // Guard so a second initData call keeps the existing adapter instead of replacing it.
        if (companyPurAdapter == null) {
            companyPurAdapter = new LogisticsCompanyAdapter(this);
            recy.setAdapter(companyPurAdapter);
        }
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_logistics_company_details;
    }

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter; this screen makes its own requests through ApiService.
        return null;
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.intent_phone_text:
                // Tapping before the detail reply arrives, or after a reply without data, does
                // nothing.
                if (departmentDetail == null || departmentDetail.getData() == null) {
                    break;
                }
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + departmentDetail.getData().getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.send_offer_text: //收藏
                // The operation follows the launch extra, "cancel" when it is "1" and "add"
                // otherwise.
                if (getIntent().getStringExtra("isCollect").equals("1")){
                    isCollect(id,"cancel");
                }else {
                    isCollect(id,"add");
                }

                break;
        }
    }

    private void departmentDetail(String id) {
        ApiService okHttpApi = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        // When no token or uid is stored, the literal string "Null" is sent in its place.
        map.put("token", shared.getString("token", "Null"));
        map.put("uid", shared.getString("uid", "Null"));
        map.put("id", id);
        String path = "https://api.logistics.example/Driverinfo/departmentDetail";
        okHttpApi.okHttpGet(path, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }
            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    // Assigned before the code is checked, so the field holds the reply even when
                    // the code shows an error.
                    departmentDetail = gson.fromJson(s, DepartmentDetail.class);
                    // A code of 0 fills the views, and any other code shows the server's msg as a
                    // toast.
                    if (departmentDetail.getCode()==0) {
                        // Only literal <p> and </p> tags are removed; for example "<p>Fast
                        // delivery</p>" shows as "Fast delivery", and any other markup stays as
                        // text.
                        String company_profile = departmentDetail.getData().getDesc().replace("<p>","").replace("</p>","");
                        tv_company_profile.setText(company_profile);
                        tv_username.setText(departmentDetail.getData().getUsername());
                        type_of_company.setText(departmentDetail.getData().getEnterprise_type());
                        main_products.setText(departmentDetail.getData().getProd_main());
                        company_address.setText(departmentDetail.getData().getAddress());

                        // Glide loads the thumbnail asynchronously and ties the request to this
                        // activity's lifecycle.
                        Glide.with(CompanyDetailsActivity.this).load(departmentDetail.getData().getThumb()).into(iv_company_picture);
                        intent_phone_text.setText("联系我们:" + departmentDetail.getData().getMobile());
                    } else {
                        Toast.makeText(CompanyDetailsActivity.this, departmentDetail.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached on malformed JSON and also when data or desc is null, since the
                    // calls above would then throw.
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Posts the company id together with operation "add" or "cancel", using the same stored token
     * and uid as the detail request.
     */
    private void isCollect(String id, String operation) {
        ApiService okHttpApi = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", shared.getString("token", "Null"));
        map.put("uid", shared.getString("uid", "Null"));
        map.put("operation", operation);
        map.put("id", id);
        String path = "https://www.freight.example/Driverinfo/isCollect";
        okHttpApi.okHttpPost(path, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(CompanyDetailsActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    UpUserImageBean bean = gson.fromJson(s, UpUserImageBean.class);
                    // The server message is shown whatever the result, before the event is
                    // considered.
                    Toast.makeText(CompanyDetailsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    // Event 14 follows an add and event 15 a cancel, and neither is posted while
                    // both location providers are off.
                    if (operation.equals("add")){
                        if(isOPen(CompanyDetailsActivity.this)){
                            EventBus.getDefault().post(new ConstantEvent(14));
                        }
                    }else if (operation.equals("cancel")){
                        if(isOPen(CompanyDetailsActivity.this)){
                            EventBus.getDefault().post(new ConstantEvent(15)); //取消
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                   }
            }
        });
    }
    @Override
    public void gpsSwitchState(boolean gpsSatate) {
        // Only logs the state reported by the presenter and changes nothing on screen.
        if(gpsSatate){
            Log.i("CompanyDetailsActivity","GPS开启");
        }else{
            Log.i("CompanyDetailsActivity","GPS关闭");
        }
    }
    //判断手机GPS是否开启
    public static final  boolean isOPen(final Context context) {
        // Static, so any Context works, and it checks the providers each time it is called instead
        // of caching the answer.
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // gps
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 网络
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
// 只要有其一就默认定位是开启的
        return gps || network;
    }
    /**
     * Sends the id as item_id with a fixed type of "30". With no stored token or uid it sends ""
     * and "-1". The reply is handled like isCollect's: toast the message, then post event 14 or 15
     * by operation when location is on.
     */
    private void add(String id, String operation) {
        String type_id = getIntent().getStringExtra("keyc_id");
        ApiService okHttpApi = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", shared.getString("token", ""));
        map.put("uid", shared.getString("uid", "-1"));
        map.put("item_id", id);
        map.put("type", "30");
        String path = "http://dj.shipping.example/api/collect/add";
        okHttpApi.okHttpPost(path, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    UpUserImageBean bean = gson.fromJson(s, UpUserImageBean.class);
                    Toast.makeText(CompanyDetailsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (operation.equals("add")){
                        if(isOPen(CompanyDetailsActivity.this)){
                            EventBus.getDefault().post(new ConstantEvent(14));
                        }
                    }else if (operation.equals("cancel")){
                        if(isOPen(CompanyDetailsActivity.this)){
                            EventBus.getDefault().post(new ConstantEvent(15)); //取消
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            }
        });
    }

    /**
     * Same request shape as add, with item_id and type "30", but aimed at a delete endpoint, and
     * it falls back to "Null" for a missing token or uid. The reply handling matches isCollect.
     */
    private void delCollect(String id, String operation) {
        String type_id = getIntent().getStringExtra("keyc_id");
        ApiService okHttpApi = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", shared.getString("token", "Null"));
        map.put("uid", shared.getString("uid", "Null"));
        map.put("item_id", id);
        map.put("type", "30");
        String path = "https://api.logistics.example/user/delCollect";
        okHttpApi.okHttpPost(path, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    UpUserImageBean bean = gson.fromJson(s, UpUserImageBean.class);
                    Toast.makeText(CompanyDetailsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (operation.equals("add")){
                        if(isOPen(CompanyDetailsActivity.this)){
                            EventBus.getDefault().post(new ConstantEvent(14));
                        }
                    }else if (operation.equals("cancel")){
                        if(isOPen(CompanyDetailsActivity.this)){
                            EventBus.getDefault().post(new ConstantEvent(15)); //取消
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    }
            }
        });
    }


}
