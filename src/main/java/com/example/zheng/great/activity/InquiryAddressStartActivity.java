/*
 * Collects a delivery contact (name, phone, region, street detail) and returns it to the calling
 * screen as an Intent result. Tapping the region row posts MSG_LOAD_DATA to mHandler, which shows
 * a loading dialog and starts one worker thread that calls getCity; a successful response runs
 * initJsonData, which fills the parallel province/city/area lists and posts MSG_LOAD_SUCCESS to
 * open the three-level picker. The thread field works as a "loaded" flag: once set, later taps
 * reopen the picker from the lists already built. Request failures reset it to null so the next
 * tap retries.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.Bean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.interfaces.CallBackInterface;
import com.example.zheng.great.presenter.SendAddressPresenter;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.GetJsonDataUtil;
import com.example.zheng.great.utils.XMLUtils;
import com.example.zheng.great.view.AlertLoadingDialog;
import com.google.gson.Gson;
import com.ywp.addresspickerlib.AddressPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

public class InquiryAddressStartActivity extends IBaseActivity<SendAddressPresenter> implements View.OnClickListener, CallBackInterface, CommonPopupWindow.ViewInterface {
    private RelativeLayout mImgBack;
    private EditText mEdname;
    private EditText mEdphone;
    private RelativeLayout mSuozai;
    private TextView regionText;
    private EditText mShuru;
    private Button mBaocun;
    private SharedPreferences sp;
    private AddressPickerView addressView;
    private CommonPopupWindow popupWindow;

    private List<Bean> list = new ArrayList<>();

    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private Thread thread;
    private AlertLoadingDialog dialog;
    private JsonBean cityJsonBean;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A new dialog is created on every tap, and the field then points to it, so
                    // both later dismiss calls close this newest dialog.
                    dialog = new AlertLoadingDialog(InquiryAddressStartActivity.this);
                    dialog.show("请稍后...");
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                getCity();
                            }
                        });
                        thread.start();
                    } else {
                        // The thread is only left non-null after a successful load (failure paths
                        // clear it), so the picker lists are already filled here.
                        dialog.dismiss();
                        showPickerView();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    dialog.dismiss();
                    showPickerView();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_huo);
        initView();
    }

    @Override
    public void initView() {
        sp = getSharedPreferences("User", MODE_PRIVATE);
        mImgBack = findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mEdname = findViewById(R.id.edname);
        mEdphone = findViewById(R.id.edphone);
        mSuozai = findViewById(R.id.suozai);
        mSuozai.setOnClickListener(this);
        regionText = findViewById(R.id.suozainame);
        mShuru = findViewById(R.id.shuru);
        mBaocun = findViewById(R.id.baocun);
        mBaocun.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_shou_huo;
    }


    @Override
    protected SendAddressPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.suozai:
                // Routed through the handler rather than loading directly, so dialog and picker
                // handling stay in one place.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            case R.id.baocun:
                getData();
                break;
            default:

        }
    }

    /**
     * Gathers the form fields, then checks that the street detail and the region are non-empty,
     * checking detail first, so with both blank only the detail message shows. When both are
     * present it returns name, phone, area and default_area to the caller with RESULT_OK and
     * closes. Name and phone are passed on as typed, even if empty.
     */
    private void getData() {
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        String edName = mEdname.getText().toString();
        String edPhone = mEdphone.getText().toString();
        String edDetail = mShuru.getText().toString();
        params.put("username", edName);
        params.put("tel", edPhone);
        params.put("address", regionText.getText().toString());
        params.put("addr_detail", edDetail);
        params.put("uid", sp.getString("uid", "null"));
        params.put("token", sp.getString("token", "null"));
        //确定对其非空判断
        if (edDetail.equals("")) {
            Toast.makeText(InquiryAddressStartActivity.this, "具体地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (regionText.getText().toString().equals("")) {
            Toast.makeText(InquiryAddressStartActivity.this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", edName);
            intent.putExtra("phone", edPhone);
            intent.putExtra("area", regionText.getText().toString());
            intent.putExtra("default_area", edDetail);
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    @Override
    public void backV(Object o) {

    }

    @Override
    public void backPosition(String provice, int poviceType, int cityType, List<ThreeLevelBean.CityBean> cityList) {

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Wires the popup's address picker so that confirming writes the chosen address text into
        // the region field and closes popupWindow.
        addressView = view.findViewById(R.id.apvAddress);
        addressView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String areaCode) {
                regionText.setText(address);
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Reads the bundled asset "ceshi_data.xml" as text, parses it into Bean items through
     * XMLUtils, and prints the first two addresses. The asset must yield at least two entries, or
     * list.get throws.
     */
    private void parseData() {//解析数据
        Bean in = new Bean();
        String address = new GetJsonDataUtil().getJson(this, "ceshi_data.xml");
        list = new XMLUtils<Bean>().readXML(address, in);
        System.out.println(list.get(0).getAddress());
        System.out.println(list.get(1).getAddress());
    }

    /**
     * Turns a JSON array string into one JsonBean per element with Gson. Any exception, such as a
     * malformed string or a non-object element that makes optJSONObject return null, is printed
     * and stops the loop, so the result holds only the elements parsed before it (possibly none).
     */
    public ArrayList<JsonBean> parseData1(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    /**
     * Bean lists indexed [province][city][area], used to build the selected text. They are filled
     * in the same loop and order as the string lists below, so an index picked in the picker
     * points to the same entry in both.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();

    /**
     * Display lists handed to the picker; each level's index lines up with the bean lists above.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();

    /**
     * Builds and shows the three-level picker over the string lists. On confirm, the selected
     * indices are mapped back into the bean lists, and the province, city and area names are
     * joined with no separator into the region field.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // Each level is added only if its list is non-empty. For example, indices (0, 1,
                // 2) give province 0's name plus its city 1 plus that city's area 2. A city with
                // no areas contributes only province and city.
                if (options1Items1.size() > 0) {
                    tx = options1Items1.get(options1).getProvinceName();
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    tx = tx + options2Items.get(options1).get(option2).getName();
                }
                // options2Items and options3Items get one entry per province in the same loop, so
                // the size check on options2Items also bounds options3Items.get(options1).
                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0) {
                    tx = tx + options3Items.get(options1).get(option2).get(options3).getName();
                }
                regionText.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);
        pvOptions.show();
    }
    /*
     * 请求省市区列表信息
     * */
    private void getCity() {
        // Posts an empty body with the stored token in the X-token header, falling back to "Null"
        // when no token is saved.
        SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();//参数
        HashMap<String, String> headMap = new HashMap<>();//头部
        headMap.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/userinfo/android_get_city", params, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Clearing thread lets the next region tap start a fresh request instead of
                // opening an empty picker.
                thread = null;
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    // Only code "200" fills the lists and opens the picker. Any other code shows
                    // the server's message.
                    if (cityJsonBean.getCode().equals("200")) {
                        initJsonData();
                    } else {
                        Toast.makeText(InquiryAddressStartActivity.this, cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    thread = null;
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * For each province it appends a JsonBeanOne display item, plus one list of city names and one
     * list of per-city area-name lists. The bean side gets name-only city objects and a copied
     * list of each city's area beans. For example, a province with 2 cities, where city 0 has 3
     * areas, adds 2 city names, and its first area list holds 3 names. The lists are appended to,
     * not cleared, so this relies on running once per loaded thread.
     */
    private void initJsonData() {
        //选项1
        options1Items1 = cityJsonBean.getData();
        for (int i = 0; i < cityJsonBean.getData().size(); i++) {
            //遍历省份
            JsonBeanOne jsonBean = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(jsonBean);
            ArrayList<String> cityList1 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> cityList2 = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<JsonBean.DataBean.SonListBeanX> cityBeansList1 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> cityBeanList2 = new ArrayList<>();//该省的所有地区列表（第三级）
            String sonName;
            ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> areaBeanList1;
            //遍历该省份的所有城市
            for (int c = 0; c < cityJsonBean.getData().get(i).getSon_list().size(); c++) {
                //遍历该城市的所有地区
                ArrayList<String> areaList1 = new ArrayList<>();
                //循环次数=地区数量
                for (int d = 0; d < cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().size(); d++) {
                    areaList1.add(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().get(d).getName());
                }
                cityList2.add(areaList1);
                sonName = cityJsonBean.getData().get(i).getSon_list().get(c).getName();
                cityList1.add(sonName);
                //设置城市对象，存放城市列表（第二级）
                JsonBean.DataBean.SonListBeanX sonX = new JsonBean.DataBean.SonListBeanX();
                sonX.setName(sonName);
                cityBeansList1.add(sonX);
                //新建 对象及集合 用于装 该城市的所有地区
                areaBeanList1 = new ArrayList<>();
                //该城市下的地区集合
                areaBeanList1.addAll(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list());
                cityBeanList2.add(areaBeanList1);
            }
            //该省份的所有城市信息
            options2Items.add(cityBeansList1);
            // 该省的所有地区
            options3Items.add(cityBeanList2);

            //该省的城市列表集合
            options2ItemsStr.add(cityList1);
            //该省的所有地区列表
            options3ItemsStr.add(cityList2);
        }
        // Hands control back to the main-thread handler, which dismisses the dialog and shows the
        // picker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }
}
