/*
 * Shows the details of one freight order on a screen that combines a map, text fields filled from
 * a network reply, a grid of chosen plate numbers and five photo slots. setActivityView, initView
 * and initData override hooks of IBaseActivity. initView binds the views and uses the `tag` mode
 * to decide which controls are shown or clickable. initData sends two POST requests keyed by the
 * "id" extra and the stored token and uid. Plate selection is shared state: itemsArray and
 * checkedItemsArray feed a multi-choice dialog, while itemsList and checkedItemsList hold what the
 * grid shows, kept in step by selectCar and by CarNumberEvent removals.
 */
package com.example.zheng.great.activity;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.CarNumberAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.Find_Goods_DetailsBean;
import com.example.zheng.great.bean.GetWayCarListBean;
import com.example.zheng.great.event.CarNumberEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.TimeUtil;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.CustomHelper;
import com.example.zheng.great.view.MapRelativelayout;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Acts as the click listener for every view registered in initView. As a
 * CommonPopupWindow.ViewInterface, it receives the photo popup's content in getChildView so it can
 * wire that popup's buttons.
 */
public class Order_Activty extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    private TextView details_consuming;
    private TextView fagengduo;
    private TextView details_distance;
    private RecyclerView recyclerview_car_number;//车牌号
    private CarNumberAdapter carNumberAdapter;
    private LinearLayout ll_image_list;
    private TextView details_carmodel;
    private TextView details_long;
    private TextView details_date;
    private TextView tv_retract;
    private LinearLayout rl_image1;
    private LinearLayout rl_image2;
    private LinearLayout rl_image3;
    private LinearLayout rl_image4;
    private LinearLayout rl_image5;
    /**
     * Candidate plates offered in the selectCar dialog; each position here matches the same
     * position in checkedItemsArray.
     */
    private String[] itemsArray;
    /**
     * Tick state for the dialog, indexed like itemsArray. Both arrays must keep the same length,
     * because the confirm loop runs over itemsArray.length while indexing this array.
     */
    private boolean[] checkedItemsArray;
    /**
     * Entries the plate grid displays. It is edited in place by selectCar and onEventMainThread,
     * each of which then calls notifyDataSetChanged.
     */
    private List<String> itemsList;
    /**
     * Indices into itemsArray of the last confirmed plates, in the same order as itemsList after a
     * confirm. Cancel uses it to restore the dialog's ticks.
     */
    private List<Integer> checkedItemsList;
    private ScrollView scrollView;
    private MapRelativelayout mapRLL;
    private MapView mMapView = null;
    private Button btn_update_place_of_delivery;
    private LinearLayout ll_car_and_photo;
    private LinearLayout order_fanhui;
    private Button details_btn;
    private TextView details_payment;
    private TextView didian;
    private TextView shuodidian;
    private TextView details_money;
    private int clickPosition = 0;// 0 为默认 1为第一张 2 第二张 3 第三张 4 第四章 5 第五张
    private TextView tv_open;
    private TextView tv_select_car;
    private TextView zongliang;
    private TextView shougeng;
    private TextView details_remarks;
    private TextView details_source;
    /**
     * Mode read by initView. It holds "2", so the screen is set up read-only with the settle and
     * photo-submit buttons hidden. The "1" and "3" branches run only if this value changes.
     */
    private String tag = "2";
    private TextView details_name;
    private LinearLayout ll_bottom_button;
    /**
     * Passed to CarNumberAdapter in carNumberData, so it must hold its final value before that
     * call, which initView makes last.
     */
    private boolean isEdit = true;//是否能编辑
    private RelativeLayout rl_open_remark;
    private ImageView iv_open_remark;
    private Button btn_default_application;
    private Button btn_delete_car;
    private static final String TAG = "Order_Activty.class";
    private CommonPopupWindow popupWindow;
    private static final int IMAGE_PICKER = 1;
    private static final int REQUEST_CODE_SELECT = 2;
    /* 运单详情新加 */
    private String orderId;
    /**
     * Stays null until info's reply parses successfully.
     */
    private Find_Goods_DetailsBean.DataBean data;
    /**
     * Assigned only in info(). getWayCarList reads it, so info() must run first, which is the
     * order initData uses.
     */
    private SharedPreferences sp;

    @Override
    public void initView() {
        // Two placeholder entries fill the grid before any confirm. No indices in checkedItemsList
        // are linked to them.
        itemsList = new ArrayList<>();
        itemsList.add("11");
        itemsList.add("22");
        checkedItemsList = new ArrayList<>();
        // Four false flags, one for each of the four plates in itemsArray below.
        checkedItemsArray = new boolean[]{false, false, false, false};
        itemsArray = new String[]{"京N89786", "京N89787", "京N89788", "京N89789"};
        details_consuming = findViewById(R.id.details_consuming);
        fagengduo = findViewById(R.id.fagengduo);
        details_distance = findViewById(R.id.details_distance);
        recyclerview_car_number = findViewById(R.id.recyclerview_car_number);
        ll_image_list = findViewById(R.id.ll_image_list);
        details_carmodel = findViewById(R.id.details_carmodel);
        details_long = findViewById(R.id.details_long);
        details_date = findViewById(R.id.details_date);
        tv_retract = findViewById(R.id.tv_retract);
        rl_image1 = findViewById(R.id.rl_image1);
        rl_image2 = findViewById(R.id.rl_image2);
        rl_image3 = findViewById(R.id.rl_image3);
        rl_image4 = findViewById(R.id.rl_image4);
        rl_image5 = findViewById(R.id.rl_image5);
        scrollView = findViewById(R.id.scrollview);
        mapRLL = findViewById(R.id.mapRLL);
        mapRLL.setScrollView(scrollView);
        btn_update_place_of_delivery = findViewById(R.id.btn_update_place_of_delivery);
        btn_update_place_of_delivery.setOnClickListener(this);
        ll_car_and_photo = findViewById(R.id.ll_car_and_photo);
        order_fanhui = findViewById(R.id.order_fanhui);
        details_btn = findViewById(R.id.details_btn);
        details_payment = findViewById(R.id.details_payment);
        details_btn.setOnClickListener(this);
        didian = findViewById(R.id.didian);
        shuodidian = findViewById(R.id.shuodidian);
        details_money = findViewById(R.id.details_money);
        tv_retract.setOnClickListener(this);
        order_fanhui.setOnClickListener(this);
        tv_open = findViewById(R.id.tv_open);
        tv_select_car = findViewById(R.id.tv_select_car);
        zongliang = findViewById(R.id.zongliang);
        tv_open.setOnClickListener(this);
        fagengduo.setOnClickListener(this);
        shougeng = findViewById(R.id.shougeng);
        ll_bottom_button = findViewById(R.id.ll_bottom_button);
        shougeng.setOnClickListener(this);
        details_remarks = findViewById(R.id.details_remarks);
        details_source = findViewById(R.id.details_source);
        details_remarks.setOnClickListener(this);
        details_name = findViewById(R.id.details_name);
        iv_open_remark = findViewById(R.id.iv_open_remark);
        btn_default_application = findViewById(R.id.btn_default_application);
        btn_default_application.setOnClickListener(this);
        rl_open_remark = findViewById(R.id.rl_open_remark);
        rl_open_remark.setOnClickListener(this);
        btn_delete_car = findViewById(R.id.btn_delete_car);
        // This button only shows a toast; no list or request is touched.
        btn_delete_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyApp.mContext, "删除车辆", Toast.LENGTH_LONG).show();
            }
        });
        // Mode "1" hides the car and photo panel, the settle button and the bottom button bar.
        // Mode "2" hides the settle and photo-submit buttons and turns editing off. Only mode "3"
        // registers clicks for tv_select_car and the five photo slots, so their cases in onClick
        // are reachable only in that mode.
        if (tag.equals("1")) {//1为 抢单展示界面
            Toast.makeText(MyApp.mContext, "抢单成功,等待货主付款...", Toast.LENGTH_LONG).show();
            ll_car_and_photo.setVisibility(View.GONE);
            details_btn.setVisibility(View.GONE);
            ll_bottom_button.setVisibility(View.GONE);
        } else if (tag.equals("2")) {//可以展开收起
            details_btn.setVisibility(View.GONE);
            btn_update_place_of_delivery.setVisibility(View.GONE);
            isEdit = false;
        } else if (tag.equals("3")) {//可以编辑
            tv_select_car.setOnClickListener(this);
            rl_image1.setOnClickListener(this);
            rl_image2.setOnClickListener(this);
            rl_image3.setOnClickListener(this);
            rl_image4.setOnClickListener(this);
            rl_image5.setOnClickListener(this);
            isEdit = true;
        }
        // Runs after the mode branch so the adapter gets the final isEdit value.
        carNumberData();
    }

    /* 运单详情数据请求 */
    private void info() {
        // The preferences are loaded here instead of in initView, which is why any code that reads
        // sp has to run after this method.
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        // The order id comes from the launching intent's "id" extra and is kept in orderId for
        // getWayCarList. If the extra is missing, null is sent as l_id.
        orderId = getIntent().getStringExtra("id");
        ApiService service = ApiService.Instance();
        HashMap<String, String> params = new HashMap<String, String>();//添加参数
        params.put("l_id", orderId);
        // When no token or uid is stored, the literal text "Null" is sent in its place.
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));
        service.okHttpPost("https://logistics.example/api/logistics_source/info", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(Order_Activty.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // All parsing and view filling sits in one try block. A malformed reply, a
                    // null data object or an unparsable number shows the parse-error toast, and
                    // any fields set before the failing step keep their new text.
                    Find_Goods_DetailsBean bean = new Gson().fromJson(response, Find_Goods_DetailsBean.class);
                    data = bean.getData();
                    Log.i("TAG", response);
                    details_remarks.setText(bean.getData().getRemarks());
                    zongliang.setText(data.getNumber() + "(吨)");

                    TimeUtil timeUtil = new TimeUtil();
                    String dateStr = "" + data.getEnterprise_name();
                    details_name.setText(data.getGoods_type());
                    details_money.setText(data.getPay_money() + "元/吨");
                    // String concatenation turns a null address part into the text "null" rather
                    // than failing.
                    didian.setText(data.getStart_address() + data.getStart_addinfo());//出发地
                    shuodidian.setText(data.getPosting_address() + data.getAddr_detai());//目的地
                    String chargetime = "" + data.getStart_time();
                    String time = TimeUtil.chargeSecondsime(chargetime);// 线路时间
                    details_date.setText(data.getUsecar_status());//用车时间
                    // A pay status of 1 shows cash on dispatch and 2 shows payment on arrival. Any
                    // other value leaves details_source with its layout text.
                    int pay_status = data.getPay_status();
                    if (pay_status == 1) {
                        details_source.setText("现付");
                    } else if (pay_status == 2) {
                        details_source.setText("到付");
                    }
                    details_payment.setText(data.getCar_model());
                    details_long.setText(data.getCar_length() + "米");
                    TimeUtil timeUtil2 = new TimeUtil();
                    // The transport time is turned into the hours figure shown in
                    // details_consuming.
                    String chargeSecondsToNowTiem2 = TimeUtil.chargeSecondsToNowTiem2("" + data.getTransport_time());
                    TimeUtil timeUtil3 = new TimeUtil();

                    String s1 = TimeUtil.generateTime(data.getTransport_time());

                    details_consuming.setText(chargeSecondsToNowTiem2 + "小时");//耗时

                    // Rounding to scale 0 gives a string with no decimal point, so
                    // Integer.parseInt can read it. For example, 12345.6 becomes "12346", then
                    // 12346 / 1000 gives 12 by integer division, and "12公里" is shown.
                    String s2 = new BigDecimal(data.getTransport_distance()).setScale(0, BigDecimal.ROUND_HALF_UP) + "";//进行四舍五入

                    int transport_distance = Integer.parseInt(s2);
                    int transport_distance_km = transport_distance / 1000;

                    // setScale(0) on a whole number changes nothing, so the shown value is the
                    // truncated quotient from above.
                    BigDecimal bg3 = new BigDecimal(transport_distance_km).setScale(0, BigDecimal.ROUND_HALF_UP);
                    details_carmodel.setText(bg3 + "公里");//里程

                    // 获取地图信息
                    String lat = data.getLat();
                    String lng = data.getLng();
                    String token = sp.getString("token", "null");
                    String jing = sp.getString("jing", "null");
                    String wei = sp.getString("wei", "null");
                    // Double.parseDouble throws on a null or non-numeric coordinate. The catch
                    // below turns that into the parse-error toast, after all text fields have
                    // already been filled.
                    double myLat = Double.parseDouble(lat);
                    double myLon = Double.parseDouble(lng);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Order_Activty.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /* 运单秒线路 */
    private void getWayCarList() {
        // Uses orderId and sp, which info() sets. If this ran before info(), sp would be null and
        // the first sp.getString call would throw.
        ApiService service = ApiService.Instance();
        HashMap<String, String> params = new HashMap<String, String>();//添加参数
        params.put("order_id", orderId);
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));
        service.okHttpPost("https://freight.example/logisticSource/getWayCarList", params, new CallBackUtil.CallBackString() {
            // A failed request here gives no toast or other message to the user.
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // The reply is parsed into GetWayCarListBean.
                GetWayCarListBean bean = new Gson().fromJson(response, GetWayCarListBean.class);

            }
        });
    }

    private void carNumberData() {
        // The adapter gets itemsList together with isEdit, and is the adapter that selectCar and
        // onEventMainThread refresh after changing that list.
        carNumberAdapter = new CarNumberAdapter(this, R.layout.layout_car_number, itemsList, isEdit, itemsList);
        // Plates are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(MyApp.mContext, 3);
        recyclerview_car_number.setLayoutManager(manager);
        recyclerview_car_number.setAdapter(carNumberAdapter);
    }

    private CustomHelper customHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the @Subcriber method receive CarNumberEvent. onDestroy unregisters to
        // match, so no events reach this screen after it is destroyed.
        EventBus.getDefault().register(this);
        customHelper = CustomHelper.of();
        // findViewById returns the map here only if the content view was already set during
        // super.onCreate.
        mMapView = (MapView) findViewById(R.id.map);
        // The map gets the same saved state as the activity. onResume, onPause, onDestroy and
        // onSaveInstanceState below forward to it as well.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_order__activty;
    }

    @Override
    public void initData() {
        // The order matters: info() assigns sp and orderId, and getWayCarList reads both.
        info();
        getWayCarList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering happens before the map is destroyed, which stops plate events from
        // arriving while the screen is being torn down.
        EventBus.getDefault().unregister(this);
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id for every view that initView gave this listener.
        switch (v.getId()) {
            case R.id.details_btn:
                // Settling only changes the button's look and text; no request is sent from here.
                details_btn.setBackgroundResource(R.drawable.roundrect5_gray_no_radian);
                details_btn.setText("已申请结算（等待货主付款）");
                break;
            case R.id.rl_image1:
                // clickPosition records which of the five slots (1 to 5) opened the photo popup; 0
                // means none yet.
                clickPosition = 1;
                popupData(v);
                break;
            case R.id.rl_image2:
                clickPosition = 2;
                popupData(v);
                break;
            case R.id.rl_image3:
                clickPosition = 3;
                popupData(v);
                break;
            case R.id.rl_image4:
                clickPosition = 4;
                popupData(v);
                break;
            case R.id.rl_image5:
                clickPosition = 5;
                popupData(v);
                break;
            case R.id.btn_update_place_of_delivery:
                Toast.makeText(this, "提交装货照片", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_select_car:
                selectCar();
                break;
            // Both labels share one toggle based on ll_image_list visibility. setBounds is
            // required because setCompoundDrawables draws with the bounds already set on the
            // drawable. If the list is INVISIBLE, neither branch matches and nothing changes.
            case R.id.tv_retract://收起布局
            case R.id.tv_open://展开布局
                Resources resources = getResources();
                if (ll_image_list.getVisibility() == View.GONE) {
                    Drawable drawable = resources.getDrawable(R.drawable.arrow_top);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ll_image_list.setVisibility(View.VISIBLE);
                    tv_open.setText("收起");
                    tv_open.setCompoundDrawables(null, null, drawable, null);
                } else if (ll_image_list.getVisibility() == View.VISIBLE) {
                    Drawable drawable = resources.getDrawable(R.drawable.arrow_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ll_image_list.setVisibility(View.GONE);
                    tv_open.setText("展开");
                    tv_open.setCompoundDrawables(null, null, drawable, null);
                }

                break;
            // This case and the next both open ReceivingAndDeliveringActivity with the same order
            // id. They differ only in the "tag" extra, "1" here and "2" below.
            case R.id.fagengduo:
                /* 装货卸货详情 */
                String id = getIntent().getStringExtra("id");
                Intent intent1 = new Intent(MyApp.mContext, ReceivingAndDeliveringActivity.class);
                intent1.putExtra("tag", "1");
                intent1.putExtra("id", id);
                startActivity(intent1);
                break;
            case R.id.shougeng:
                /* 装货卸货详情 */
                String id1 = getIntent().getStringExtra("id");
                Intent intent = new Intent(MyApp.mContext, ReceivingAndDeliveringActivity.class);
                intent.putExtra("tag", "2");
                intent.putExtra("id", id1);
                startActivity(intent);
                break;
            case R.id.rl_open_remark:
                // getLayout() is null until the TextView has been laid out. The toggle works on
                // the current line count: a remark showing 1 line is expanded, while one wrapping
                // to, say, 3 lines is collapsed back to a single line.
                if (details_remarks.getLayout().getLineCount() == 1) { //如果一行显示不完就把这一行打开
                    details_remarks.setSingleLine(false);//设置成false,TextView就会自动换行。
                    details_remarks.setGravity(Gravity.LEFT);
                    iv_open_remark.setImageResource(R.drawable.arrow_top);
                } else {
                    details_remarks.setSingleLine(true);
                    iv_open_remark.setImageResource(R.drawable.arrow_bottom);
                }
                break;
            // The return view asks for confirmation, just like the back key.
            case R.id.order_fanhui:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Cancel only dismisses the dialog. Confirm finishes the activity and then dismisses it, which
     * is the only exit path through the back key or return view.
     */
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.dajie_logo)//设置标题的图片
                .setTitle("提示")//设置对话框的标题
                .setMessage("未完成的订单可在个人中心\"我的订单\"继续完成")//设置对话框的内容
                //设置对话框的按钮
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Order_Activty.this.finish();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * super is not called, so the back key never closes the screen directly; it always shows the
     * confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * The early return keeps a second popup from stacking on one that is already showing. The
     * layout is inflated once only to measure its height, then the builder inflates it again by id
     * at full width and that measured height. 0.6f dims the background behind it.
     */
    private void popupData(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.poplayoutwo, null);
        CommonUtil.measureWidthAndHeight(inflate);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.poplayoutwo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, inflate.getMeasuredHeight())
                .setBackGroundLevel(0.6f)//取值范围0.0f-1.0f 值越小越暗
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // The popup is anchored to the activity's content root and slides up from the bottom edge.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }


    /**
     * The dialog is not cancelable, so the back key or an outside tap cannot close it; only its
     * two buttons can. The multi-choice listener writes straight into checkedItemsArray, which is
     * why Cancel has to roll the flags back.
     */
    private void selectCar() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.dajie_logo)//设置标题的图片
                .setTitle("选择车辆")//设置对话框的标题
                .setCancelable(false)
                .setMultiChoiceItems(itemsArray, checkedItemsArray, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checkedItemsArray[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rollback: all flags are cleared, then the last confirmed indices are set
                        // again. For example, if {0,2} was confirmed and the user ticks 1 and
                        // unticks 2, Cancel restores the flags to true, false, true, false.
                        for (int i = 0; i < checkedItemsArray.length; i++) {
                            checkedItemsArray[i] = false;
                        }
                        for (int i = 0; i < checkedItemsList.size(); i++) {
                            int index = checkedItemsList.get(i);
                            checkedItemsArray[index] = true;
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //每次选择后清除集合数据
                        itemsList.clear();
                        checkedItemsList.clear();
                        // The lists are rebuilt in itemsArray order. Flags true, false, true,
                        // false give itemsList [plate 0, plate 2] and checkedItemsList [0, 2], and
                        // this also drops the two placeholder entries.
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

    @Override
    public void backV(Object o) {

    }

    /**
     * Handles plate removals posted by CarNumberEvent, keeping the grid, the confirmed indices and
     * the dialog's ticks consistent.
     */
    @Subcriber
    public void onEventMainThread(CarNumberEvent event) {
        // The event position indexes itemsList and checkedItemsList together. For example,
        // position 1 removes the second plate and its source index from both lists. A position
        // outside itemsList throws IndexOutOfBoundsException; one past checkedItemsList (plates
        // listed before any confirm) is removed from itemsList only.
        itemsList.remove(event.getPosition());
        if (event.getPosition() < checkedItemsList.size()) {
            int index = checkedItemsList.get(event.getPosition());
            // The index is read before its entry is removed. Clearing the flag makes the dialog
            // show that plate unticked the next time it opens.
            checkedItemsArray[index] = false;
            checkedItemsList.remove(event.getPosition());
        }
        carNumberAdapter.notifyDataSetChanged();
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Wires the buttons of the popup content passed in by CommonPopupWindow. All three
        // buttons, including select-photo and take-photo, only dismiss the popup here.
        TextView tvSelectPhoto = view.findViewById(R.id.tvSelectPhoto);
        TextView tvTakePhoto = view.findViewById(R.id.tvTakePhoto);
        TextView tvcancel = view.findViewById(R.id.tvcancel);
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
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes permission results straight to the base class without further handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
