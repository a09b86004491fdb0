/*
 * Shows one completed shipment, looked up by the "id" intent extra. initData posts that id as
 * logistics_no to the order-detail endpoint. The response fills the text fields, the driver avatar
 * and the loading, unloading and receipt pictures, then centres the map on the returned location
 * with one pin. Tapping the location view fetches the driver's track into the parallel lat/lng
 * arrays, draws it as a polyline and animates a car marker along it. The more button opens a popup
 * with a customer-service call dialog and a breach application whose reason is posted for this
 * order. Every request sends the token saved in the "User" preferences as the X-token header.
 */
package com.example.zheng.great.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 已完成订单详情
 */

public class ShippingCompletionDetailsActivity extends IBaseActivity implements View.OnClickListener {

    /**
     * Receives every lifecycle call below. The map it hosts is used only through aMap.
     */
    private MapView mapView;
    /**
     * Fetched once in onCreate. initAMap, drawMarkers, initMoveMarker and addPolylineInPlayGround
     * all draw on this same map, so markers and polylines pile up on it.
     */
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private TextView tv_more;
    /**
     * Built in initMorePop, which initData calls. showMorePop uses it without a null check, so it
     * depends on that setup having run.
     */
    private EasyPopup easyPopup;
    private TextView tv_waybill_number; //运单号
    private TextView tv_order_time; // 接单时间
    private TextView tv_start_city; //起始城市
    private TextView tv_start_date; //开始日期
    private TextView tv_end_city; //结束城市
    private TextView tv_end_date; //结束日期
    private TextView tv_good_name; //货名
    private TextView tv_jizhuangjixie; //几装几卸
    private TextView tv_pay_method; //付款方式
    private TextView tv_free; //运费
    private EditText et_remark; //备注
    private LinearLayout ll_dial_number1; //拨打电话
    private TextView tv_name; //司机姓名
    private TextView tv_car; //车牌号、车型、车长
    private CircleImageView simple_user; //司机头像
    private TextView tv_identity_number; //身份证号
    private TextView tv_time; //下单时间
    private TextView tv_order_id; //订单号
    private LinearLayout rl_image1; //装货图片
    private LinearLayout rl_image2; //卸货图片
    private LinearLayout rl_image3; //回单图片
    /**
     * Order key from the launching intent. It is sent as logistics_no by both the detail request
     * and the track request, and passed on to the agreement screen. If the extra is absent it is
     * null, and the requests send that null.
     */
    private String id;
    /**
     * Null until the detail response is parsed. The evaluation button and the breach request check
     * for null before reading it. The dial listener reads the phone number from it at tap time.
     */
    private OrderDetailBean orderDetailBean;
    private Dialog breachDialog;//违约申请对话框
    /**
     * Created lazily on first use and then returned for every marker, so all info windows share
     * one empty view.
     */
    private LinearLayout infoWindowLayout;
    /**
     * lat[i] and lng[i] together form track point i. Both start empty, so readLatLngs returns an
     * empty list until a track has been loaded.
     */
    private double[] lat = new double[0];
    private double[] lng = new double[0];
    /**
     * Null until the first non-empty track arrives, then kept for the life of the activity.
     */
    private SmoothMoveMarker moveMarker;


    /**
     * Both callbacks return the same view, so the custom frame and the contents area are
     * identical. The adapter takes effect only once initMoveMarker installs it on the map.
     */
    private AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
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
     * The marker argument is ignored. The result is the same vertical layout with the
     * infowindow_bg background and no children, built on the first call and reused afterwards.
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
     * Does nothing with the object passed in. This screen handles its responses in the request
     * callbacks below.
     */
    @Override
    public void backV(Object backbean) {

    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_shipping_completion_details;
    }

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is used. Each request is made directly through ApiService in this class.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        // The MapView must get the saved state before its map is used. Otherwise the map cannot
        // create or restore its rendering state.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        //设置地图
        if (aMap == null) {
            // The guard keeps one map instance. initAMap, which runs when the detail response
            // arrives, relies on this field being set.
            aMap = mapView.getMap();
        }
    }

    @Override
    protected void initView() {
        // Read before any listener or request uses it. The agreement click, the detail request and
        // the track request all pass this value on.
        id = getIntent().getStringExtra("id");
        //得到ScrollView
        ScrollView scrollview = findViewById(R.id.scrollview);
        LinearLayout iv_back = findViewById(R.id.iv_back);
        MapRelativelayout mapRLL = findViewById(R.id.mapRLL);
        TextView tv_xieyi = findViewById(R.id.tv_xieyi);
        // Opens the agreement screen for the same order, keyed by the same id.
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShippingCompletionDetailsActivity.this,YonghuxieyiActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });//查看协议
        tv_waybill_number = findViewById(R.id.tv_waybill_number); //运单号
        tv_order_time = findViewById(R.id.tv_order_time); // 接单时间
        tv_start_city = findViewById(R.id.tv_start_city); //起始城市
        tv_start_date = findViewById(R.id.tv_start_date); //开始日期
        tv_end_city = findViewById(R.id.tv_end_city); //结束城市
        tv_end_date = findViewById(R.id.tv_end_date); //结束日期
        tv_good_name = findViewById(R.id.tv_good_name); //货名
        tv_jizhuangjixie = findViewById(R.id.tv_jizhuangjixie); //几装几卸
        tv_pay_method = findViewById(R.id.tv_pay_method); //付款方式
        tv_free = findViewById(R.id.tv_free); //运费
        et_remark = findViewById(R.id.et_remark); //备注
        tv_name = findViewById(R.id.tv_name); //司机姓名
        tv_car = findViewById(R.id.tv_car); //车牌号、车型、车长
        ll_dial_number1 = findViewById(R.id.ll_dial_number1); //拨打电话
        simple_user = findViewById(R.id.simple_user); //司机头像
        tv_identity_number = findViewById(R.id.tv_identity_number); //身份证号
        tv_more = findViewById(R.id.tv_more);

        //司机位置
        TextView tv_location = findViewById(R.id.tv_location);
        // Handled in onClick, which starts the driver-track request.
        tv_location.setOnClickListener(this);



        tv_order_id = findViewById(R.id.tv_order_id); //订单号
        tv_time = findViewById(R.id.tv_time); //下单时间

        //设置'ScrollView'
        mapRLL.setScrollView(scrollview);
        iv_back.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        rl_image1 = findViewById(R.id.rl_image1); //装货图片
        rl_image2 = findViewById(R.id.rl_image2); //卸货图片
        rl_image3 = findViewById(R.id.rl_image3); //回单图片
        RoundTextView rt_evaluation = findViewById(R.id.rt_evaluation);
        // Handled in onClick. That branch refuses to open the evaluation screen until the order
        // detail has loaded.
        rt_evaluation.setOnClickListener(this);




    }

    @Override
    protected void initData() {
        // order_detail only starts the request. The views and the map are filled later, in its
        // onResponse. The popup is built right after.
        order_detail();
        initMorePop();
    }


    @Override
    //生命周期方法，恢复地图
    protected void onResume() {
        super.onResume();
        // Forwarding each lifecycle call keeps the map's rendering in step with the activity, as
        // the AMap MapView requires.
        mapView.onResume();
    }

    @Override
    //生命周期方法，暂停地图
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    //生命周期方法，Activity销毁时销毁地图
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources when the activity goes away.
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // iv_back, tv_more, rt_evaluation and tv_location are the views registered with this
        // listener. Any other id falls through and does nothing.
        switch (v.getId()){
            case R.id.iv_back: //返回键
                finish();
                break;
            case R.id.tv_more: //更多信息
                showMorePop(v);
                break;
            case R.id.rt_evaluation: //去评价
                // orderDetailBean is set only when a detail response arrives. Until then there is
                // no order number to pass on.
                if (orderDetailBean == null || orderDetailBean.getData() == null) {
                    Toast.makeText(this, "订单信息未加载", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(ShippingCompletionDetailsActivity.this,EvaluationActivity.class);
                // The evaluation screen receives the order number, not the logistics number held
                // in id.
                intent.putExtra("order_no",orderDetailBean.getData().getLogistics_info().getOrder_no());
                startActivity(intent);
                break;

            case R.id.tv_location: //司机位置
                getDriverWay();
                break;
        }
    }

    /**
     * Posts id as logistics_no, parses the reply into GetDriverWayBean and, when the code is
     * "200", copies each point's lat and lon strings into the arrays as doubles. The loading
     * dialog is dismissed on failure and in every response branch.
     */
    private void getDriverWay() {
        final AlertLoadingDialog dialog = new AlertLoadingDialog(this);
        dialog.show("请稍后...");
        SharedPreferences user = getSharedPreferences("User", MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        hashMap.put("logistics_no",id);
        // When no token has been saved, the literal string "Null" is sent as the header value.
        header.put("X-token",user.getString("token", "Null"));
        String url = "https://www.freight.example/api/order/get_driver_way";
        apiService.okHttpPost(url, hashMap, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                try {
                    GetDriverWayBean bean = new Gson().fromJson(response,GetDriverWayBean.class);
                    // The code is compared as a string. A reply with no code, or one that is not
                    // valid JSON, throws into the catch below.
                    if (bean.getCode().equals("200")){
                        // Both arrays are sized to the number of track points and refilled on
                        // every tap. A lat or lon string that is not numeric throws, and the catch
                        // below dismisses the dialog and shows a message.
                        lat = new double[bean.getData().getWay().size()];
                        lng = new double[bean.getData().getWay().size()];
                        for (int i = 0;i < bean.getData().getWay().size();i++){
                            lat[i]= Double.parseDouble(bean.getData().getWay().get(i).getLat());
                            lng[i]= Double.parseDouble(bean.getData().getWay().get(i).getLon());
                        }
                        // Each tap adds another polyline and refits the camera. The moving marker
                        // itself is created once and reused.
                        // An empty track gives zero-length arrays, and this check keeps an empty
                        // track from being drawn and lat[0] from being read.
                        if (lat.length != 0) {
                            initMoveMarker();
                            // Places the car on the first point before the animation starts. For a
                            // track of three points, it sits at (lat[0], lng[0]) and then moves
                            // through all three in order.
                            moveMarker.setPosition(new LatLng(lat[0], lng[0]));
                            List<LatLng> latLngs = readLatLngs();
                            moveMarker.setPoints(latLngs);
                            moveMarker.startSmoothMove();
                        }


                    }else {
                        // The toast text is read from this response.
                        Toast.makeText(ShippingCompletionDetailsActivity.this, new Gson().fromJson(response, BaseBean.class).getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed in both branches, so the loading dialog closes after any parsed
                    // reply.
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    Toast.makeText(ShippingCompletionDetailsActivity.this, "获取司机位置失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    private void showMorePop(View v) {
        // Opens the popup under the more button, with its right edge aligned to the button's right
        // edge.
        easyPopup.showAtAnchorView(v, YGravity.BELOW, XGravity.ALIGN_RIGHT);
    }

    //接口对接
    private void order_detail() {
        // The loading dialog stays up until either callback runs. Both the failure path and every
        // response branch dismiss it.
        final AlertLoadingDialog dialog = new AlertLoadingDialog(this);
        dialog.show("请稍后...");
        SharedPreferences user = getSharedPreferences("User", MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        hashMap.put("logistics_no",id);
        header.put("X-token",user.getString("token", "Null"));
        String url = "https://www.freight.example/api/order/order_detail";
        apiService.okHttpPost(url, hashMap, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Network failure leaves every field at its layout default and leaves the map
                // without a pin.
                dialog.dismiss();
                Toast.makeText(ShippingCompletionDetailsActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // Stored in the field so that later clicks can read it. It is replaced even when
                // the code is not "200".
                orderDetailBean = gson.fromJson(response,OrderDetailBean.class);
                if (orderDetailBean.getCode().equals("200")){
                    // Registered only after a successful response, so tapping the dial area before
                    // that does nothing.
                    ll_dial_number1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+orderDetailBean.getData().getLogistics_info().getMobile()));
                            // Opens the dialer with the number filled in. ACTION_DIAL does not
                            // place the call itself.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });//司机电话


                    // Values from logistics_info cover the driver and the order. Values from
                    // source_info cover the cargo and the route.
                    tv_waybill_number.setText("运单号:" + orderDetailBean.getData().getLogistics_info().getLogistics_no()); //运单号
                    tv_order_time.setText(orderDetailBean.getData().getLogistics_info().getCreate_time()); //接单时间
                    tv_start_city.setText(orderDetailBean.getData().getSource_info().getStart_city()); //起始城市
                    tv_end_city.setText(orderDetailBean.getData().getSource_info().getEnd_city()); //结束城市
                    // Loading date and loading time are joined with one space. For example, date D
                    // and time T give "D T".
                    tv_start_date.setText(orderDetailBean.getData().getSource_info().getLoading_data() + " " + orderDetailBean.getData().getSource_info().getLoading_time()); //开始日期
                    tv_good_name.setText(orderDetailBean.getData().getSource_info().getSource_name()); //货名
                    tv_jizhuangjixie.setText(orderDetailBean.getData().getSource_info().getFare_type()); //几装几卸
                    tv_pay_method.setText(orderDetailBean.getData().getSource_info().getPay_type()); //付款方式
                        // Load type 1 prices per ton and 2 per cubic metre. For example, a fare of
                        // 120 with type 1 shows "120元/吨". Any other type leaves tv_free as the
                        // layout set it.
                        if (orderDetailBean.getData().getSource_info().getLoad_type() == 1) { //吨
                            tv_free.setText(orderDetailBean.getData().getSource_info().getFare() + "元/吨");

                        }else if (orderDetailBean.getData().getSource_info().getLoad_type() == 2) { //方
                            tv_free.setText(orderDetailBean.getData().getSource_info().getFare()  + "元/方");

                        }
                    et_remark.setText(orderDetailBean.getData().getSource_info().getNote()); //备注
                    //加载司机头像
                    Glide.with(ShippingCompletionDetailsActivity.this)
                            .load(orderDetailBean.getData().getLogistics_info().getAvatar())
                            .apply(GlideUtil.options)
                            .into(simple_user); //司机头像



                    tv_name.setText(orderDetailBean.getData().getLogistics_info().getUsername()); //司机姓名
                    // Plate, car model and car length are joined by single spaces into one line.
                    tv_car.setText(orderDetailBean.getData().getLogistics_info().getPlate() + " " + orderDetailBean.getData().getLogistics_info().getCar_model() + " " + orderDetailBean.getData().getLogistics_info().getCar_length()); //车牌号、车型、车长
                    tv_identity_number.setText(orderDetailBean.getData().getLogistics_info().getId_card()); //身份证号
                    tv_order_id.setText(orderDetailBean.getData().getLogistics_info().getOrder_no()); //订单号
                    tv_time.setText(orderDetailBean.getData().getLogistics_info().getCreate_time()); //下单时间

                    //装货、卸货、回单图片
                    ImageView im1 = new ImageView(MyApp.mContext);
                    ImageView im2 = new ImageView(MyApp.mContext);
                    ImageView im3 = new ImageView(MyApp.mContext);
                    // All click listeners below share this one list and read it at click time.
                    // Each picture block clears and refills it, so the last block that runs sets
                    // what every listener opens.
                    final ArrayList<String> recordPaths = new ArrayList<String>();
                    //loading_pic装货图片
                    if (!TextUtils.isEmpty(orderDetailBean.getData().getLogistics_info().getLoading_pic())) {
                        String loadStr1 = orderDetailBean.getData().getLogistics_info().getLoading_pic();

                        // Clears whatever the container held, so the container shows only the new
                        // image.
                        rl_image1.removeAllViews();
                        Glide.with(ShippingCompletionDetailsActivity.this).load(loadStr1).into(im1);
                        rl_image1.addView(im1);
                        recordPaths.clear();
                        recordPaths.add(orderDetailBean.getData().getLogistics_info().getLoading_pic());
                        im1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShippingCompletionDetailsActivity.this, TaskBigImgActivity.class);
                                intent.putStringArrayListExtra("paths",recordPaths);
                                intent.putExtra("title","缺陷记录图片");
                                // Index 0 points to the loading picture, the only entry this block
                                // leaves in the list.
                                intent.putExtra("position",0);
                                startActivity(intent);
                            }
                        });
                    }
                    //discharge_pic卸货图片
                    if (!TextUtils.isEmpty(orderDetailBean.getData().getLogistics_info().getDischarge_pic())) {
                        String loadStr1 = orderDetailBean.getData().getLogistics_info().getDischarge_pic();

                        rl_image2.removeAllViews();
                        Glide.with(ShippingCompletionDetailsActivity.this).load(loadStr1).into(im2);
                        rl_image2.addView(im2);
                        recordPaths.clear();
                        // Refilled in the same order as the indices below: the loading picture at
                        // 0 and the unloading picture at 1.
                        recordPaths.add(orderDetailBean.getData().getLogistics_info().getLoading_pic());
                        recordPaths.add(orderDetailBean.getData().getLogistics_info().getDischarge_pic());

                        im2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShippingCompletionDetailsActivity.this, TaskBigImgActivity.class);
                                intent.putStringArrayListExtra("paths",recordPaths);
                                intent.putExtra("title","缺陷记录图片");
                                // Index 1 matches the unloading picture's place in the refilled
                                // list.
                                intent.putExtra("position",1);
                                startActivity(intent);
                            }
                        });
                    }
                    //receipt_pic回单图片
                    if (!TextUtils.isEmpty(orderDetailBean.getData().getLogistics_info().getReceipt_pic())) {
                        String loadStr1 = orderDetailBean.getData().getLogistics_info().getReceipt_pic();

                        rl_image3.removeAllViews();
                        Glide.with(ShippingCompletionDetailsActivity.this).load(loadStr1).into(im3);
                        rl_image3.addView(im3);
                        // With all three pictures present, the list ends as loading, unloading,
                        // receipt, matching indices 0, 1 and 2.
                        recordPaths.clear();
                        recordPaths.add(orderDetailBean.getData().getLogistics_info().getLoading_pic());
                        recordPaths.add(orderDetailBean.getData().getLogistics_info().getDischarge_pic());
                        recordPaths.add(orderDetailBean.getData().getLogistics_info().getReceipt_pic());
                        // Listeners are bound again here for im1 and im2, so each of the three
                        // thumbnails opens this three-entry list at its own index.
                        im1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShippingCompletionDetailsActivity.this, TaskBigImgActivity.class);
                                intent.putStringArrayListExtra("paths",recordPaths);
                                intent.putExtra("title","缺陷记录图片");
                                intent.putExtra("position",0);
                                startActivity(intent);
                            }
                        });
                        im2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShippingCompletionDetailsActivity.this, TaskBigImgActivity.class);
                                intent.putStringArrayListExtra("paths",recordPaths);
                                intent.putExtra("title","缺陷记录图片");
                                intent.putExtra("position",1);
                                startActivity(intent);
                            }
                        });
                        im3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShippingCompletionDetailsActivity.this, TaskBigImgActivity.class);
                                intent.putStringArrayListExtra("paths",recordPaths);
                                intent.putExtra("title","缺陷记录图片");
                                intent.putExtra("position",2);
                                startActivity(intent);
                            }
                        });
                    }

                    // The location comes from the top level of the response, not from getData().
                    // Its strings are parsed in initAMap, and a non-numeric value throws
                    // NumberFormatException inside this callback before the dialog is dismissed.
                    initAMap(orderDetailBean.getLocation().getLat(), orderDetailBean.getLocation().getLon());
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    Toast.makeText(ShippingCompletionDetailsActivity.this, orderDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    //显示地图
    private void initAMap(String lat, String lon) {
        // The camera centres on the parsed point at zoom level 15, with tilt 0 and bearing 30.
        CameraUpdate mCamera = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 15, 0, 30));
        aMap.moveCamera(mCamera);
        // The same strings are parsed again to place the pin at the camera centre.
        drawMarkers(lat, lon);

    }

    /*
 * 往地图上添加marker
 */
    public void drawMarkers(String lat, String lon) {
        // A purple pin at the point that the user can drag.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon))).icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)).draggable(true);
        Marker mMarker = aMap.addMarker(markerOptions);
        // Opens the pin's info window straight away. It uses the custom adapter only if
        // initMoveMarker has already installed it.
        mMarker.showInfoWindow();// 设置默认显示一个infowinfow
    }


    //各种弹窗
    private void initMorePop() {
        // The popup is built once. Each tap on the more button shows this same instance again.
        easyPopup = EasyPopup.create()
                .setContext(ShippingCompletionDetailsActivity.this)
                .setContentView(R.layout.layout_right_pop)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        //三角指示器
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#ffffff")));
                    }

                })

                //允许点击外部关闭，背景变暗
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply();
        // Looked up after apply(), once the popup's content view exists.
        TextView tv_contact_customer_service = easyPopup.findViewById(R.id.tv_contact_customer_service);
        TextView tv_apply_for_breach_of_contract = easyPopup.findViewById(R.id.tv_apply_for_breach_of_contract);

        tv_contact_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed first, so the call dialog is not shown on top of it.
                easyPopup.dismiss();
                final CallPhoneDialog callPhoneDialog = new CallPhoneDialog(ShippingCompletionDetailsActivity.this);
                callPhoneDialog.show();
            }
        });

        tv_apply_for_breach_of_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before the breach dialog opens.
                easyPopup.dismiss();
                //申请违约
                apply_for_breach_of_contract();
            }
        });

    }


    /**
     * Each call inflates a new dialog and replaces breachDialog. The confirm button sends the
     * trimmed reason, and the cancel button only closes the dialog.
     */
    private void apply_for_breach_of_contract() {
        final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(ShippingCompletionDetailsActivity.this);
        View inflate = View.inflate(ShippingCompletionDetailsActivity.this, R.layout.dialog_default_application, null);
        dialog.setView(inflate);
        final EditText shu = inflate.findViewById(R.id.ed_shu);
        LinearLayout quxiao = inflate.findViewById(R.id.quxiao);
        LinearLayout queding = inflate.findViewById(R.id.queding);

        // The dialog is kept in breachDialog so the ebay callback can close it after the request.
        breachDialog = dialog.show();
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                breachDialog.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or whitespace-only reason shows a toast and sends nothing. The dialog
                // stays open so the reason can be entered.
                if (TextUtils.isEmpty(shu.getText().toString().trim())) {
                    Toast.makeText(ShippingCompletionDetailsActivity.this, "请输入违约申请的原因!", Toast.LENGTH_SHORT).show();
                }else{
                    //申请违约接口对接
                    ebay(shu.getText().toString().trim());
                }
            }
        });
        breachDialog.show();
    }

    /**
     * Posts the order number as order_no and the reason as content. The check comes before any
     * request, so nothing is sent while the detail is still loading.
     */
    private void ebay(String reason) {
        SharedPreferences user = getSharedPreferences("User", MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        if (orderDetailBean == null || orderDetailBean.getData() == null) {
            Toast.makeText(ShippingCompletionDetailsActivity.this, "订单信息未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        //拿到order_id
        hashMap.put("order_no", orderDetailBean.getData().getLogistics_info().getOrder_no());
        //申请原因
        hashMap.put("content", reason);
        header.put("X-token",user.getString("token", "Null"));
        String url = "https://www.freight.example/api/order/ebay";
        apiService.okHttpPost(url, hashMap, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On network failure the breach dialog stays open, so the same reason can be sent
                // again.
                Toast.makeText(ShippingCompletionDetailsActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                // Only a "200" reply closes the dialog. Any other code shows the server's message
                // and keeps the dialog open for another try.
                if (baseBean.getCode().equals("200")) {
                    breachDialog.dismiss();
                    Toast.makeText(ShippingCompletionDetailsActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(ShippingCompletionDetailsActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Draws the current track, then animates the camera to fit every point with 100 pixels of
     * padding. It creates the car marker on first use and loads it with the points for a 40-second
     * traversal. It reads lat/lng through readLatLngs, so getDriverWay fills those arrays before
     * calling it.
     */
    private void initMoveMarker() {
        addPolylineInPlayGround();
        List<LatLng> latLngs = readLatLngs();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Every point widens the bounds. A one-point track gives bounds that cover that single
        // point.
        for (int i = 0; i < latLngs.size(); i++) {
            builder.include(latLngs.get(i));
        }
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        if (moveMarker == null) {
            moveMarker = new SmoothMoveMarker(aMap);
            // The car icon is set only when the marker is created. Later tracks reuse the same
            // marker and icon.
            moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
        }
        moveMarker.setPoints(latLngs);
        moveMarker.setTotalDuration(40);

        // Installed here, so info windows use the shared layout only after a track has been shown.
        aMap.setInfoWindowAdapter(infoWindowAdapter);

        moveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(final double distance) {
                // Logs each distance value that the marker reports while it moves. The posted
                // runnable is empty, so nothing on screen changes in response.
                Log.i("MY","distance:  "+distance);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

    }


    /**
     * 添加漫游点图层
     */
    private void addPolylineInPlayGround() {
        // Builds the polyline from the current arrays with the custtexture bitmap as its texture,
        // a gradient and a width of 18.
        List<LatLng> list = readLatLngs();
        List<LatLng> mList = new ArrayList<LatLng>();
        PolylineOptions mOption = new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture)).addAll(list)
                .useGradient(true).width(18);
        aMap.addPolyline(mOption);
    }

    /**
     * Pairs lat[i] with lng[i] into a new list on every call. This depends on both arrays having
     * the same length, which getDriverWay keeps by sizing both from the same track size.
     */
    private List<LatLng> readLatLngs() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < lat.length; i++) {
            points.add(new LatLng(lat[i], lng[i]));
        }
        return points;
    }



}
