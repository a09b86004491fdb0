/*
 * Collects a recipient's name, phone, street address and region, and posts them to the address-add
 * endpoint once all four are filled. Tapping the region row sends MSG_LOAD_DATA to mHandler. On
 * the first tap, a worker thread runs getCity, and initJsonData turns the reply into parallel,
 * index-aligned lists. MSG_LOAD_SUCCESS then opens the options picker, whose choice lands in
 * provice, city and area for getData to send with the typed fields. The thread field, the loading
 * dialog and the six option lists are shared by the handler, the network callbacks and the picker
 * listener, so their shapes must stay aligned.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.example.zheng.great.bean.AddPurchaseAddressBean;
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
 * Screen for entering a delivery address. The region tree is fetched from the server once per
 * activity (again after a failed fetch), then shown in a three-level picker. Saving posts the
 * address and hands the entered fields back to the caller through setResult.
 */
public class SendAddressActivity extends IBaseActivity<SendAddressPresenter> implements View.OnClickListener, CallBackInterface, CommonPopupWindow.ViewInterface {

    private RelativeLayout mImgBack;
    private EditText mEdname;
    private EditText mEdphone;
    private RelativeLayout mSuozai;
    private TextView regionText;
    private EditText mShuru;
    private Button mBaocun;
    /**
     * Preferences file "User"; its "token" entry is sent as the X-token header on both requests
     * made here.
     */
    private SharedPreferences sp;
    private CommonPopupWindow popupWindow;
    private AddressPickerView addressView;
    /**
     * Filled only by parseData.
     */
    private List<Bean> list = new ArrayList<>();
    /**
     * Province, city and district names from the options picker; null until that picker has been
     * confirmed.
     */
    private String provice;
    private String city;
    private String area;
    /**
     * Non-null once a region load has started; the failure paths in getCity set it back to null.
     */
    private Thread thread;
    /**
     * Latest parsed region response; initJsonData reads its data list.
     */
    private JsonBean cityJsonBean;
    /**
     * What codes for mHandler: LOAD_DATA starts or reuses the region load, LOAD_SUCCESS opens the
     * picker.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;


    @Override
    protected SendAddressPresenter createPresenter() {
        // No presenter is used; requests go straight through ApiService.
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_shou_huo;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_huo);
        initView();
    }

    @Override
    public void initView() {
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        mImgBack = (RelativeLayout) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mEdname = (EditText) findViewById(R.id.edname);
        mEdphone = (EditText) findViewById(R.id.edphone);
        mSuozai = (RelativeLayout) findViewById(R.id.suozai);
        mSuozai.setOnClickListener(this);
        regionText = (TextView) findViewById(R.id.suozainame);
        mShuru = (EditText) findViewById(R.id.shuru);
        mBaocun = (Button) findViewById(R.id.baocun);
        mBaocun.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.baocun:
                getData();
                break;
            case R.id.suozai:
                // Routed through mHandler so the dialog and picker are handled on the looper that
                // built the handler, the same path MSG_LOAD_SUCCESS later takes.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
        }
    }

    /**
     * Reads the three text fields and builds the form and header maps, then checks name, phone,
     * street address and region label in that order. The first empty one shows its toast and
     * nothing is sent. The region check reads the label text, which either picker can fill, while
     * provice, city and area are set only by the options picker.
     */
    private void getData() {
        ApiService service = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        String name = mEdname.getText().toString();
        String phone = mEdphone.getText().toString();
        String shuru = mShuru.getText().toString();
        params.put("provice", provice);
        params.put("city", city);
        params.put("area", area);
        params.put("linkname", name);
        params.put("phone", phone);
        params.put("address", shuru);
        // With no stored token the literal string "null" becomes the header value.
        headers.put("X-token", sp.getString("token", "null"));
        // Only exactly empty text is rejected; a field holding spaces passes.
        if (name.equals("")) {
            Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (phone.equals("")) {
                Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
            } else {
                if (shuru.equals("")) {
                    Toast.makeText(this, "具体地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (regionText.getText().toString().equals("")) {
                        Toast.makeText(this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        service.okHttpPost("https://www.shop.example/api/user/myareaAdd", params, headers, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                Toast.makeText(SendAddressActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                final AddPurchaseAddressBean addPurchaseAddressBean = new Gson().fromJson(response, AddPurchaseAddressBean.class);
                                // A code of 200 means the address was saved (as ShouHuoActivity
                                // reads it). Any other code shows a generic parse-error toast and
                                // keeps the screen open.
                                if (addPurchaseAddressBean.getCode() == 200) {
                                    Toast.makeText(SendAddressActivity.this, addPurchaseAddressBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    Log.i("TAG*--**--*-", response);
                                    // Hands the typed values back to the caller: "area" carries
                                    // the region label, "default_area" the street address.
                                    Intent intent = new Intent();
                                    intent.putExtra("name", name);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("area", regionText.getText().toString());
                                    intent.putExtra("default_area", shuru);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    Toast.makeText(SendAddressActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Called by CommonPopupWindow with the popup's view; wires its AddressPickerView so a
     * confirmed choice writes the address text into the region label and closes popupWindow. The
     * three codes passed to onSureClick are not used, and provice, city and area keep their
     * values.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        addressView = view.findViewById(R.id.apvAddress);
        addressView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                regionText.setText(address);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Both CallBackInterface methods here are no-ops; the screen takes no action on them.
     */
    @Override
    public void backPosition(String name, int position, int childPosition, List<ThreeLevelBean.CityBean> cities) {
    }

    @Override
    public void backV(Object value) {
    }

    /**
     * Reads the asset "ceshi_data.xml" as text through GetJsonDataUtil, maps it into Bean objects
     * with XMLUtils and replaces list. The two prints need at least two entries, or get(1) throws
     * IndexOutOfBoundsException.
     */
    private void parseData() {

        Bean bean = new Bean();
        String jsonData = new GetJsonDataUtil().getJson(this, "ceshi_data.xml");

        list = new XMLUtils<Bean>().readXML(jsonData, bean);
        System.out.println(list.get(0).getAddress());
        System.out.println(list.get(1).getAddress());

    }

    /**
     * Treats result as a JSON array and turns each element into a JsonBean with Gson. An exception
     * is only printed, so the returned list holds the elements parsed before it. For example, a
     * three-element array whose second element is not an object yields one entry. Text that is not
     * an array, or an empty array, gives an empty list.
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


    /**
     * Builds an options picker over the name lists from initJsonData and shows it. The listener
     * gets one index per level and maps them back through the object lists, which have the same
     * shape. The lists must already be filled, which MSG_LOAD_SUCCESS and the thread check
     * guarantee.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String tx1 = "";
                String tx2 = "";
                // A level whose list is empty leaves its name empty, so a province without cities
                // yields only the province name.
                if (options1Items1.size() > 0) {
                    tx = options1Items1.get(options1).getProvinceName();

                }

                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    tx1 = options2Items.get(options1).get(options2).getName();
                }

                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    tx2 = options3Items.get(options1)
                            .get(options2).get(options3).getName();
                }

                // Names are joined with no separator. Picking indexes (0, 1, 2) gives the first
                // province's name, then its second city's name, then that city's third district's
                // name, as one string.
                String s = tx + tx1 + tx2;
                // Kept for getData, which sends them as the provice, city and area parameters.
                provice = tx;
                city = tx1;
                area = tx2;

                regionText.setText(s);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The first level is a list of JsonBeanOne wrappers and the other two are plain strings,
        // index-aligned with options1Items1, options2Items and options3Items.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);
        pvOptions.show();
    }



    /**
     * Built while the activity is constructed, so it handles messages on the main looper; it is
     * the only place the picker is opened.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A new loading dialog replaces the field on each tap; the callbacks and
                    // MSG_LOAD_SUCCESS dismiss whichever one is current.
                    dialog = new AlertLoadingDialog(SendAddressActivity.this);
                    dialog.show("请稍后...");
                    // The thread is created only on the first tap. Later taps skip the fetch and
                    // open the picker straight away with the lists already filled. A failed fetch
                    // clears the thread so the next tap requests the region data again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The thread only calls getCity; the field keeps the Thread object
                                // after run returns, and that non-null value marks the load as
                                // started.
                                getCity();
                            }
                        });
                        thread.start();

                    } else {
                        dialog.dismiss();
                        showPickerView();
                    }
                    break;

                // Sent by initJsonData once the lists are filled.
                case MSG_LOAD_SUCCESS:
                    dialog.dismiss();
                    showPickerView();
                    break;
            }
        }
    };
    private AlertLoadingDialog dialog;
    /**
     * POSTs an empty parameter map with the token header. On a "200" code, initJsonData flattens
     * the reply and then sends MSG_LOAD_SUCCESS. Each of the three failure paths (network error,
     * another code, an exception while parsing) dismisses the dialog, clears thread and shows a
     * toast, so the next tap fetches again.
     */
    private void getCity() {
        SharedPreferences sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService service = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("X-token", sp.getString("token", "Null"));
        service.okHttpPost("https://www.shop.example/api/userinfo/android_get_city", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                thread = null;
                Toast.makeText(SendAddressActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    // The city list signals success with the string "200", the save request with
                    // the number 200.
                    if (cityJsonBean.getCode().equals("200")) {
                        initJsonData();
                    } else {
                        dialog.dismiss();
                        thread = null;
                        // The server's own message is shown for a non-200 code.
                        Toast.makeText(SendAddressActivity.this, cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    thread = null;
                    Toast.makeText(SendAddressActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * options1Items1 refers to the response's province list. options2Items holds name-only city
     * beans per province, and options3Items holds district beans per province and city.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();

    /**
     * String-side mirrors of the lists above, given to the picker.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();
    /**
     * For each province i it walks cities k and their districts j, appending at matching
     * positions. So options2ItemsStr.get(i).get(k) names city k of province i, and
     * options3ItemsStr.get(i).get(k) lists that city's districts. Example: two provinces, the
     * first with three cities, give options2ItemsStr of size 2 whose first entry has size 3, and
     * options3ItemsStr.get(0) holds three district lists.
     */
    private void initJsonData() {//解析数据

        // The lists are cleared first, so a repeated load after a failure starts from empty.
        options1Items1Str.clear();
        options2Items.clear();
        options3Items.clear();
        options2ItemsStr.clear();
        options3ItemsStr.clear();
        // Assigned rather than cleared, so it is the same list object cityJsonBean holds.
        options1Items1 = cityJsonBean.getData();
        for (int i = 0; i < cityJsonBean.getData().size(); i++) {
            JsonBeanOne jsonBean1 = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());

            options1Items1Str.add(jsonBean1);

            ArrayList<String> options2Items_01 = new ArrayList<>();

            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();

            ArrayList<JsonBean.DataBean.SonListBeanX> options2Items_02 = new ArrayList<>();

            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> options3Items_02 = new ArrayList<>();

            for (int k = 0; k < cityJsonBean.getData().get(i).getSon_list().size(); k++) {//遍历省份下的城市

                ArrayList<String> options3Items_01_01 = new ArrayList<>();

                for (int j = 0; j < cityJsonBean.getData().get(i).getSon_list().get(k).getSon_list().size(); j++) {//遍历城市下的县城
                    options3Items_01_01.add(cityJsonBean.getData().get(i).getSon_list().get(k).getSon_list().get(j).getName());
                }
                options3Items_01.add(options3Items_01_01);

                String name = cityJsonBean.getData().get(i).getSon_list().get(k).getName();
                options2Items_01.add(name);

                // A new city bean carrying only the name; the districts go into options3Items
                // instead.
                JsonBean.DataBean.SonListBeanX sonListBeanX = new JsonBean.DataBean.SonListBeanX();
                sonListBeanX.setName(name);
                options2Items_02.add(sonListBeanX);

                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> sonListBeans = new ArrayList<>();

                // The district beans go into a new list, but the beans themselves are the
                // response's objects.
                sonListBeans.addAll(cityJsonBean.getData().get(i).getSon_list().get(k).getSon_list());

                options3Items_02.add(sonListBeans);
            }
            options2Items.add(options2Items_02);

            options3Items.add(options3Items_02);

            options2ItemsStr.add(options2Items_01);
            options3ItemsStr.add(options3Items_01);

        }

        // Runs on whichever thread delivered the response; mHandler moves the picker display onto
        // the main looper.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

}
