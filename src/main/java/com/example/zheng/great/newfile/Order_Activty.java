/*
 * Shows the details of one logistics order and a small vehicle-plate selection. The order number
 * and the creation and payment times come from the launching intent. The order id is posted with
 * the stored token and uid to an info endpoint, and the parsed reply fills the text views. Plates
 * are tracked in two paired sets: itemsArray and checkedItemsArray back the multi-choice dialog,
 * while itemsList and checkedItemsList back the grid adapter; selectCar writes both sets and the
 * CarNumberEvent handler trims them. The map view follows the activity lifecycle, and both the
 * return button and back go through a confirmation dialog before the screen closes.
 */
package com.example.zheng.great.newfile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.ReceivingAndDeliveringActivity;
import com.example.zheng.great.adapter.CarNumberAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.Find_Goods_DetailsBean;
import com.example.zheng.great.bean.GetWayCarListBean;
import com.example.zheng.great.event.CarNumberEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.CustomHelper;
import com.example.zheng.great.utils.TimeUtil;
import com.example.zheng.great.view.DefaultApplicationDialog;
import com.example.zheng.great.view.MapRelativelayout;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class Order_Activty extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Most of these text views are filled from the info response in info(). fagengduo and shougeng
     * are click targets that open the receiving and delivering screen.
     */
    private TextView details_name /* 产品名称 */, details_money, details_distance,
            details_carmodel, details_long/* 车长 */,
            details_source, details_consuming, details_payment,
            details_date, details_remarks/* 备注 */,
            fagengduo, zongliang/* 总量 */, shuodidian, didian;
    private LinearLayout order_fanhui/* 返回 */, ll_image_list /* 图片列表 */, ll_car_and_photo,
            ll_bottom_button;

    private RelativeLayout rl_open_remark;

    private RecyclerView recyclerview_car_number;

    private Button btn_update_place_of_delivery,/* 提交装货照片 */
            details_btn,/* 申请结算 */
            btn_default_application,/* 违约申请 */
            btn_delete_car;/* 删除车辆 */
    /**
     * tag, create_time, pay_time and order_sn are read from intent extras in initView. id is set
     * in info() and read again by getWayCarList.
     */
    private String tag, id, create_time, pay_time, order_sn;
    private TextView bianhao, chuangjian/* 创建时间 */, fukuan/* 付款时间 */;
    private TextView tv_open;/* 图片展开 */
    private TextView tv_select_car;/* 选择车辆 */
    private TextView shougeng;
    private LinearLayout rl_image1, rl_image2, rl_image3, rl_image4, rl_image5;/* 图片 */
    /**
     * itemsList is the list given to the car-number adapter. selectCar and the event handler
     * change it in place and then notify the adapter. itemsId is passed to the adapter alongside
     * it.
     */
    private List<String> itemsList/* 已选择的车辆 */,
            itemsId;
    /**
     * For each entry that selectCar added to itemsList, this list holds that plate's index in
     * itemsArray, in the same order. This is what lets a grid position be mapped back to a dialog
     * checkbox.
     */
    private List<Integer> checkedItemsList;

    private CarNumberAdapter carNumberAdapter;

    /**
     * Receives onCreate, onResume, onPause and onDestroy from this activity's matching callbacks.
     */
    private MapView mMapView = null;
    private MapRelativelayout mapRLL;/* 地图 */
    private TextView tv_retract/* 收起 */,
            tv_start_date,
            tv_end_date;

    private Find_Goods_DetailsBean.DataBean data;
    private SharedPreferences sp;
    private CustomHelper customHelper;
    private CommonPopupWindow popupWindow;

    private static final int IMAGE_PICKER = 1;
    private static final int REQUEST_CODE_SELECT = 2;
    /**
     * Records which of the five image slots, numbered 1 to 5, opened the photo popup.
     */
    private int clickPosition = 0;
    /**
     * itemsArray and checkedItemsArray are paired index by index, both in the dialog and in
     * selectCar's loops, so they must keep the same length.
     */
    private String[] itemsArray;/* 车辆对话框展示的车牌号 */
    private boolean[] checkedItemsArray;
    /**
     * Handed to the adapter once, when carNumberData builds it.
     */
    private boolean isEdit = true;/* 车辆标签是否可以编辑（删除） */
    private ImageView iv_open_remark;
    private ScrollView scrollView;

    @Override
    protected int setActivityView() {
        return R.layout.activity_order__activty;
    }

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is created. Network calls in this screen go straight through ApiService.
        return null;
    }


    @Override
    public void initView() {
        bianhao = (TextView) findViewById(R.id.bianhao);
        chuangjian = (TextView) findViewById(R.id.chuangjian);
        fukuan = (TextView) findViewById(R.id.fukuan);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        // getStringExtra returns null for a missing extra. setText(null) then leaves the view
        // empty.
        tag = getIntent().getStringExtra("tag");
        create_time = getIntent().getStringExtra("create_time");
        pay_time = getIntent().getStringExtra("pay_time");
        order_sn = getIntent().getStringExtra("order_sn");
        bianhao.setText(order_sn);
        chuangjian.setText(create_time);
        fukuan.setText(pay_time);
        itemsList = new ArrayList<>();/* 车辆信息 */
        itemsId = new ArrayList<>();
        // These two entries show in the grid before any dialog choice. The first confirm in
        // selectCar clears them.
        itemsList.add("11");
        itemsList.add("22");
        checkedItemsList = new ArrayList<>();
        // The four false values pair with the four plates in itemsArray on the next line.
        checkedItemsArray = new boolean[]{false, false, false, false};/* 四为数组设置为false，即复选框均不选中 */
        itemsArray = new String[]{"京N89786", "京N89787", "京N89788", "京N89789"};
        details_consuming = (TextView) findViewById(R.id.details_consuming);/* 耗时 */
        fagengduo = (TextView) findViewById(R.id.fagengduo);
        details_distance = (TextView) findViewById(R.id.details_distance);
        recyclerview_car_number = (RecyclerView) findViewById(R.id.recyclerview_car_number);
        ll_image_list = (LinearLayout) findViewById(R.id.ll_image_list);
        details_carmodel = (TextView) findViewById(R.id.details_carmodel);/* 距离 */
        details_long = (TextView) findViewById(R.id.details_long);/* 车长 */
        details_date = (TextView) findViewById(R.id.details_date);
        tv_retract = (TextView) findViewById(R.id.tv_retract);
        rl_image1 = (LinearLayout) findViewById(R.id.rl_image1);
        rl_image2 = (LinearLayout) findViewById(R.id.rl_image2);
        rl_image3 = (LinearLayout) findViewById(R.id.rl_image3);
        rl_image4 = (LinearLayout) findViewById(R.id.rl_image4);
        rl_image5 = (LinearLayout) findViewById(R.id.rl_image5);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        mapRLL = (MapRelativelayout) findViewById(R.id.mapRLL);
        mapRLL.setScrollView(scrollView);

        btn_update_place_of_delivery = (Button) findViewById(R.id.btn_update_place_of_delivery);
        btn_update_place_of_delivery.setOnClickListener(this);
        ll_car_and_photo = (LinearLayout) findViewById(R.id.ll_car_and_photo);
        order_fanhui = (LinearLayout) findViewById(R.id.order_fanhui);
        details_btn = (Button) findViewById(R.id.details_btn);
        details_payment = (TextView) findViewById(R.id.details_payment);
        details_btn.setOnClickListener(this);
        didian = (TextView) findViewById(R.id.didian);
        shuodidian = (TextView) findViewById(R.id.shuodidian);
        details_money = (TextView) findViewById(R.id.details_money);
        tv_retract.setOnClickListener(this);
        order_fanhui.setOnClickListener(this);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_select_car = (TextView) findViewById(R.id.tv_select_car);
        tv_select_car.setOnClickListener(this);
        zongliang = (TextView) findViewById(R.id.zongliang);/* 总量 */
        tv_open.setOnClickListener(this);
        fagengduo.setOnClickListener(this);
        shougeng = (TextView) findViewById(R.id.shougeng);
        ll_bottom_button = (LinearLayout) findViewById(R.id.ll_bottom_button);
        shougeng.setOnClickListener(this);
        details_remarks = (TextView) findViewById(R.id.details_remarks);
        details_source = (TextView) findViewById(R.id.details_source);
        details_remarks.setOnClickListener(this);
        details_name = (TextView) findViewById(R.id.details_name);

        iv_open_remark = (ImageView) findViewById(R.id.iv_open_remark);
        btn_default_application = (Button) findViewById(R.id.btn_default_application);
        btn_default_application.setOnClickListener(this);
        rl_open_remark = (RelativeLayout) findViewById(R.id.rl_open_remark);
        rl_open_remark.setOnClickListener(this);

        btn_delete_car = (Button) findViewById(R.id.btn_delete_car);
        // This button only shows a toast. No vehicle is removed.
        btn_delete_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyApp.mContext, "删除车辆", Toast.LENGTH_LONG).show();
            }
        });

        // Must run after itemsList and itemsId exist, so that the adapter receives those lists. It
        // must also run before any click or event that calls
        // carNumberAdapter.notifyDataSetChanged.
        carNumberData();

        // A failure while reading preferences or sending the request shows a short toast instead
        // of escaping initView.
        try {
            info();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "数据解析异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets sp and id as a side effect. getWayCarList reads both, so it needs this method to have
     * run first.
     */
    private void info() {
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        id = getIntent().getStringExtra("id");
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("l_id", id);
        // When the user has no stored token or uid, the literal text "Null" is sent in its place.
        hashMap.put("token", sp.getString("token", "Null"));
        hashMap.put("uid", sp.getString("uid", "Null"));
        apiService.okHttpPost("https://api.example/" + "logistics_source" + "/info", hashMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // The reply is mapped by Gson, and its data part is kept in the data field.
                final Find_Goods_DetailsBean detailsBean = new Gson().fromJson(response, Find_Goods_DetailsBean.class);

                data = detailsBean.getData();
                // Prefixing with "" turns a null value into the visible text "null" rather than an
                // empty view.
                tv_start_date.setText("" + data.getStart_data());
                tv_end_date.setText("" + data.getStart_time());
                Log.i("TAG", response);
                /* 备注 */
                details_remarks.setText(detailsBean.getData().getRemarks());
                /* 总量 */
                zongliang.setText(data.getNumber() + "(吨)");
                String create_time = "" + data.getEnterprise_name();
                /* 产品名称 */
                details_name.setText(data.getGoods_type());
                /* 付款  */
                details_money.setText(data.getPay_money() + "元/吨");
                /* 从哪里到哪里 */
                didian.setText(data.getStart_address() + data.getStart_addinfo());/* 从哪里 */
                shuodidian.setText(data.getPosting_address() + data.getAddr_detai());/* 到哪里 */
                details_date.setText(data.getUsecar_status());
                int pay_status = data.getPay_status();
                // A pay status of 1 shows 现付 and 2 shows 到付. Any other value leaves details_source
                // with its previous text.
                if (pay_status == 1) {
                    details_source.setText("现付");
                } else if (pay_status == 2) {
                    details_source.setText("到付");
                }
                details_payment.setText(data.getCar_model());/* 车型 */
                details_long.setText(data.getCar_length() + "米");/* 车长 */
                // The transport time is passed to TimeUtil as text, and the result is shown with
                // an hours suffix.
                String consuming = TimeUtil.chargeSecondsToNowTiem2("" + data.getTransport_time());
                String time1 = TimeUtil.generateTime(data.getTransport_time());/* 耗时 */
                details_consuming.setText(consuming + "小时");/* 耗时 */
                // The distance is rounded half-up to a whole number, parsed as an int, and then
                // integer-divided by 1000. For example, 12,499.6 rounds to 12500 and becomes 12
                // 公里, while 1,999 becomes 1 公里 because the division truncates. Integer.parseInt
                // works here because a scale-0 BigDecimal prints as plain digits. A value beyond
                // the int range would throw NumberFormatException.
                BigDecimal b = new BigDecimal(data.getTransport_distance());
                int intValue = Integer.parseInt("" + b.setScale(0, BigDecimal.ROUND_HALF_UP));
                /* 距离 */
                int lower = intValue / 1000;
                // lower is already a whole number, so this rounding leaves the value as it is.
                BigDecimal c = new BigDecimal(lower);
                BigDecimal setScale = c.setScale(0, BigDecimal.ROUND_HALF_UP);
                details_carmodel.setText(setScale + "公里");/* 距离 */
                String lat = data.getLat();
                String lng = data.getLng();
                String token = sp.getString("token", "null");
                String jing = sp.getString("jing", "null");
                String wei = sp.getString("wei", "null");
                // Catching RuntimeException covers both NumberFormatException for malformed text
                // and NullPointerException when lat or lng is null. Either way the error stays
                // inside the callback.
                try {
                    double lat1 = Double.parseDouble(lat);
                    double lng1 = Double.parseDouble(lng);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /* 获取车辆列表 */
    private void getWayCarList() {
        // Posts order_id taken from the id field, along with the stored token and uid. The parsed
        // reply is held only in a local variable.
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("order_id", id);
        hashMap.put("token", sp.getString("token", "Null"));
        hashMap.put("uid", sp.getString("uid", "Null"));
        apiService.okHttpPost("https://api.example/" + "logisticSource" + "/getWayCarList", hashMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                final GetWayCarListBean wayCarListBean = new Gson().fromJson(response, GetWayCarListBean.class);

            }
        });
    }

    /**
     * Lays the plates out in a three-column grid. Later changes reach the screen through
     * notifyDataSetChanged on this adapter, not through a new adapter.
     */
    private void carNumberData() {
        carNumberAdapter = new CarNumberAdapter(this, R.layout.layout_car_number, itemsList, isEdit, itemsId);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApp.mContext, 3);
        recyclerview_car_number.setLayoutManager(gridLayoutManager);
        recyclerview_car_number.setAdapter(carNumberAdapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets onEventMainThread receive CarNumberEvent. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        customHelper = CustomHelper.of();
        // The map is looked up after super.onCreate returns, so the layout must already be set by
        // then. Its onCreate receives the saved state.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering CarNumberEvent to a finished activity.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Unknown ids fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.order_fanhui:/* 返回 */
                showDialog();
                break;
            case R.id.details_btn:/* 申请结算 */
                // Only the button's background and text change locally. No request is sent.
                details_btn.setBackgroundResource(R.drawable.roundrect5_gray_no_radian);
                details_btn.setText("已申请结算（等待货主付款）");
                break;
            case R.id.fagengduo:
                // fagengduo and shougeng open the same screen with this order's id. Only the tag
                // differs: "1" here and "2" below.
                String id = getIntent().getStringExtra("id");
                Intent intent = new Intent(MyApp.mContext, ReceivingAndDeliveringActivity.class);
                intent.putExtra("tag", "1");
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.shougeng:
                String s_id = getIntent().getStringExtra("id");
                Intent s_intent = new Intent(MyApp.mContext, ReceivingAndDeliveringActivity.class);
                s_intent.putExtra("tag", "2");
                s_intent.putExtra("id", s_id);
                startActivity(s_intent);
                break;
            case R.id.rl_image1:/* 图片1 */
                // The slot number is stored before popupData opens the photo popup.
                clickPosition = 1;
                popupData(v);
                break;
            case R.id.rl_image2:/* 图片2 */
                clickPosition = 2;
                popupData(v);
                break;
            case R.id.rl_image3:/* 图片3 */
                clickPosition = 3;
                popupData(v);
                break;
            case R.id.rl_image4:/* 图片4 */
                clickPosition = 4;
                popupData(v);
                break;
            case R.id.rl_image5:/* 图片5 */
                clickPosition = 5;
                popupData(v);
                break;
            case R.id.tv_open:/* 展开/收起 图片 */
                Resources resources = getResources();
                if (ll_image_list.getVisibility() == View.GONE) {
                    Drawable rightDrawable = resources.getDrawable(R.drawable.arrow_top);
                    // setCompoundDrawables draws using the bounds already on the drawable, so the
                    // bounds are set to its minimum size first. Without this the arrow would not
                    // appear.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    ll_image_list.setVisibility(View.VISIBLE);
                    tv_open.setText("收起");
                    tv_open.setCompoundDrawables(null, null, rightDrawable, null);
                } else if (ll_image_list.getVisibility() == View.VISIBLE) {
                    Drawable rightDrawable = resources.getDrawable(R.drawable.arrow_bottom);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    ll_image_list.setVisibility(View.GONE);
                    tv_open.setText("展开");
                    tv_open.setCompoundDrawables(null, null, rightDrawable, null);
                }
                break;
            case R.id.tv_select_car:/* 管理/添加  车辆信息 */
                selectCar();
                break;
            case R.id.btn_update_place_of_delivery:/* 提交装货照片 */
                Toast.makeText(this, "提交装货照片", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_default_application:/* 违约申请 */
                new DefaultApplicationDialog(Order_Activty.this, "", "", "").show();
                break;
            case R.id.rl_open_remark:
                // One visible line means the remark is collapsed, so it is expanded to multiple
                // left-aligned lines with an up arrow. Any other count collapses it back to a
                // single line with a down arrow.
                if (details_remarks.getLayout().getLineCount() == 1) {
                    details_remarks.setSingleLine(false);
                    details_remarks.setGravity(Gravity.LEFT);
                    iv_open_remark.setImageResource(R.drawable.arrow_top);/* 更換上下箭頭 */
                }else {
                    details_remarks.setSingleLine(true);
                    iv_open_remark.setImageResource(R.drawable.arrow_bottom);/* 更換上下箭頭 */
                }
                break;
            default:
                break;
        }
    }

    private void showDefaultApplicationDialog() {
        // Builds a dialog from a custom layout. The cancel and confirm areas both just dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_default_application, null);
        builder.setView(view);
        EditText ed_shu = (EditText) view.findViewById(R.id.ed_shu);
        LinearLayout quxiao = (LinearLayout) view.findViewById(R.id.quxiao);
        LinearLayout queding = (LinearLayout) view.findViewById(R.id.queding);
        // builder.show() creates and shows the dialog, and the result is kept so the two click
        // handlers can dismiss it.
        final Dialog dialog = builder.show();
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void showDialog() {
        // Confirm finishes the activity and then dismisses the dialog. Cancel only dismisses it.
        new AlertDialog.Builder(this).setIcon(R.mipmap.dajie_logo).setTitle("提示").setMessage("未完成的订单可在个人中心\"我的订单\"继续完成").
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never closes the screen. Only the dialog's confirm
        // button finishes it.
        showDialog();
    }


    private void popupData(View view) {
        // Returns early while a popup is already showing, so repeated taps do not stack popups.
        if ((popupWindow != null) && (popupWindow.isShowing())) {
            return;
        }
        // The layout is inflated separately only to measure its height, because the builder takes
        // a layout id. The popup then spans the full width at that measured height.
        View upView = LayoutInflater.from(this).inflate(R.layout.poplayoutwo, null);
        CommonUtil.measureWidthAndHeight(upView);
        // Passing this as the ViewInterface connects the popup to getChildView below, where its
        // buttons are wired.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.poplayoutwo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /* 编辑车辆信息 */
    private void selectCar() {
        // Not cancelable, so the dialog closes only through its buttons, which guarantees that
        // either the restore or the commit below runs. Each tick is written straight into
        // checkedItemsArray, which is why cancel has to undo them.
        new AlertDialog.Builder(this).setIcon(R.mipmap.dajie_logo).setTitle("选择车辆").setCancelable(false).
                setMultiChoiceItems(itemsArray, checkedItemsArray, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checkedItemsArray[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel rebuilds the checkboxes from the last confirmed selection. For
                        // example, if 0 and 2 were confirmed and the user ticked 1 and unticked 2,
                        // every box is cleared and then 0 and 2 are set again.
                        for (int i = 0; i < checkedItemsArray.length; i++) {
                            checkedItemsArray[i] = false;
                        }
                        for (int j = 0; j < checkedItemsList.size(); j++) {
                            int myItemsId = checkedItemsList.get(j);
                            checkedItemsArray[myItemsId] = true;
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm rebuilds both lists from the ticked boxes in array order. Ticks
                        // at 1 and 3 give itemsList the second and fourth plates and give
                        // checkedItemsList [1, 3]. This also drops the two starting entries.
                        itemsList.clear();
                        checkedItemsList.clear();
                        for (int i = 0; i < itemsArray.length; i++) {
                            if (checkedItemsArray[i]) {
                                itemsList.add(itemsArray[i]);
                                checkedItemsList.add(i);
                            }
                        }
                        carNumberAdapter.notifyDataSetChanged();
                        dialog.dismiss();

                    }
                })
                .create().show();
    }

    @Subcriber
    public void onEventMainThread(CarNumberEvent carNumber) {
        // The lookup below must run before the same position is removed from checkedItemsList.
        // Otherwise it reads the next car's index. The two plates listed at start have no entry
        // in checkedItemsList, so for them only itemsList changes.
        itemsList.remove(carNumber.getPosition());
        if (carNumber.getPosition() < checkedItemsList.size()) {
            /* 获取该车辆在复选数组中的下标 */
            int currentItem = checkedItemsList.get(carNumber.getPosition());
            checkedItemsArray[currentItem] = false;
            checkedItemsList.remove(carNumber.getPosition());
        }
        carNumberAdapter.notifyDataSetChanged();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // All three popup buttons (select, take and cancel) only dismiss the popup.
        TextView tvSelectPhoto = (TextView) view.findViewById(R.id.tvSelectPhoto);
        TextView tvTakePhoto = (TextView) view.findViewById(R.id.tvTakePhoto);
        TextView tvcancel = (TextView) view.findViewById(R.id.tvcancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only passes the result on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void backV(Object obj) {

    }
}
