/*
 * Shows one freight order's details and, depending on the "type" extra, lets some fields be
 * edited. initData first decides which rows respond to taps based on that extra. It then creates
 * the bid list and posts the order id with the stored token and uid; the response fills the text
 * views and a RecyclerView of bids. Editable rows open bottom pickers: a wheel dialog for date or
 * time ranges, or a dimmed, slide-up PopupWindow of chips for goods name, vehicle type, length or
 * delivery method. Each picker writes its confirmed choice into one text view, and address rows
 * read the chosen address back in onActivityResult.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.MyWheelAdapter;
import com.example.zheng.great.adapter.OrderInfoAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.CangfadeaBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.DateUtils;
import com.example.zheng.great.utils.TimeUtil;
import com.example.zheng.great.view.BottomDialog;
import com.google.gson.Gson;
import com.wx.wheelview.widget.WheelView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Screen for a single order; pickers share the popupView, popupWindow, animation and bottomDialog
 * fields, so only the most recently built popup or dialog is reachable through them.
 */
public class Find_Goods_DetailsActivity extends IBaseActivity implements View.OnClickListener {

    /**
     * Several names do not match what the views show, going by initView and info(): details_date
     * shows the delivery method, details_carmodel the kilometers, details_payment the vehicle type
     * and details_source the payment method.
     */
    private TextView shougeng, shuodidian, details_consuming, details_long, tv_start_date, tv_end_date, details_date,
            details_carmodel, details_payment, details_source, didian, details_name, fagengduo, qiangdun, xiougaidun;
    private EditText details_money, details_remarks, zongliang;
    private RelativeLayout detalis_fanhui, rl_good_type, rl_date, rl_car_time, rl_car_type, rl_delivery_method;
    private RelativeLayout rl_car_long, rl_place_of_delivery, rl_receiving_place;
    private ImageView iv_open_remark;
    private TranslateAnimation animation;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Chip labels for the goods popup; cleared and refilled each time the popup opens.
     */
    private List<String> goodsTypeList = new ArrayList<>();
    private BottomDialog bottomDialog;
    /**
     * Vehicle type labels, delivery method labels and length labels for showPopFormCarTypeBottom;
     * all three are rebuilt on every call regardless of which group the tag shows.
     */
    private List<String> list_three = new ArrayList<>();
    private List<String> list_delivery_method = new ArrayList<>();
    private List<String> car_long = new ArrayList<>();
    /**
     * Last chip picked in each group of the vehicle popup; they are never reset, so a choice from
     * an earlier opening still passes the confirm check when the popup is reopened.
     */
    private String str_car_long, delivery_method, str_car, str_time;
    private RelativeLayout rl_open_remark;
    private RecyclerView recyclerview_order_info;
    /**
     * Shared by both address rows; the start and end addresses are told apart by the result code,
     * not by this request code.
     */
    private static final int REQUEST_CODE_ADDRESS = 10;
    /**
     * Bid rows shown in recyclerview_order_info; created in initAdapter and appended to by each
     * successful response.
     */
    private List<CangfadeaBean.ListBean> list;

    @Override
    protected int setActivityView() {
        // Layout that must contain every id looked up in initView, including main_linear, which
        // the popups anchor to.
        return R.layout.activity_find__goods__details;
    }

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is used; the order is loaded directly through ApiService in info().
        return null;
    }

    @Override
    protected void initView() {

        // Only looks views up and attaches the listeners that apply in every mode; the editable
        // rows get listeners later in isCanClick.
        details_name = (TextView) findViewById(R.id.details_name);
        //仅在 type 为 1 时可点击的行
        rl_good_type = (RelativeLayout) findViewById(R.id.rl_good_type);
        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        rl_car_time = (RelativeLayout) findViewById(R.id.rl_car_time);
        rl_car_type = (RelativeLayout) findViewById(R.id.rl_car_type);
        rl_car_long = (RelativeLayout) findViewById(R.id.rl_car_long);
        rl_delivery_method = (RelativeLayout) findViewById(R.id.rl_delivery_method);
        rl_place_of_delivery = (RelativeLayout) findViewById(R.id.rl_place_of_delivery);
        rl_receiving_place = (RelativeLayout) findViewById(R.id.rl_receiving_place);
        //货物总量
        zongliang = (EditText) findViewById(R.id.zongliang);
        //车主竞价
        details_money = (EditText) findViewById(R.id.details_money);
        //备注
        details_remarks = (EditText) findViewById(R.id.details_remarks);
        //配送方式
        details_date = (TextView) findViewById(R.id.details_date);
        //预计公里数
        details_carmodel = (TextView) findViewById(R.id.details_carmodel);
        //车辆类型
        details_payment = (TextView) findViewById(R.id.details_payment);
        //车长
        details_long = (TextView) findViewById(R.id.details_long);
        //行驶时间
        details_consuming = (TextView) findViewById(R.id.details_consuming);
        //支付方式
        details_source = (TextView) findViewById(R.id.details_source);
        //起点地址
        didian = (TextView) findViewById(R.id.didian);
        //终点地址
        shuodidian = (TextView) findViewById(R.id.shuodidian);
        //弹出去发更多点击
        fagengduo = (TextView) findViewById(R.id.fagengduo);
        //收更多点击
        shougeng = (TextView) findViewById(R.id.shougeng);
        //展开/收起备注点击
        iv_open_remark = (ImageView) findViewById(R.id.iv_open_remark);
        rl_open_remark = (RelativeLayout) findViewById(R.id.rl_open_remark);

        recyclerview_order_info = (RecyclerView) findViewById(R.id.recyclerview_order_info);

        detalis_fanhui = (RelativeLayout) findViewById(R.id.detalis_fanhui);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);

        qiangdun = (TextView) findViewById(R.id.qiangdun);
        xiougaidun = (TextView) findViewById(R.id.xiougaidun);


        // Back, send-more, receive-more and remark toggling work in every mode, unlike the picker
        // rows.
        rl_open_remark.setOnClickListener(this);
        detalis_fanhui.setOnClickListener(this);
        shougeng.setOnClickListener(this);
        details_remarks.setOnClickListener(this);
        fagengduo.setOnClickListener(this);

    }


    @Override
    protected void initData() {
        // isCanClick needs the views from initView, and initAdapter must run before info because
        // the network response appends to list.
        isCanClick();
        //初始化适配器
        initAdapter();
        info();
    }

    private void initAdapter() {
        list = new ArrayList<>();
    }

    /**
     * The "type" extra sets the mode: "1" makes the eight picker rows tappable and leaves the text
     * boxes editable, while "2", "3" and "4" leave the rows inert and lock total, bid and remarks.
     * Any other value leaves the boxes editable and the rows inert.
     */
    private void isCanClick() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if (type.equals("1")) {

            rl_good_type.setOnClickListener(this);
            rl_date.setOnClickListener(this);
            rl_car_time.setOnClickListener(this);
            rl_car_type.setOnClickListener(this);
            rl_car_long.setOnClickListener(this);
            rl_delivery_method.setOnClickListener(this);

            rl_place_of_delivery.setOnClickListener(this);
            rl_receiving_place.setOnClickListener(this);

        } else if (type.equals("2")) {

            // Disabling alone can be undone by regaining focus; removing the key listener also
            // stops typed input, so all three calls are used together.
            zongliang.setEnabled(false);
            zongliang.setFocusable(false);
            zongliang.setKeyListener(null);

            details_money.setEnabled(false);
            details_money.setFocusable(false);
            details_money.setKeyListener(null);

            details_remarks.setEnabled(false);
            details_remarks.setFocusable(false);
            details_remarks.setKeyListener(null);


        } else if (type.equals("3")) {
            zongliang.setEnabled(false);
            zongliang.setFocusable(false);
            zongliang.setKeyListener(null);

            details_money.setEnabled(false);
            details_money.setFocusable(false);
            details_money.setKeyListener(null);

            details_remarks.setEnabled(false);
            details_remarks.setFocusable(false);
            details_remarks.setKeyListener(null);
        } else if (type.equals("4")) {
            zongliang.setEnabled(false);
            zongliang.setFocusable(false);
            zongliang.setKeyListener(null);

            details_money.setEnabled(false);
            details_money.setFocusable(false);
            details_money.setKeyListener(null);

            details_remarks.setEnabled(false);
            details_remarks.setFocusable(false);
            details_remarks.setKeyListener(null);
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches every tap in the activity; the picker cases only fire when isCanClick
        // attached their listeners.
        switch (view.getId()) {
            //返回键
            case R.id.detalis_fanhui:
                finish();
                break;
            //弹出去发更多
            case R.id.fagengduo:
                // Forwards this order's id to the same screen as the receive-more case; only the
                // tag differs, "1" here and "2" there.
                Intent intent = getIntent();
                String id = intent.getStringExtra("id");
                Intent intent1 = new Intent(Find_Goods_DetailsActivity.this, ReceivingAndDeliveringActivity.class);
                intent1.putExtra("tag", "1");
                intent1.putExtra("id", id);
                startActivity(intent1);

                break;
            //收更多
            case R.id.shougeng:
                Intent intent2 = getIntent();
                String id2 = intent2.getStringExtra("id");
                Intent intent3 = new Intent(Find_Goods_DetailsActivity.this, ReceivingAndDeliveringActivity.class);
                intent3.putExtra("tag", "2");
                intent3.putExtra("id", id2);
                startActivity(intent3);
                break;

            //货物名称
            case R.id.rl_good_type:
                showPopFormGoodsTypeBottom();
                break;
            //发货日期
            case R.id.rl_date:

                dialogDate();

                break;
            //发货时间
            case R.id.rl_car_time:

                dialogTime();

                break;
            //车辆类型
            case R.id.rl_car_type:
                showPopFormCarTypeBottom("1");
                break;
            //车长
            case R.id.rl_car_long:
                showPopFormCarTypeBottom("2");
                break;
            //配送方式
            case R.id.rl_delivery_method:
                showPopFormCarTypeBottom("3");
                break;
            //起点
            case R.id.rl_place_of_delivery:
                // The type extra tells the address screen which end is being picked, 3 for start
                // and 4 for end; the answer comes back through onActivityResult.
                Intent i = new Intent(Find_Goods_DetailsActivity.this, SendAddressActivity.class);
                i.putExtra("type", 3);
                startActivityForResult(i, REQUEST_CODE_ADDRESS);
                break;
            //终点
            case R.id.rl_receiving_place:
                Intent ii = new Intent(Find_Goods_DetailsActivity.this, SendAddressActivity.class);
                ii.putExtra("type", 4);
                startActivityForResult(ii, REQUEST_CODE_ADDRESS);
                break;
            case R.id.rl_open_remark:
                // Toggles the remarks box between one line and wrapped text: a one-line layout
                // expands, left-aligned, with the arrow pointing up; anything longer collapses
                // back to one line with the arrow pointing down.
                if (details_remarks.getLayout().getLineCount() == 1) {
                    details_remarks.setSingleLine(false);
                    details_remarks.setGravity(Gravity.LEFT);
                    iv_open_remark.setImageResource(R.drawable.arrow_top);
                } else {
                    details_remarks.setSingleLine(true);
                    iv_open_remark.setImageResource(R.drawable.arrow_bottom);
                }
                break;
        }
    }

    /**
     * Bottom dialog with four wheels for a start and end month/day, both preset to today;
     * confirming writes the range into tv_start_date.
     */
    private void dialogDate() {
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.parseColor("#1A1A1A");
        wheelViewStyle.textColor = Color.parseColor("#ABABAB");

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time, null);
        final WheelView start_month = (WheelView) view.findViewById(R.id.start_month);
        final WheelView start_day = (WheelView) view.findViewById(R.id.start_day);
        final WheelView end_month = (WheelView) view.findViewById(R.id.end_month);
        final WheelView end_day = (WheelView) view.findViewById(R.id.end_day);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        //设置滚轮style
        start_month.setStyle(wheelViewStyle);
        start_day.setStyle(wheelViewStyle);
        end_month.setStyle(wheelViewStyle);
        end_day.setStyle(wheelViewStyle);


        // Today's date is formatted and split back into numbers to seed the wheels' initial
        // positions.
        String data = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String[] split = data.split("-");
        int initYear = Integer.parseInt(split[0]);
        int initMonth = Integer.parseInt(split[1]);
        int initDay = Integer.parseInt(split[2]);
        //start_month
        start_month.setWheelAdapter(new MyWheelAdapter(this));
        start_month.setWheelData(DateUtils.getMonthData());
        // Months are 1-based while wheel positions are 0-based, so a current month of 3 selects
        // index 2; days are handled the same way below.
        start_month.setSelection(initMonth - 1);

        //start_day
        start_day.setWheelAdapter(new MyWheelAdapter(this));
        // The day wheel's length comes from the last day of the current year and month; both day
        // wheels use the current month's length.
        start_day.setWheelData(DateUtils.getDayData(DateUtils.getLastDay(initYear, initMonth)));
        start_day.setSelection(initDay - 1);

        end_month.setWheelAdapter(new MyWheelAdapter(this));
        end_month.setWheelData(DateUtils.getMonthData());
        end_month.setSelection(initMonth - 1);

        end_day.setWheelAdapter(new MyWheelAdapter(this));
        end_day.setWheelData(DateUtils.getDayData(DateUtils.getLastDay(initYear, initMonth)));
        end_day.setSelection(initDay - 1);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected items are concatenated as start month, start day, then "~", then
                // end month, end day, with no separator inside each half.
                bottomDialog.dismiss();
                Object s_month = start_month.getSelectionItem();
                Object s_day = start_day.getSelectionItem();
                Object e_month = end_month.getSelectionItem();
                Object e_day = end_day.getSelectionItem();

                tv_start_date.setText(s_month.toString() + s_day + "~" + e_month + e_day);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bottomDialog.dismiss();
            }
        });
        // If a dialog is already up, the method returns before replacing bottomDialog, so the
        // existing dialog stays and the view just inflated, with its listeners, is never shown.
        if (bottomDialog != null && bottomDialog.isShowing()) {//判断当前底部提示框是否存在，是否显示
            return;
        }
        // A fresh dialog is built on every call and becomes the one both buttons dismiss through
        // the shared field.
        bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(view);
        bottomDialog.show();
    }

    /**
     * Time range picker built on the same dialog_time layout. The month and day wheels hold hours
     * and minutes here.
     */
    private void dialogTime() {
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.parseColor("#1A1A1A");
        wheelViewStyle.textColor = Color.parseColor("#ABABAB");

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time, null);
        final WheelView start_Hourse = (WheelView) view.findViewById(R.id.start_month);
        final WheelView start_Minute = (WheelView) view.findViewById(R.id.start_day);
        final WheelView end_Hourse = (WheelView) view.findViewById(R.id.end_month);
        final WheelView end_Minute = (WheelView) view.findViewById(R.id.end_day);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        //设置滚轮style
        start_Hourse.setStyle(wheelViewStyle);
        start_Minute.setStyle(wheelViewStyle);
        end_Hourse.setStyle(wheelViewStyle);
        end_Minute.setStyle(wheelViewStyle);
        // The current time in 24-hour form gives hour 0–23 and minute 0–59; these values are
        // passed straight to setSelection without the minus one used for months and days.
        String local_time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        String[] split = local_time.split(":");
        int initHour = Integer.parseInt(split[0]);
        int initMinute = Integer.parseInt(split[1]);
        //开始小时
        start_Hourse.setWheelAdapter(new MyWheelAdapter(this));
        start_Hourse.setWheelData(DateUtils.getHourse());
        start_Hourse.setSelection(initHour);

        //开始分钟
        start_Minute.setWheelAdapter(new MyWheelAdapter(this));
        start_Minute.setWheelData(DateUtils.getMinute());
        start_Minute.setSelection(initMinute);

        end_Hourse.setWheelAdapter(new MyWheelAdapter(this));
        end_Hourse.setWheelData(DateUtils.getHourse());
        end_Hourse.setSelection(initHour);

        end_Minute.setWheelAdapter(new MyWheelAdapter(this));
        end_Minute.setWheelData(DateUtils.getMinute());
        end_Minute.setSelection(initMinute);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                Object s_hour = start_Hourse.getSelectionItem();
                Object s_minute = start_Minute.getSelectionItem();
                Object e_hour = end_Hourse.getSelectionItem();
                Object e_minute = end_Minute.getSelectionItem();

                // The time range is written to tv_end_date, the same view info() fills with the
                // order's start time.
                tv_end_date.setText(s_hour.toString() + s_minute + "~" + e_hour + e_minute);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bottomDialog.dismiss();
            }
        });
        if (bottomDialog != null && bottomDialog.isShowing()) {//判断当前底部提示框是否存在，是否显示
            return;
        }
        bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(view);
        bottomDialog.show();
    }
    /**
     * Bottom popup of goods name chips plus a text box; a chip fills the box, the user may also
     * type, and confirm copies a non-empty value into details_name.
     */
    public void showPopFormGoodsTypeBottom() {
        // Cleared before adding so repeated openings do not duplicate the five labels.
        goodsTypeList.clear();
        goodsTypeList.add("家电");
        goodsTypeList.add("水果");
        goodsTypeList.add("钢材");
        goodsTypeList.add("液体");
        goodsTypeList.add("活物");

        // Dims the window first; the dismiss listener below restores it, so every exit path
        // (close, confirm, outside tap) brightens the screen again.
        lightoff();
        popupView = View.inflate(this, R.layout.take_goods_type_layout, null);

        AutoFlowLayout autoLayout_three = (AutoFlowLayout) popupView.findViewById(R.id.autoflowlayout_three);
        Button but = (Button) popupView.findViewById(R.id.but);
        ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);

        //关闭按钮
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        final EditText goods_type_edit = (EditText) popupView.findViewById(R.id.goods_type_edit);


        autoLayout_three.setAdapter(new FlowAdapter(goodsTypeList) {
            @Override
            public View getView(int position) {
                View view = View.inflate(Find_Goods_DetailsActivity.this, R.layout.auto_text_more_layout, null);
                TextView tv = (TextView) view.findViewById(R.id.text);
                tv.setText(goodsTypeList.get(position));
                return view;
            }
        });

        autoLayout_three.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A tap only fills the text box; nothing outside the popup changes until the
                // confirm button is pressed.
                goods_type_edit.setText(goodsTypeList.get(position));
            }
        });

        //确认按钮
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty box keeps the popup open with a toast; otherwise the text, typed or
                // chip-filled, becomes the goods name and the popup closes.
                if (goods_type_edit.getText().toString().equals("")) {
                    Toast.makeText(Find_Goods_DetailsActivity.this, "还未选择", Toast.LENGTH_SHORT).show();
                } else {
                    details_name.setText(goods_type_edit.getText().toString());
                    popupWindow.dismiss();
                }
            }
        });
        //实例化
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup holds an EditText, so it requests the soft keyboard and resizes rather than
        // being covered by it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //恢复背景亮度相关方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        // With a background drawable set, the focusable, outside-touchable PopupWindow closes on
        // taps outside it and on back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        //设置动画效果
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        // The translation above moves the view from one parent height below its final place up to
        // it (Y 1.0 to 0.0) with no X movement; it runs for 200 ms, accelerating, once the popup
        // is shown.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // Anchored at the bottom centre of main_linear so it rises from the screen's lower edge.
        popupWindow.showAtLocation((View) findViewById(R.id.main_linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    //设置屏幕变暗
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    //设置屏幕变亮
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * One layout serves three pickers; tag "1" shows only vehicle type, "2" only car length and
     * "3" only delivery method, and confirm checks and writes only the field for that tag.
     */
    public void showPopFormCarTypeBottom(final String tag) {

        // All three label lists are rebuilt on every call, even though only one group is visible.
        car_long.clear();
        car_long.add("11");
        car_long.add("22");
        car_long.add("33");
        car_long.add("44");
        car_long.add("55");

        list_delivery_method.clear();
        list_delivery_method.add("整车");
        list_delivery_method.add("零担");
        list_three.clear();
        list_three.add("宝马");
        list_three.add("奔驰");
        list_three.add("别克");
        list_three.add("兰博");
        list_three.add("法拉利");
        list_three.add("长城");
        list_three.add("劳斯莱斯");
        list_three.add("布加迪威龙");
        list_three.add("奥迪");


        // popupView and popupWindow are reassigned here, replacing any popup built earlier by this
        // or the goods method.
        lightoff();
        popupView = View.inflate(this, R.layout.take_photo_pop, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //恢复背景亮度相关方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        //设置动画效果
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        Button but = (Button) popupView.findViewById(R.id.but);
        ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        TextView tv_delivery_method = (TextView) popupView.findViewById(R.id.tv_delivery_method);
        AutoFlowLayout autoflowlayout_delivery_method = (AutoFlowLayout) popupView.findViewById(R.id.autoflowlayout_delivery_method);
        TextView tv_car_long = (TextView) popupView.findViewById(R.id.tv_car_long);
        AutoFlowLayout autoflowlayout_car_long = (AutoFlowLayout) popupView.findViewById(R.id.autoflowlayout_car_long);
        TextView tvcarType = (TextView) popupView.findViewById(R.id.tv_car_type);
        AutoFlowLayout flowCarType = (AutoFlowLayout) popupView.findViewById(R.id.autoflowlayout_three);

        // Divider views in the shared layout are hidden in every mode, since only one group is
        // shown at a time.
        View view1 = popupView.findViewById(R.id.view1);
        View view2 = popupView.findViewById(R.id.view2);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        // Hides the two groups not belonging to the tag; an unexpected tag leaves all three groups
        // visible with the layout's default title.
        if (tag.equals("1")) {//车辆类型
            tv_title.setText("选择车辆类型");
            tv_delivery_method.setVisibility(View.GONE);
            autoflowlayout_delivery_method.setVisibility(View.GONE);
            tv_car_long.setVisibility(View.GONE);
            autoflowlayout_car_long.setVisibility(View.GONE);


        } else if (tag.equals("2")) {//车长
            tv_title.setText("选择车长");
            tv_delivery_method.setVisibility(View.GONE);
            autoflowlayout_delivery_method.setVisibility(View.GONE);
            tvcarType.setVisibility(View.GONE);
            flowCarType.setVisibility(View.GONE);

        } else if (tag.equals("3")) {//配送方式
            tv_title.setText("选择配送方式");
            tv_car_long.setVisibility(View.GONE);
            autoflowlayout_car_long.setVisibility(View.GONE);
            tvcarType.setVisibility(View.GONE);
            flowCarType.setVisibility(View.GONE);

        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        autoflowlayout_car_long.setAdapter(new FlowAdapter(car_long) {
            @Override
            public View getView(int position) {
                View view = View.inflate(Find_Goods_DetailsActivity.this, R.layout.auto_text_more_layout, null);
                TextView tv = (TextView) view.findViewById(R.id.text);
                tv.setText(car_long.get(position));
                return view;
            }
        });
        autoflowlayout_car_long.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                // Chip taps only record the choice in a field; the screen is updated on confirm.
                str_car_long = car_long.get(position);

            }
        });
        autoflowlayout_delivery_method.setAdapter(new FlowAdapter(list_delivery_method) {
            @Override
            public View getView(int position) {
                View view = View.inflate(Find_Goods_DetailsActivity.this, R.layout.auto_text_more_layout, null);
                TextView tv = (TextView) view.findViewById(R.id.text);
                tv.setText(list_delivery_method.get(position));
                return view;
            }
        });

        autoflowlayout_delivery_method.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                delivery_method = list_delivery_method.get(position);
            }
        });

        flowCarType.setAdapter(new FlowAdapter(list_three) {
            @Override
            public View getView(int position) {
                View view = View.inflate(Find_Goods_DetailsActivity.this, R.layout.auto_text_more_layout, null);
                TextView tv = (TextView) view.findViewById(R.id.text);
                tv.setText(list_three.get(position));
                return view;
            }
        });
        flowCarType.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                str_car = list_three.get(position);
            }
        });

        // For the active tag, an empty selection shows a toast and returns, keeping the popup
        // open; a selection is copied into its text view and the popup closes.
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag.equals("3")) {
                    if (TextUtils.isEmpty(delivery_method)) {
                        Toast.makeText(Find_Goods_DetailsActivity.this, "还没有选择配送方式", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        details_date.setText(delivery_method);
                    }

                }
                if (tag.equals("2")) {
                    if (TextUtils.isEmpty(str_car_long)) {
                        Toast.makeText(Find_Goods_DetailsActivity.this, "还有没选择车长", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The chosen length label is shown as-is, replacing the value info()
                        // loaded.
                        details_long.setText(str_car_long);
                    }

                }
                if (tag.equals("1")) {
                    if (TextUtils.isEmpty(str_car)) {
                        Toast.makeText(Find_Goods_DetailsActivity.this, "还有没选择车辆类型", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The vehicle type is displayed in details_payment, the same view info()
                        // fills with the order's car model.
                        details_payment.setText(str_car);
                    }

                }
                popupWindow.dismiss();
            }
        });


        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        popupWindow.showAtLocation((View) findViewById(R.id.main_linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    @Override
    public void backV(Object data) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; result code 5 updates the start address and 6 the end
        // address, and any other result changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5) {
            didian.setText(data.getStringExtra("result"));
        } else if (resultCode == 6) {
            shuodidian.setText(data.getStringExtra("result"));

        }
    }

    /**
     * Loads the order's detail and bids; the order id, load and bid amount come from the launching
     * intent, while credentials come from the "User" preferences.
     */
    private void info() {

        // Missing token or uid fall back to the literal string "Null" and are still sent.
        SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);
        Intent intent = getIntent();
        String order_id = intent.getStringExtra("id");
        String load = intent.getStringExtra("load");
        String money = intent.getStringExtra("money");

        ApiService service = ApiService.Instance();

        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        String token = preferences.getString("token", "Null");
        String uid = preferences.getString("uid", "Null");
        map.put("token", token);
        map.put("uid", uid);


        // Form-encoded POST of order_id, token and uid; the result arrives in one of the two
        // callbacks below.
        service.okHttpPost("https://freight.example/user/cangfadea", map, new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception e) {
                // A transport failure only logs and shows a toast; the views keep their layout
                // defaults.
                e.printStackTrace();
                Toast.makeText(Find_Goods_DetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                try {
                    // Any parse or binding error below, including a missing sourceInfo or list,
                    // jumps to the catch block, so views set before the error keep their new
                    // values.
                    Gson gson = new Gson();
                    CangfadeaBean data = gson.fromJson(response, CangfadeaBean.class);
                    //日期时间
                    CangfadeaBean.SourceInfoBean sourceInfo = data.getSourceInfo();

                    // The start date and start time are shown in the two views the date and time
                    // pickers also write to.
                    tv_start_date.setText(sourceInfo.getStart_data() + "");
                    tv_end_date.setText(sourceInfo.getStart_time() + "");


                    //TODO 可能会出现null
                    details_remarks.setText(data.getSourceInfo().getRemarks());
                    //货物总量
                    zongliang.setText(load + "");
                    //车主抢单数
                    qiangdun.setText(data.getList().size() + "");
                    //车辆类型
                    details_payment.setText(sourceInfo.getCar_model());
                    //货物名称
                    details_name.setText(sourceInfo.getGoods_type());
                    //TODO 车主竞价
                    details_money.setText(money + "");

                    // Each address is shown as the area part followed directly by the detail part,
                    // with no separator.
                    didian.setText(sourceInfo.getStart_address() + sourceInfo.getStart_addinfo());
                    shuodidian.setText(sourceInfo.getPosting_address() + sourceInfo.getAddr_detai());

                    // Delivery method codes: 1 is full truckload, 2 is less-than-truckload; any
                    // other value leaves the view unchanged.
                    if (sourceInfo.getUse_car_type() == 1) {
                        //配送方式 1 整 2 零担
                        details_date.setText("整车");
                    } else if (sourceInfo.getUse_car_type() == 2) {
                        //配送方式 1 整 2 零担
                        details_date.setText("零担");
                    }
                    // The distance is taken in meters, rounded to a whole number, then
                    // integer-divided by 1000: 12345.6 becomes 12346 and then 12 km, and 999.4
                    // becomes 999 and then 0 km, since the division truncates.
                    BigDecimal bigDecimal = new BigDecimal(sourceInfo.getTransport_distance());
                    //四舍五入
                    BigDecimal roundedDistance = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                    // At scale 0 the BigDecimal prints as a plain integer string, which parseInt
                    // turns back into an int.
                    int meters = Integer.parseInt(roundedDistance + "");
                    int km = meters / 1000;
                    BigDecimal bigDecimal1 = new BigDecimal(km).setScale(0, BigDecimal.ROUND_HALF_UP);
                    //TODO 预计公里数
                    details_carmodel.setText(bigDecimal1 + "公里");

                    // Payment method is always shown as online payment; it is not read from the
                    // response.
                    details_source.setText("线上支付");
                    //车长
                    details_long.setText(sourceInfo.getCar_length());

                    //运输时间
                    //格式化成小时为单位
                    String s = TimeUtil.formatSecondsToHour(sourceInfo.getTransport_time());
                    //运输时间
                    details_consuming.setText(s + "小时");

                    //运输距离，扣除多余的位数
                    BigDecimal distance = new BigDecimal(sourceInfo.getTransport_distance());
                    BigDecimal b = distance.setScale(0, BigDecimal.ROUND_HALF_UP);
                    int i2 = Integer.parseInt(b + "");
                    int all_i = i2 / 1000;
                    BigDecimal bigDecimal2 = new BigDecimal(all_i).setScale(0, BigDecimal.ROUND_HALF_UP);

                    List<CangfadeaBean.ListBean> list_five = data.getList();
                    // Bids are appended to the shared list, and a new adapter over that list is
                    // attached on each successful response.
                    list.addAll(list_five);
                    OrderInfoAdapter orderInfoAdapter = new OrderInfoAdapter(Find_Goods_DetailsActivity.this, R.layout.item_order_info, list);
                    recyclerview_order_info.setLayoutManager(new LinearLayoutManager(Find_Goods_DetailsActivity.this));
                    // Turning off nested scrolling lets the enclosing scroll container move the
                    // list with the page, and clearing focusability keeps the RecyclerView from
                    // taking focus away from the fields above.
                    recyclerview_order_info.setNestedScrollingEnabled(false);
                    recyclerview_order_info.setFocusable(false);
                    recyclerview_order_info.setAdapter(orderInfoAdapter);

                } catch (Exception e) {
                    // Any exception from parsing or binding is logged and reported with a toast
                    // instead of crashing the activity.
                    e.printStackTrace();
                    Toast.makeText(Find_Goods_DetailsActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

}
