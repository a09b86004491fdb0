/*
 * Collects a freight inquiry on one form and posts it to a remote inquiry endpoint. Pickup and
 * drop-off areas come back from two address activities through onActivityResult. Transport mode
 * and wagon type are chosen from popups whose lists are fetched fresh by classapp on each tap. The
 * load unit comes from a builder-made popup, and the loading date from a wheel-based bottom
 * dialog. zixun gates submission on the protocol checkbox and on every field being non-empty, then
 * sends the trimmed values with the stored token as a header.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.MyWheelAdapter;
import com.example.zheng.great.adapter.YusnhuAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.ClassappBean;
import com.example.zheng.great.bean.NameAndCheckBean;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.DateUtils;
import com.example.zheng.great.view.AlertLoadingDialog;
import com.example.zheng.great.view.BottomDialog;
import com.google.gson.Gson;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * The activity is its own click listener for the form rows and the popup view callback, so onClick
 * and getChildView route all user actions through a switch or layout-id check.
 */
public class InquiryActivity extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    private TextView tv_mine;
    private LinearLayout iv_back;
    //出发地
    private TextView tv_start_address;
    /**
     * Detailed pickup address; it is editable and may also be prefilled from the start-address
     * activity's result.
     */
    private EditText tv_start_detail_address;

    //目的地
    private TextView tv_end_address;
    private EditText tv_end_details_address;

    //    开始时间
    private EditText et_date;
    //    联系人
    private EditText et_sender;
    //联系电话
    private EditText et_phone;
    //    货物名称
    private EditText et_good_name;
    //  载重/体积
    private EditText et_load;
    //    运输方式
    private TextView et_yunshufangshi;
    //    备注
    private EditText et_remark;
    //车皮类型
    private TextView ed_chepileixing;
    //载重/体积的单位
    private TextView tv_unit;
    private RelativeLayout rl_date;
    private RelativeLayout rl_wagon_type;

    /**
     * Reused across dialogDate calls; the OK and Cancel listeners read this field at click time,
     * so they dismiss whichever dialog is current.
     */
    private BottomDialog bottomDialog;
    private LinearLayout main_linear;
    /**
     * Holds only the unit popup; the transport-mode and wagon-type popups use their own locals and
     * are not tracked here.
     */
    private CommonPopupWindow popupWindow;

    /**
     * Transport-mode names, rebuilt from the response's ys list on every classapp success.
     */
    private List<NameAndCheckBean> yunshuList = new ArrayList<>();
    /**
     * Wagon-type names, rebuilt from the response's cp list on every classapp success.
     */
    private List<NameAndCheckBean> list = new ArrayList<>();
    private CheckBox cb_check_protocol;
    /**
     * Loading dialog for a submission; it is replaced on each submit and dismissed in both network
     * callbacks.
     */
    private AlertLoadingDialog dialog;
    /**
     * Mirrors the protocol checkbox through its change listener, so zixun can check consent
     * without reading the view.
     */
    private boolean isChecked;


    /**
     * The base activity inflates this layout before initView runs, which is why findViewById works
     * there.
     */
    @Override
    protected int setActivityView() {
        return R.layout.activity_inquiry;
    }

    /**
     * No presenter is used; all network work is done directly in this class.
     */
    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    /**
     * Binds every form view and registers this activity as the click handler for each tappable
     * row.
     */
    @Override
    protected void initView() {

        cb_check_protocol = (CheckBox) findViewById(R.id.cb_check_protocol);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        main_linear = (LinearLayout) findViewById(R.id.main_linear);
        rl_date = (RelativeLayout) findViewById(R.id.rl_date); //选择装货时间
        rl_wagon_type = (RelativeLayout) findViewById(R.id.rl_wagon_type);//车皮类型
        iv_back = (LinearLayout) findViewById(R.id.iv_back);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        //运输方式
        et_yunshufangshi = (TextView) findViewById(R.id.et_yunshufangshi);
        ed_chepileixing = (TextView) findViewById(R.id.ed_chepileixing);

        RelativeLayout rl_yunshu = (RelativeLayout) findViewById(R.id.rl_yunshu);//运输方式
        rl_yunshu.setOnClickListener(this);
        //出发地
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_start_detail_address = (EditText) findViewById(R.id.tv_start_detail_address);
        //目的地
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_end_details_address = (EditText) findViewById(R.id.tv_end_details_address);

//    开始时间
        et_date = (EditText) findViewById(R.id.et_date);
//    联系人
        et_sender = (EditText) findViewById(R.id.et_sender);
//联系电话
        et_phone = (EditText) findViewById(R.id.et_plate);
//    货物名称
        et_good_name = (EditText) findViewById(R.id.et_good_name);
//  载重/体积
        et_load = (EditText) findViewById(R.id.et_load);
//    备注
        et_remark = (EditText) findViewById(R.id.et_remark);


        Button btn_inquiry = (Button) findViewById(R.id.btn_inquiry);
        btn_inquiry.setOnClickListener(this);

        RelativeLayout rl_loading_place = (RelativeLayout) findViewById(R.id.rl_loading_place);
        RelativeLayout rl_unloading_place = (RelativeLayout) findViewById(R.id.rl_unloading_place);

        rl_loading_place.setOnClickListener(this);
        rl_unloading_place.setOnClickListener(this);
        tv_mine.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        rl_wagon_type.setOnClickListener(this);


        // Colors the checkbox text orange from character index 7 to the end. If the trimmed text
        // is shorter than 7 characters, setSpan throws.
        SpannableString spanableInfoflag = new SpannableString(cb_check_protocol.getText().toString().trim());
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FF6600"));
        spanableInfoflag.setSpan(span1, 7, cb_check_protocol.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cb_check_protocol.setText(spanableInfoflag);


        // Keeps the isChecked field in step with the box, so the value is current whenever the
        // submit button is pressed.
        cb_check_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                InquiryActivity.this.isChecked = isChecked;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both list rows share classapp; the tag "1" or "2" only decides which popup opens after
        // the fetch succeeds.
        switch (view.getId()) {
            case R.id.rl_wagon_type://车皮类型
                classapp("2", view);
                break;
            case R.id.rl_date:
                dialogDate();
                break;
            case R.id.tv_mine:
                startActivity(new Intent(this, InquiryOneActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_inquiry:
                zixun();
                break;
            case R.id.rl_loading_place://出发地
                // Request codes 1 and 2 tell the start and end address results apart in
                // onActivityResult.
                startActivityForResult(new Intent(this, InquiryAddressStartActivity.class), 1);
                break;
            case R.id.rl_unloading_place://目的地
                startActivityForResult(new Intent(this, InquiryAddressEndActivity.class), 2);
                break;
            case R.id.rl_yunshu:  //运输方式
                classapp("1", view);
                break;

            case R.id.tv_unit:
                popupData(view);
                break;
        }
    }

    /**
     * The area and detail extras fill the matching pair of fields. A null intent, such as when the
     * user backs out, leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (intent == null) {
                return;
            }
            String area = intent.getStringExtra("area");
            String default_area = intent.getStringExtra("default_area");
            // On the pickup side, only non-empty extras overwrite the fields, so an empty result
            // keeps what was already shown.
            if (!TextUtils.isEmpty(area)) {
                tv_start_address.setText(area);
            }
            if (!TextUtils.isEmpty(default_area)) {
                tv_start_detail_address.setText(default_area);
            }
        } else if (requestCode == 2) {
            if (intent == null) {
                return;
            }
            String area = intent.getStringExtra("area");
            String default_area = intent.getStringExtra("default_area");
            // On the drop-off side, both fields are set unconditionally, so a missing extra clears
            // the shown value.
            tv_end_address.setText(area);
            tv_end_details_address.setText(default_area);
        }

    }

    /**
     * Opens the unit chooser unless one is already showing. The choice is wired in getChildView,
     * which the builder calls with this activity as the view interface.
     */
    private void popupData(View view) {
        if (popupWindow != null && popupWindow.isShowing()) return;
        // This inflated copy is used only to measure the popup's height. The builder inflates its
        // own view from the same layout id.
        View upView = LayoutInflater.from(this).inflate(R.layout.poplayoutwo_select_unit, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        // The popup is full width and as tall as the measured content. Its background level of 0.6
        // dims the window, and setViewOnclickListener(this) routes view setup to getChildView.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.poplayoutwo_select_unit)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the window's content root at the bottom edge, so it sits at the bottom of
        // the screen whatever view was tapped.
        popupWindow.showAtLocation((View) this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the transport-mode list that classapp has just filled. Picking a row writes its name
     * into et_yunshufangshi and closes the popup.
     */
    private void popupModeOfTransport(View view) {
        // Dims the window before showing; the dismiss listener restores it, so every exit path,
        // including outside taps and item picks, brightens the screen again.
        lightoff();
        View upView = LayoutInflater.from(this).inflate(R.layout.poplayoutwo_yunshu, null);
        // This local shadows the popupWindow field, so the click listener dismisses this popup and
        // the unit popup's guard is not affected.
        PopupWindow popupWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /**
         * 初始化popupwindow里面的视图
         */
        YusnhuAdapter adapter = new YusnhuAdapter(R.layout.item_yunshu, yunshuList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                et_yunshufangshi.setText(yunshuList.get(position).getName());
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) upView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置屏幕透明度恢复
                lighton();
            }
        });
        //设置动画
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        // The animation slides from one full parent height below to its resting place, giving a
        // 200 ms slide-up as the popup opens.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(main_linear, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The animation runs on the content view after showAtLocation, so it plays as the popup
        // appears.
        upView.startAnimation(animation);
    }

    /**
     * Same flow as popupModeOfTransport, but it lists wagon types from list and writes the pick
     * into ed_chepileixing.
     */
    private void popupWagonType(View view) {
        lightoff();
        View upView = LayoutInflater.from(this).inflate(R.layout.poplayoutwo_yunshu, null);
        PopupWindow popupWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /**
         * 初始化popupwindow里面的视图
         */
        YusnhuAdapter adapter = new YusnhuAdapter(R.layout.item_yunshu, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ed_chepileixing.setText(list.get(position).getName());
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) upView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //设置屏幕透明度恢复
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        //设置动画
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(main_linear, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        upView.startAnimation(animation);
    }


    /**
     * Called by CommonPopupWindow with the inflated unit layout. The two options set tv_unit to 吨
     * or 方 and dismiss the popup held in the field.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.poplayoutwo_select_unit) {
            TextView tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
            TextView tv_unit2 = (TextView) view.findViewById(R.id.tv_unit2);
            tv_unit1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_unit.setText("吨");
                    popupWindow.dismiss();
                }
            });
            tv_unit2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_unit.setText("方");
                    popupWindow.dismiss();
                }
            });

        }
    }

    /**
     * The view-interface callback is unused here; values reach the form through the listeners
     * instead.
     */
    @Override
    public void backV(Object data) {

    }

    /**
     * Builds a bottom dialog with wheels for month, day and time slot, preselected to today, and
     * on OK writes the choice into et_date.
     */
    private void dialogDate() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#1A1A1A");// 选中的字体颜色
        style.textColor = Color.parseColor("#ABABAB");// 其他的字体颜色
        //初始化自定义布局
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_time, null);
        final WheelView start_month = (WheelView) view.findViewById(R.id.start_month);
        final WheelView start_day = (WheelView) view.findViewById(R.id.start_day);
        final WheelView end_month = (WheelView) view.findViewById(R.id.end_month);
        final WheelView end_day = (WheelView) view.findViewById(R.id.end_day);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        start_month.setStyle(style);
        start_day.setStyle(style);
        end_month.setStyle(style);
        end_day.setStyle(style);
        // The current date is formatted as yyyy-MM-dd and then split on "-", so split[0..2] are
        // year, month and day. For 2024-05-12, that gives 2024, 5 and 12.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date curDate = new Date();//获取当前时间
        String str = formatter.format(curDate);
        String[] split = str.split("-");
        final int currentYear = Integer.parseInt(split[0]);
        int currentMonth = Integer.parseInt(split[1]);
        int currentDay = Integer.parseInt(split[2]);
        start_month.setWheelAdapter(new MyWheelAdapter(this));// 文本数据源 月
        start_month.setWheelData(DateUtils.getMonthData());
        // Wheel positions are zero-based, so month 5 selects index 4 and day 12 selects index 11.
        start_month.setSelection(currentMonth - 1);

        start_day.setWheelAdapter(new MyWheelAdapter(this)); // 文本数据源 日
        start_day.setWheelData(DateUtils.getDayData(DateUtils.getLastDay(currentYear,currentMonth)));
        start_day.setSelection(currentDay - 1);
        // Picking a month refills the day wheel for that month of the current year. Position 1,
        // for example, asks DateUtils for the last day of month 2.
        start_month.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                start_day.setWheelData(DateUtils.getDayData(DateUtils.getLastDay(currentYear, position + 1)));
            }
        });

        // The third wheel reuses the end_month view for a fixed list of time slots: the whole day,
        // then the morning, afternoon and evening ranges. It starts on the whole day.
        final List<String> timeList = new ArrayList<>();
        timeList.add("全天");
        timeList.add("上午(06:00-12:00)");
        timeList.add("下午(12:00-18:00)");
        timeList.add("晚上(18:00-24:00)");
        end_month.setWheelAdapter(new MyWheelAdapter(this)); // 文本数据源 时段
        end_month.setWheelData(timeList);
        end_month.setSelection(0);

        end_day.setWheelAdapter(new MyWheelAdapter(this)); // 文本数据源 日
        end_day.setWheelData(DateUtils.getDayData(DateUtils.getLastDay(currentYear,currentMonth)));
        end_day.setSelection(currentDay - 1);
        // The result is the month item and the day item concatenated, then "~" and the slot text.
        // The fourth wheel is not read here.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                Object month = start_month.getSelectionItem();
                Object day1 = start_day.getSelectionItem();
                Object month1 = end_month.getSelectionItem();
                et_date.setText(month.toString() + day1 + "~" + month1);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        // Listeners are attached before this guard, so a second tap while the dialog is open
        // builds a view that is never shown.
        if (bottomDialog != null && bottomDialog.isShowing()) return;
        bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        // 将布局设置给Dialog
        bottomDialog.setContentView(view);
        bottomDialog.show();//显示对话框
    }

    /**
     * Restores full window opacity after lightoff; the two list popups call it from their dismiss
     * listeners.
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Sets the window alpha to 0.3 while a list popup is open.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * Validates the form top to bottom and stops at the first failure with a toast naming that
     * field. The order is protocol consent, addresses, contact, phone, goods, load, date,
     * transport mode, wagon type and remark.
     */
    private void zixun() {
        if (!isChecked) {
            Toast.makeText(this, "请先阅读示例物流平台协议", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tv_start_address.getText().toString().trim())) {
            Toast.makeText(this, "出发地不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tv_start_detail_address.getText().toString().trim())) {
            Toast.makeText(this, "出发地详情不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tv_end_address.getText().toString().trim())) {
            Toast.makeText(this, "卸货地不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tv_end_details_address.getText().toString().trim())) {
            Toast.makeText(this, "卸货地详情不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_sender.getText().toString().trim())) {
            Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_good_name.getText().toString().trim())) {
            Toast.makeText(this, "货物名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_load.getText().toString().trim())) {
            Toast.makeText(this, "载重/体积不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_date.getText().toString().trim())) {
            Toast.makeText(this, "装货日期不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_yunshufangshi.getText().toString().trim())) {
            Toast.makeText(this, "运输方式不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(ed_chepileixing.getText().toString().trim())) {
            Toast.makeText(this, "车皮类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_remark.getText().toString().trim())) {
            Toast.makeText(this, "备注不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown only after every check passes, so a failed validation never
        // leaves a spinner up.
        dialog = new AlertLoadingDialog(this);
        dialog.show("请稍后...");
        SharedPreferences sharedPreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService service = ApiService.Instance();
        // Form values go in maps under the server's field names, and header carries the auth
        // token.
        HashMap<String, String> maps = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        maps.put("staraddr", tv_start_address.getText().toString().trim());
        maps.put("staraddr_dea", tv_start_detail_address.getText().toString().trim());
        maps.put("endaddr", tv_end_address.getText().toString().trim());
        maps.put("endaddr_dea", tv_end_details_address.getText().toString().trim());
        maps.put("linkname", et_sender.getText().toString().trim());
        maps.put("linkphone", et_phone.getText().toString().trim());
        maps.put("title", et_good_name.getText().toString().trim());
        maps.put("zaiz", et_load.getText().toString().trim());
        maps.put("dates", et_date.getText().toString().trim());
        maps.put("yushu", et_yunshufangshi.getText().toString().trim());
        maps.put("cetype", ed_chepileixing.getText().toString().trim());
        maps.put("content", et_remark.getText().toString().trim());
        // The token is read from the User preferences. When no token is stored, the literal "Null"
        // is sent.
        header.put("X-token", sharedPreferences.getString("token", "Null"));
        service.okHttpPost("https://www.logistics.example/api/Bankcard/zixun", maps, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                Toast.makeText(InquiryActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // Both callbacks dismiss the loading dialog first. A success or error code shows
                // the same server message; only a network failure shows the fixed retry text.
                dialog.dismiss();
                Gson gson = new Gson();
                // Parses into BaseBean, and the code field is compared as the string "200".
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                if (baseBean.getCode().equals("200")) {
                    Toast.makeText(InquiryActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(InquiryActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches both option lists in one request each time a list row is tapped. On success, tag "1"
     * opens the transport popup and tag "2" opens the wagon popup; any other tag only refreshes
     * the lists.
     */
    private void classapp(final String tag, final View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService service = ApiService.Instance();
        HashMap<String, String> maps = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        header.put("X-token", sharedPreferences.getString("token", "Null"));
        // Sends an empty body, so only the X-token header identifies the caller.
        service.okHttpPost("https://www.logistics.example/api/index/classapp", maps, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(InquiryActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ClassappBean cappBean = gson.fromJson(response, ClassappBean.class);
                if (cappBean.getCode().equals("200")) {
                    // Both lists are cleared before refilling, so repeated taps do not duplicate
                    // entries. Each item starts unchecked and takes its name from vals.
                    list.clear();
                    yunshuList.clear();
                    for (int i = 0; i < cappBean.getData().getCp().size(); i++) {
                        NameAndCheckBean item = new NameAndCheckBean(
                                cappBean.getData().getCp().get(i).getVals(),
                                false, "1"
                        );
                        list.add(item);
                    }
                    for (int i = 0; i < cappBean.getData().getYs().size(); i++) {
                        NameAndCheckBean item = new NameAndCheckBean(
                                cappBean.getData().getYs().get(i).getVals(),
                                false, "1"
                        );
                        yunshuList.add(item);
                    }
                    if (tag.equals("1")) {
                        //运输方式
                        popupModeOfTransport(view);
                    } else if (tag.equals("2")) {
                        popupWagonType(view);
                    }
                } else {
                    // A non-200 code shows the server message, and no popup opens.
                    Toast.makeText(InquiryActivity.this, cappBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
