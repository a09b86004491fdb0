/*
 * Lets the user enter a contact name, phone, region and detailed address, then hands them back to
 * the calling activity as a result. The region comes from a three-level province/city/district
 * picker whose data is fetched from a server. A tap on the region row sends a message to the
 * main-thread handler, which shows a loading dialog and starts a thread that issues the request.
 * The response is parsed into parallel bean and string lists, and a success message then makes the
 * handler show the picker. A network failure or parse error clears those lists and resets the
 * thread so the next tap fetches again.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * Implements the popup window's ViewInterface so getChildView can wire an address picker inside
 * that popup; the two CallBackInterface methods are left with empty bodies.
 */
public class InquiryAddressEndActivity extends IBaseActivity<SendAddressPresenter> implements View.OnClickListener, CallBackInterface, CommonPopupWindow.ViewInterface {
    /**
     * The "User" preferences file: getData reads uid and token from it, and getCity reads the
     * token for the request header.
     */
    private SharedPreferences sp;
    private List<Bean> list = new ArrayList<>();
    private RelativeLayout mImgBack;
    private EditText mEdname,mEdphone,mShuru;
    private RelativeLayout mSuozai;
    private CommonPopupWindow popupWindow;
    private TextView regionText;
    private AddressPickerView addressView;
    private Button mBaocun;
    /**
     * MSG_LOAD_DATA is sent on each tap of the region row; MSG_LOAD_SUCCESS is sent by
     * initJsonData once every list is filled.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    /**
     * A non-null value means a load has been started or has finished; onCityLoadFailed sets it
     * back to null.
     */
    private Thread thread;
    private AlertLoadingDialog dialog;
    private JsonBean cityJsonBean;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A fresh dialog is made on every tap, and later dismiss calls act on
                    // whichever dialog this field holds at that moment.
                    dialog=new AlertLoadingDialog(InquiryAddressEndActivity.this);
                    dialog.show("请稍后...");
                    // The thread is created once per activity and again only after a failed load.
                    // Later taps skip loading and show the picker with the lists already built.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getCity();
                            }
                        });
                        thread.start();
                    }else {
                        dialog.dismiss();
                        showPickerView();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Reached only after initJsonData has filled the lists, so the picker opens
                    // with data.
                    dialog.dismiss();
                    showPickerView();
                    break;
            }
        }
    };

    /**
     * Province beans from the response; initJsonData replaces this list instead of appending to
     * it.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();
    /**
     * The three string levels handed to the picker, indexed the same way as the bean lists above.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_huo);
        initView();
    }

    @Override
    public void initView() {
        sp=getSharedPreferences("User", MODE_PRIVATE);
        mImgBack=findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mEdname=findViewById(R.id.edname);
        mEdphone=findViewById(R.id.edphone);
        mSuozai=findViewById(R.id.suozai);
        mSuozai.setOnClickListener(this);
        regionText = findViewById(R.id.suozainame);
        mShuru=findViewById(R.id.shuru);

        mBaocun=findViewById(R.id.baocun);
        mBaocun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.suozai:
                //在这里 展示 城市三级联动
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);

                break;
            case R.id.baocun:
                getData();
                break;
            default:
        }
    }

    /**
     * 校验并返回填写的地址数据
     */
    private void getData() {
        ApiService.Instance();
        Map<String,String> map=new HashMap<>();

        String name=mEdname.getText().toString();
        String phone=mEdphone.getText().toString();
        String addr_detail=mShuru.getText().toString();

        map.put("username",name);
        map.put("tel",phone);
        map.put("address",regionText.getText().toString());

        map.put("addr_detail",addr_detail);
        map.put("uid",sp.getString("uid","null"));
        map.put("token",sp.getString("token","null"));
        // The detail address is checked first, so when both it and the region are empty only the
        // detail-address message appears.
        if (addr_detail.equals("")){
            Toast.makeText(this, "具体地址不能为空", Toast.LENGTH_SHORT).show();
        }else if (regionText.getText().toString().equals("")){
            Toast.makeText(this, "所在地区不能为空", Toast.LENGTH_SHORT).show();

        }else {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("phone", phone);
            intent.putExtra("area", regionText.getText().toString());
            intent.putExtra("default_area", addr_detail);//具体地址
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }


    @Override
    public void backV(Object object) {

    }
    @Override
    public void backPosition(String value, int position, int position2, List<ThreeLevelBean.CityBean> cityList) {

    }
    @Override
    public void getChildView(View view, int layoutResId) {
        // Looks up the picker in the popup's inflated view, so this has to run after the popup
        // layout is created.
        addressView = view.findViewById(R.id.apvAddress);
        addressView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {

            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                // The address string from the picker replaces the region label, the same label
                // showPickerView writes to.
                regionText.setText(address);
                popupWindow.dismiss();
            }
        });

    }


    /**
     * 数据测试
     */
    private void parseData(){
        Bean  bean = new Bean();

        //读取 Xml 文件
        String xml = new GetJsonDataUtil().getJson(this,"ceshi_data.xml");
        //将xml转成对象
        list = new XMLUtils<Bean>().readXML(xml, bean);
        //显示数据
        System.out.println(list.get(0).getAddress());
        System.out.println(list.get(1).getAddress());
    }

    /**
     * Parses a JSON array string, mapping each element to a JsonBean with Gson.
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detail;
    }
    //选择器弹框
    private void showPickerView() {// 弹出选择器

        // The listener receives positions in the string lists and reads names from the bean lists
        // at the same indices, which is why both sets are built in step.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items1.size() > 0 ?
                        options1Items1.get(options1).getProvinceName() : "") +
                        (options2Items.size() > 0
                                && options2Items.get(options1).size() > 0 ?
                                options2Items.get(options1).get(option2).getName() : "") +
                        (options2Items.size() > 0
                                && options3Items.get(options1).size() > 0
                                && options3Items.get(options1).get(option2).size() > 0 ?

                                options3Items.get(options1).get(option2).get(options3).getName() : "");

                // The parts are joined with no separator between them.
                regionText.setText(tx);

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Only the string lists reach the picker; the bean lists are read back in the listener.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);//三级选择器
        pvOptions.show();
    }

    /**
     * 请求省市区数据
     */
    private void getCity() {
        SharedPreferences sp=getSharedPreferences("User",MODE_PRIVATE);
        ApiService service=ApiService.Instance();
        Map<String,String> map1 = new HashMap<>();
        Map<String,String> map2=new HashMap<>();
        // The saved token goes in the X-token header, or the literal "Null" when none is stored.
        map2.put("X-token",sp.getString("token","Null"));
        service.okHttpPost("https://www.freight.example/api/userinfo/android_get_city",map1,map2,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Transport failures go to the same reset path as parse errors.
                onCityLoadFailed();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    cityJsonBean = gson.fromJson(response,JsonBean.class);
                    // The response code is compared as the string "200"; any other code shows the
                    // server message instead of filling the lists.
                    if (cityJsonBean.getCode().equals("200")){
                        initJsonData();
                    }else {
                        Toast.makeText(InquiryAddressEndActivity.this, cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onCityLoadFailed();
                }
            }
        });
    }

    private void onCityLoadFailed() {
        // Posting to the handler moves the reset and the dismiss onto the handler's thread, and
        // the null thread lets the next tap start a new request.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // options1Items1 is not cleared here because initJsonData reassigns it from the
                // next response.
                options1Items1Str.clear();
                options2Items.clear();
                options3Items.clear();
                options2ItemsStr.clear();
                options3ItemsStr.clear();
                thread = null;
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds parallel lists indexed [province][city][district]. The string lists feed the picker,
     * and the bean lists are read back with the same indices on selection, so both sets must be
     * appended in the same order. Lists are appended to here and cleared only after a failed load,
     * so each successful run starts from empty lists.
     */
    private void initJsonData() {// 设置三级联动效果
        // Points at the response's own province list rather than a copy.
        options1Items1 = cityJsonBean.getData();

        for (int i = 0; i < cityJsonBean.getData().size(); i++) {// 遍历省份

            // The picker's first level gets province names wrapped in JsonBeanOne.
            JsonBeanOne items1= new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());

            options1Items1Str.add(items1);

            // Example: a province with cities A (districts x, y) and B (none) gives city names [A,
            // B] and district names [[x, y], []].
            ArrayList<String> options2Items_01_str = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_01_str = new ArrayList<>();
            ArrayList<JsonBean.DataBean.SonListBeanX> provinceBean_str = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> province_AreaList_str = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < cityJsonBean.getData().get(i).getSon_list().size(); c++) {//遍历该省份的所有城市
                ArrayList<String> city_AreaList_str = new ArrayList<>();

                for (int f = 0; f < cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().size(); f++) {
                    city_AreaList_str.add(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().get(f).getName());

                }
                options3Items_01_str.add(city_AreaList_str);
                String cityName_01_str = cityJsonBean.getData().get(i).getSon_list().get(c).getName();
                options2Items_01_str.add(cityName_01_str);

                // This city bean carries only the name, which is all onOptionsSelect reads from
                // the second level.
                JsonBean.DataBean.SonListBeanX cityBean_str = new JsonBean.DataBean.SonListBeanX();
                cityBean_str.setName(cityName_01_str);
                provinceBean_str.add(cityBean_str);

                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> city_AreaList_str_1 = new ArrayList<>();
                // District beans are copied into a new list per city, keeping the same order as
                // the district names built above.
                city_AreaList_str_1.addAll(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list());
                province_AreaList_str.add(city_AreaList_str_1);

            }
            // All four per-province lists are appended together, keeping one index per province
            // across every level.
            options2Items.add(provinceBean_str);
            options3Items.add(province_AreaList_str);
            options2ItemsStr.add(options2Items_01_str);
            options3ItemsStr.add(options3Items_01_str);

        }
        // Sent from the callback's thread, the message is delivered through mHandler, which closes
        // the dialog and shows the picker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }
}
