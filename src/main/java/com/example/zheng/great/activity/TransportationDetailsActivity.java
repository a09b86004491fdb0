/*
 * Shows one freight order by its logistics number, which arrives in the launching intent's "id"
 * extra: a POST request returns the order details, which fill the text views, driver photos and a
 * map marker at the driver's reported location. The parsed response stays in orderDetailBean, and
 * the confirm-receipt and breach-application requests read the order number from it, so they do
 * nothing until it holds code "200". Tapping the location view fetches the driver's route into the
 * parallel lat and lng arrays. From those the code draws a polyline, fits the camera to the route
 * and animates a car marker along it. The activity forwards its lifecycle calls to the embedded
 * MapView.
 */
package com.example.zheng.great.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.GetDriverWayBean;
import com.example.zheng.great.bean.OrderDetailBean;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.GlideUtil;
import com.example.zheng.great.view.AlertLoadingDialog;
import com.example.zheng.great.view.CallPhoneDialog;
import com.example.zheng.great.view.MapRelativelayout;
import com.example.zheng.great.view.TriangleDrawable;
import com.example.zheng.great.view.easypopup.EasyPopup;
import com.example.zheng.great.view.easypopup.XGravity;
import com.example.zheng.great.view.easypopup.YGravity;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so the back, more, location and confirm-receipt views share one
 * onClick that dispatches by view id.
 */
public class TransportationDetailsActivity extends IBaseActivity implements View.OnClickListener {


    /**
     * Created in onCreate; onResume, onPause and onDestroy forward to it because the map view
     * needs its host's lifecycle calls.
     */
    private MapView mapView;

    /**
     * Each is looked up in initView and filled only by the success branch of order_detail's
     * callback.
     */
    private TextView tv_waybill_number,//运单号
            tv_order_time,//下单时间
            tv_start_city,//起始城市
            tv_start_date,//出发日期
            tv_end_city,//目的城市
            tv_end_date,//预计到达日期
            tv_good_name,//货物名称
            tv_jizhuangjixie,//计装机械
            tv_pay_method,//支付方式
            tv_free,//运费
            tv_name,//姓名
            tv_identity_number,//身份证号
            tv_more,//更多
            tv_car;//车辆信息

    /**
     * Read in initView; sent as logistics_no to the detail and route requests and passed as "id"
     * to the agreement screen.
     */
    private String id;//物流号
    /**
     * Null until the detail response is parsed; settle_accounts and ebay return early unless it is
     * non-null and its code is "200".
     */
    private OrderDetailBean orderDetailBean;

    private EditText et_remark;//备注信息


    private CircleImageView simple_user;

    private LinearLayout ll_dial_number1;//打电话

    /**
     * Obtained from mapView in onCreate; all markers, camera moves, the polyline and the info
     * window adapter go through it.
     */
    private AMap aMap;

    /**
     * A container's existing children are replaced by a Glide-loaded image only when the matching
     * photo URL is non-empty.
     */
    private LinearLayout rl_image1, rl_image2, rl_image3;//图片

    /**
     * Built once by initMorePop; showMorePop only anchors and shows it.
     */
    private EasyPopup easyPopup;

    /**
     * Start as empty arrays so readLatLngs yields an empty list before any route loads;
     * getDriverWay replaces both with arrays of equal length, index i of each forming route point
     * i.
     */
    private double[] lat = new double[0];//纬度
    private double[] lng = new double[0];//经度

    /**
     * 平滑移动的实现
     */
    private SmoothMoveMarker moveMarker;
    private MyLocationStyle myLocationStyle;

    /**
     * Supplies the layout resource that the base class inflates.
     */
    @Override
    protected int setActivityView() {
        return R.layout.activity_transportation_details;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before getMap is called; aMap is
        // assigned only while it is still null.
        super.onCreate(savedInstanceState);

        //重点
        mapView = (MapView) findViewById(R.id.map);
        //获取地图对象
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

    }

    @Override
    protected void initView() {
        // Reads the logistics number and binds views and listeners; no network request starts
        // here.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        //页面滚动
        final ScrollView scrollview = findViewById(R.id.scrollview);
        LinearLayout iv_back = findViewById(R.id.iv_back);
        //重点  获取整个布局
        MapRelativelayout mapRLL = findViewById(R.id.mapRLL);
        //查看协议
        TextView tv_xieyi = findViewById(R.id.tv_xieyi);
        // Opens YonghuxieyiActivity with the same logistics number under "id".
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(TransportationDetailsActivity.this,YonghuxieyiActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        //运单号
        tv_waybill_number = findViewById(R.id.tv_waybill_number);
        //下单时间
        tv_order_time = findViewById(R.id.tv_order_time);
        //起始城市
        tv_start_city = findViewById(R.id.tv_start_city);
        //出发日期
        tv_start_date = findViewById(R.id.tv_start_date);
        //目的城市
        tv_end_city = findViewById(R.id.tv_end_city);
        //预计到达日期
        tv_end_date = findViewById(R.id.tv_end_date);
        //货物名称
        tv_good_name = findViewById(R.id.tv_good_name);
        //计装机械
        tv_jizhuangjixie = findViewById(R.id.tv_jizhuangjixie);
        //支付方式
        tv_pay_method = findViewById(R.id.tv_pay_method);
        //运费
        tv_free = findViewById(R.id.tv_free);
        //备注
        et_remark = findViewById(R.id.et_remark);
        //姓名
        tv_name = findViewById(R.id.tv_name);
        //车辆
        tv_car = findViewById(R.id.tv_car);
        //打电话
        ll_dial_number1 = findViewById(R.id.ll_dial_number1);
        //司机头像、
        simple_user = findViewById(R.id.simple_user);
        //身份证号
        tv_identity_number = findViewById(R.id.tv_identity_number);
        //更多
        tv_more = findViewById(R.id.tv_more);
        //司机位置
        TextView tv_location = findViewById(R.id.tv_location);
        // Location, back, more and confirm-receipt all route to this activity's onClick.
        tv_location.setOnClickListener(this);
        //确认收货
        TextView tv_confirm_receipt = findViewById(R.id.tv_confirm_receipt);

        ///重点我们在进行地图的单点触控事件的时候需要动态的使最外层的ScrollView进行请求不要拦截滑动事件
        mapRLL.setScrollView(scrollview);

        iv_back.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        tv_confirm_receipt.setOnClickListener(this);
        //司机上传图片
        rl_image1 = findViewById(R.id.rl_image1);
        rl_image2 = findViewById(R.id.rl_image2);
        rl_image3 = findViewById(R.id.rl_image3);


    }

    @Override
    protected void initData() {
        // Starts the asynchronous detail request, then builds the popup; building the popup does
        // not depend on the response.
        order_detail();
        //更多弹窗
        initMorePop();


    }

    /**
     * Returns null: this screen sends its requests directly through ApiService.
     */
    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void backV(Object data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }



    @Override
    public void onClick(View v) {
        // Ids without a case fall through and are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_location:
                //司机位置
                getDriverWay();
                break;

            case R.id.tv_confirm_receipt:
                //确认收货
                settle_accounts();
                break;

            case R.id.tv_more:
                //更多
                showMorePop(v);

                break;
        }
    }

    //订单详情
    private void order_detail() {
        // The loading dialog stays up for the request; the failure callback, the non-200 branch,
        // the catch block and the success branch each dismiss it.
        final AlertLoadingDialog dialog = new AlertLoadingDialog(TransportationDetailsActivity.this);
        dialog.show("请稍后...");
        // The token comes from the "User" preferences under "token"; when none is stored, the
        // string "Null" is sent in the X-token header.
        SharedPreferences read = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headMap = new HashMap<>();
        //物流号
        params.put("logistics_no", id);
        //用户token
        headMap.put("X-token", read.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/order/order_detail", params, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // Kept in the field so later taps (dialing, confirm receipt, breach
                    // application) can read it.
                    orderDetailBean = gson.fromJson(response, OrderDetailBean.class);
                    // On code "200" every view is bound from the data object; the fare suffix
                    // follows load_type: 1 appends 元/吨, 2 appends 元/方, and any other value leaves
                    // tv_free as it was.
                    if (orderDetailBean.getCode().equals("200")) {
                        //打电话
                        ll_dial_number1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //使用系统拨号
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailBean.getData().getLogistics_info().getMobile()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                        //运单号
                        tv_waybill_number.setText("运单号:" + orderDetailBean.getData().getLogistics_info().getLogistics_no());

                        //下单时间
                        tv_order_time.setText(orderDetailBean.getData().getLogistics_info().getCreate_time());

                        //起始城市
                        tv_start_city.setText(orderDetailBean.getData().getSource_info().getStart_city());

                        //目的城市
                        tv_end_city.setText(orderDetailBean.getData().getSource_info().getEnd_city());

                        //出发日期
                        tv_start_date.setText(orderDetailBean.getData().getSource_info().getLoading_data() + " " + orderDetailBean.getData().getSource_info().getLoading_time());
                        //货物名称
                        tv_good_name.setText(orderDetailBean.getData().getSource_info().getSource_name());

                        //计装机械
                        tv_jizhuangjixie.setText(orderDetailBean.getData().getSource_info().getFare_type());
                        //支付方式
                        tv_pay_method.setText(orderDetailBean.getData().getSource_info().getPay_type());

                        //1重量-吨kg 2体积-方m^3
                        if (orderDetailBean.getData().getSource_info().getLoad_type() == 1) {
                            //运费
                            tv_free.setText(orderDetailBean.getData().getSource_info().getFare() + "元/吨");

                        } else if (orderDetailBean.getData().getSource_info().getLoad_type() == 2) {
                            //运费
                            tv_free.setText(orderDetailBean.getData().getSource_info().getFare() + "元/方");

                        }

                        //备注
                        et_remark.setText(orderDetailBean.getData().getSource_info().getNote());

                        //用户头像
                        Glide.with(TransportationDetailsActivity.this).load(orderDetailBean.getData().getLogistics_info().getAvatar()).apply(GlideUtil.options).into(simple_user);
                        //姓名
                        tv_name.setText(orderDetailBean.getData().getLogistics_info().getUsername());
                        //车辆及身份证号
                        tv_car.setText(orderDetailBean.getData().getLogistics_info().getPlate() + " " + orderDetailBean.getData().getLogistics_info().getCar_model() + " " + orderDetailBean.getData().getLogistics_info().getCar_length());
                        tv_identity_number.setText(orderDetailBean.getData().getLogistics_info().getId_card());
                        // Three new ImageViews are made per response; each is attached only if its
                        // URL is present, after removeAllViews clears what that container already
                        // held.
                        ImageView imageView = new ImageView(MyApp.mContext);
                        ImageView imageView2 = new ImageView(MyApp.mContext);
                        ImageView imageView3 = new ImageView(MyApp.mContext);
                        //图片
                        if (!TextUtils.isEmpty(orderDetailBean.getData().getLogistics_info().getLoading_pic())) {
                            rl_image1.removeAllViews();
                            Glide.with(TransportationDetailsActivity.this).load(orderDetailBean.getData().getLogistics_info().getLoading_pic()).into(imageView);
                            rl_image1.addView(imageView);

                        }
                        if (!TextUtils.isEmpty(orderDetailBean.getData().getLogistics_info().getDischarge_pic())) {

                            rl_image2.removeAllViews();
                            Glide.with(TransportationDetailsActivity.this).load(orderDetailBean.getData().getLogistics_info().getDischarge_pic()).into(imageView2);
                            rl_image2.addView(imageView2);
                        }
                        if (!TextUtils.isEmpty(orderDetailBean.getData().getLogistics_info().getReceipt_pic())) {

                            rl_image3.removeAllViews();
                            Glide.with(TransportationDetailsActivity.this).load(orderDetailBean.getData().getLogistics_info().getReceipt_pic()).into(imageView3);
                            rl_image3.addView(imageView3);
                        }
                        //司机位置
                        initAMap(orderDetailBean.getLocation().getLat(), orderDetailBean.getLocation().getLon());


                        // Dismissed only after binding and map setup finish; a null getter result
                        // or an unparseable coordinate throws into the catch, which dismisses it
                        // instead.
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        // For any code other than "200" the server's msg is shown as-is.
                        Toast.makeText(TransportationDetailsActivity.this, orderDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses both coordinate strings; a non-numeric value throws NumberFormatException, which
     * reaches order_detail's catch. CameraPosition takes target, zoom, tilt and bearing, so this
     * centres at zoom 15 with tilt 0 and bearing 30.
     */
    private void initAMap(String lat, String lon) {
        //设置地图缩放级别
        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 15, 0, 30));
        aMap.moveCamera(mCameraUpdate);
        //绘制标记点
        drawMarkers(lat, lon);
    }

    /**
     * Adds one draggable purple pin at the given point; each call adds another marker without
     * removing earlier ones.
     */
    public void drawMarkers(String lat, String lon) {
        //显示标记点
        // 准备 marker 的一些必要的选项数据
        MarkerOptions markerOptions = new MarkerOptions()
                // 标注的位置
                .position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)))
                //自定义标注的图标
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin))
                // 标注可拖动
                .draggable(true);
        //将 marker 添加到地图上
        Marker marker = aMap.addMarker(markerOptions);
        //显示信息窗口
        marker.showInfoWindow();

    }

    //司机行走的路线
    private void getDriverWay() {
        // Uses the same loading-dialog pattern as order_detail; the dialog closes on failure,
        // after handling any response, or in the catch.
        final AlertLoadingDialog dialog = new AlertLoadingDialog(TransportationDetailsActivity.this);
        dialog.show("请稍后...");
        SharedPreferences read = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headMap = new HashMap<>();
        //物流号
        params.put("logistics_no", id);
        //用户token
        headMap.put("X-token", read.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/order/get_driver_way", params, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    GetDriverWayBean getDriverWayBean = gson.fromJson(response, GetDriverWayBean.class);
                    if (getDriverWayBean.getCode().equals("200")) {
                        // Both arrays are sized from the route list so indices line up; a route of
                        // 3 points gives arrays of length 3, and readLatLngs then returns 3
                        // LatLngs in server order.
                        lat = new double[getDriverWayBean.getData().getWay().size()];
                        lng = new double[getDriverWayBean.getData().getWay().size()];
                        for (int i = 0; i < getDriverWayBean.getData().getWay().size(); i++) {
                            lat[i] = Double.parseDouble(getDriverWayBean.getData().getWay().get(i).getLat());
                            lng[i] = Double.parseDouble(getDriverWayBean.getData().getWay().get(i).getLon());
                        }

                        //初始化
                        initMoveMarker();
                        // initMoveMarker has already drawn the polyline and set the marker's
                        // points; movement starts only when at least one point arrived, and it
                        // begins at the first point.
                        if (lat.length != 0) {
                            moveMarker.setPosition(new LatLng(lat[0], lng[0]));
                            // setPoints is given a fresh list again after setPosition puts the
                            // marker on the first point.
                            List<LatLng> list = readLatLngs();
                            moveMarker.setPoints(list);
                            moveMarker.startSmoothMove();
                        }
                    } else {
                        Toast.makeText(TransportationDetailsActivity.this, getDriverWayBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }


                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }


    //订单确认收货
    private void settle_accounts() {
        // Does nothing until the order detail has loaded with code "200", since the order number
        // comes from it; no loading dialog is shown and the failure callback does nothing.
        if (orderDetailBean == null || !"200".equals(orderDetailBean.getCode())) {
            return;
        }
        SharedPreferences read = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headMap = new HashMap<>();
        //订单号
        params.put("order_no", orderDetailBean.getData().getLogistics_info().getOrder_no());
        //用户token
        headMap.put("X-token", read.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/order/settle_accounts", params, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                // Both branches show baseBean's msg, so the user sees the server's text whichever
                // branch runs.
                if (orderDetailBean.getCode().equals("200")) {
                    Toast.makeText(TransportationDetailsActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(TransportationDetailsActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //自定义信息窗口
    private AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        // getInfoWindow returns a non-null view, which the map uses as the whole window; both
        // callbacks return the same shared layout.
        @Override
        public View getInfoWindow(Marker marker) {
            return getInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return getInfoWindowView(marker);
        }
    };

    /**
     * 自定义View
     */
    private LinearLayout infoWindowLayout;

    /**
     * Creates one vertical LinearLayout with the infowindow_bg background on first use and reuses
     * it for every marker; no child views are added to it.
     */
    private View getInfoWindowView(Marker marker) {
        if (infoWindowLayout == null) {
            infoWindowLayout = new LinearLayout(this);
            infoWindowLayout.setOrientation(LinearLayout.VERTICAL);
            infoWindowLayout.setBackgroundResource(R.drawable.infowindow_bg);

        }
        return infoWindowLayout;
    }


    /**
     * 更多弹窗：联系客服、申请违约
     */
    private void initMorePop() {
        // The popup's inner views are looked up after apply(), which builds the content from
        // layout_right_pop; the arrow view gets a white TriangleDrawable of size 12.
        easyPopup = EasyPopup.create()
                .setContext(TransportationDetailsActivity.this)
                .setContentView(R.layout.layout_right_pop)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#ffffff")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply();

        //联系客服
        TextView tv_contact_customer_service = easyPopup.findViewById(R.id.tv_contact_customer_service);
        TextView tv_apply_for_breach_of_contract = easyPopup.findViewById(R.id.tv_apply_for_breach_of_contract);

        tv_contact_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the call dialog opens, so the two are not shown
                // together.
                easyPopup.dismiss();
                //呼出拨打电话框
                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(TransportationDetailsActivity.this);
                callPhoneDialog.show();

            }
        });

        tv_apply_for_breach_of_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, then the breach dialog is built and shown.
                easyPopup.dismiss();
                //申请违约
                apply_for_breach_of_contract();

            }
        });


    }

    private void showMorePop(View v) {
        // Shows the popup below the tapped view with right edges aligned.
        easyPopup.showAtAnchorView(v, YGravity.BELOW, XGravity.ALIGN_RIGHT);
    }

    /**
     * Holds the most recently shown breach dialog; ebay's success callback dismisses whichever
     * dialog the field refers to when the response arrives.
     */
    private Dialog breachDialog;

    /**
     * 申请违约
     */
    private void apply_for_breach_of_contract() {
        // Each call inflates a new dialog_default_application view and builds a new dialog,
        // replacing breachDialog.
        AlertDialog.Builder view = new AlertDialog.Builder(TransportationDetailsActivity.this);
        View views = View.inflate(TransportationDetailsActivity.this, R.layout.dialog_default_application, null);
        view.setView(views);
        final EditText shu = views.findViewById(R.id.ed_shu);
        LinearLayout quxiao = views.findViewById(R.id.quxiao);
        LinearLayout queding = views.findViewById(R.id.queding);
        breachDialog = view.show();
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                breachDialog.dismiss();

            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only reason is rejected with a toast and the dialog stays
                // open; otherwise the trimmed text is submitted and the dialog stays open until
                // the server answers "200".
                if (TextUtils.isEmpty(shu.getText().toString().trim())) {
                    Toast.makeText(TransportationDetailsActivity.this, "请输入违约申请的原因!", Toast.LENGTH_SHORT).show();

                } else {
                    //提交违约申请
                    ebay(shu.getText().toString().trim());
                }
            }
        });

        breachDialog.show();
    }


    /**
     * Sends order_no and the reason as content; returns early unless the order detail loaded with
     * code "200".
     */
    private void ebay(String reason) {
        if (orderDetailBean == null || !"200".equals(orderDetailBean.getCode())) {
            return;
        }
        SharedPreferences read = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headMap = new HashMap<>();
        //订单号
        params.put("order_no", orderDetailBean.getData().getLogistics_info().getOrder_no());
        //申请原因
        params.put("content", reason);
        //用户token
        headMap.put("X-token", read.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/order/ebay", params, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                // Only a "200" response closes the breach dialog; on any other code the user can
                // edit the reason and submit again.
                if (baseBean.getCode().equals("200")) {
                    breachDialog.dismiss();
                    Toast.makeText(TransportationDetailsActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(TransportationDetailsActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * 初始化
     */
    private void initMoveMarker() {
        // Draws the route polyline, then animates the camera to a bounds that includes every route
        // point, with 100 pixels of padding.
        addPolylineInPlayGround();
        List<LatLng> list = readLatLngs();
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < list.size(); i++) {
            b.include(list.get(i));
        }
        LatLngBounds bounds = b.build();
        //移动地图，所有marker自适应显示。LatLngBounds与地图边缘100像素的填充区域
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        // The SmoothMoveMarker and its car icon are created once and reused on later taps; only
        // its points are replaced.
        if (moveMarker == null) {
            moveMarker = new SmoothMoveMarker(aMap);
            moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
        }
        moveMarker.setPoints(list);
        // The SmoothMoveMarker total duration is given in seconds, so the whole route plays over
        // 40 seconds however many points it has.
        moveMarker.setTotalDuration(40);
        //自定义信息窗口
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        // The listener logs the distance value reported on each move step.
        moveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(final double distance) {
                Log.i("MY", "distance:  " + distance);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });

    }


    /**
     * 将轨迹加入到地图上
     */
    private void addPolylineInPlayGround() {
        // Each call adds another polyline from the current lat/lng arrays, with the custtexture
        // texture, gradient and width 18; earlier polylines stay on the map.
        List<LatLng> list = readLatLngs();
        List<LatLng> shapeList = new ArrayList<LatLng>();
        aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory
                        .fromResource(R.drawable.custtexture))
                .addAll(list)
                .useGradient(true)
                .width(18));
    }

    /**
     * 将数组中的点放入到集合中
     */
    private List<LatLng> readLatLngs() {
        // Builds a new list on each call by pairing lat[i] with lng[i], so both arrays must have
        // the same length, as getDriverWay ensures; lat {30.1, 30.2} with lng {120.1, 120.2}
        // yields (30.1, 120.1) then (30.2, 120.2).
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < lat.length; i++) {
            points.add(new LatLng(lat[i], lng[i]));
        }
        return points;
    }
}
