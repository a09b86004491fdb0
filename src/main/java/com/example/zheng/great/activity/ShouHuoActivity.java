/*
 * Provides a form for adding a delivery address: contact name, phone, detailed address and a
 * region picked from a three-level province, city and area picker. Tapping the region row hides
 * the soft keyboard if it is up, then posts to mHandler. mHandler either starts a background fetch
 * of the region tree or, if one already succeeded, opens the picker at once. A successful fetch is
 * flattened into parallel index lists by initJsonData, which then posts MSG_LOAD_SUCCESS to show
 * the picker. A picker selection fills provice, city and area and the region label. Saving checks
 * that the four fields are filled and posts them with the stored token. On code 200 it broadcasts
 * an event, returns the values as the activity result and finishes.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.AddPurchaseAddressBean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.view.AlertLoadingDialog;
import com.google.gson.Gson;
import com.ywp.addresspickerlib.AddressPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;

public class ShouHuoActivity extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    private RelativeLayout mImgBack;
    private EditText mEdname;
    private EditText mEdphone;
    private RelativeLayout mSuozai;
    private TextView regionText;
    private EditText mShuru;
    private Button mBaocun;
    private CommonPopupWindow popupWindow;
    private AddressPickerView addressView;
    private AlertLoadingDialog dialog;
    /**
     * Message codes for mHandler. The first opens the region picker, loading the data first if
     * needed, and the second signals that loading finished.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    /**
     * Non-null once a load has started and not failed. Every failure path sets it back to null so
     * the next tap retries.
     */
    private Thread thread;
    private SharedPreferences sp;
    /**
     * The three region parts are set only by the picker listener and stay null until a region is
     * chosen.
     */
    private String provice;
    private String city;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_huo);
        initView();

    }



    @Override
    public void initView() {
        // Must be set here, before any save, because saveAddress reads the token from it.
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
            case R.id.suozai:
                // Hides the keyboard first so it does not cover the bottom picker.
                if (isSoftShowing(ShouHuoActivity.this)) {
                    hideInput();
                }//若软键盘为打开装下面代码关上
                // Goes through the handler so the loading dialog and picker are created on the
                // thread that owns mHandler.
                mHandler.sendEmptyMessage(ShouHuoActivity.MSG_LOAD_DATA);
                break;
            case R.id.baocun:
                saveAddress();

                break;
        }
    }

    /**
     * Treats any gap between the decor view height and the bottom of the visible frame as an open
     * keyboard. For example, a height of 2000 with a visible bottom of 1200 leaves 800, which
     * returns true.
     */
    public static boolean isSoftShowing(Activity activity) {
        //获取当前屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom != 0;
    }

    /**
     * Builds the request body and header maps before validating, then checks name, phone, detailed
     * address and region in that order. The first empty field shows its toast and nothing is sent.
     * The request goes out only when all four are non-empty.
     */
    private void saveAddress() {
        final ApiService apiService = ApiService.Instance();
        final HashMap<String, String> hashMap = new HashMap<>();
        final HashMap<String, String> hashMap2 = new HashMap<>();
        final String name = mEdname.getText().toString();
        final String phone = mEdphone.getText().toString();
        final String shuru = mShuru.getText().toString();
        hashMap.put("provice",provice);
        hashMap.put("city",city);
        hashMap.put("area",area);
        hashMap.put("linkname",name);
        hashMap.put("phone",phone);
        hashMap.put("address",shuru);
        // Sends the token stored under "token", falling back to the literal text "null" when none
        // is saved.
        hashMap2.put("X-token", sp.getString("token", "null"));
        if(name.equals(""))
        {
            Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
        }else if(phone.equals(""))
        {
            Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
        }else if(shuru.equals(""))
        {
            Toast.makeText(this, "具体地址不能为空", Toast.LENGTH_SHORT).show();
        }else if(regionText.getText().toString().equals(""))
        {
            Toast.makeText(this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
        }else {
            final String Url = "https://www.shop.example/api/user/myareaAdd";
            apiService.okHttpPost(Url, hashMap, hashMap2, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Toast.makeText(ShouHuoActivity.this, "保存失败,请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    AddPurchaseAddressBean addPurchaseAddressBean = gson.fromJson(response, AddPurchaseAddressBean.class);
                    // Only code 200 counts as saved. Any other code shows the server message and
                    // keeps the form open for another try.
                    if (addPurchaseAddressBean.getCode() == 200) {
                        // Broadcasts a ConstantEvent carrying 37 so subscribers elsewhere can
                        // react to the new address.
                        EventBus.getDefault().post(new ConstantEvent(37));
                        Toast.makeText(ShouHuoActivity.this, addPurchaseAddressBean.getMsg(), Toast.LENGTH_SHORT).show();
                        Log.i("TAG*--**--*-", response);
                        // Returns the region label as "area" and the detailed address as
                        // "default_area" to the caller that started this screen for a result.
                        Intent intent = new Intent();
                        intent.putExtra("name",name);
                        intent.putExtra("phone",phone);
                        intent.putExtra("area",regionText.getText().toString());
                        intent.putExtra("default_area",shuru);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else
                    {
                        Toast.makeText(ShouHuoActivity.this, addPurchaseAddressBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Parses a JSON array element by element into JsonBean objects. On any exception it returns
     * whatever was parsed before the error, and an empty list if the input is not an array.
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
     * The no-argument Handler binds to the looper of the thread that builds this field, which is
     * the main thread since the activity is constructed there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    dialog = new AlertLoadingDialog(ShouHuoActivity.this);
                    dialog.show("请稍后...");
                    // Once the thread exists, the lists are treated as already loaded and the
                    // picker opens at once. The field is reset only when loading fails, so a
                    // successful fetch runs once per activity.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作
                                getCity();
                            }
                        });
                        thread.start();
                    } else {
                        dialog.dismiss();
                        showPickerView();
                    }
                    break;

                // Closes the dialog opened by the MSG_LOAD_DATA case, then shows the picker built
                // from the freshly filled lists.
                case MSG_LOAD_SUCCESS:
                    dialog.dismiss();
                    showPickerView();
                    break;
            }
        }
    };

    protected void hideInput() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor yet, in which case there is
        // nothing to hide.
        final View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * Raw parsed response. The lists below are filled from it in the same province, city and area
     * order, so an index from the picker points to the same entry in every list.
     */
    private JsonBean cityJsonBean;
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();
    /**
     * The three string-level lists feed the picker's display. The bean lists alongside them are
     * used to read names back after a selection.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();

    /**
     * Posts an empty body with the token header. The callbacks either hand parsed data to
     * initJsonData or dismiss the dialog and clear thread so a later tap can retry.
     */
    private void getCity() {
        SharedPreferences sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        final String url = "https://www.shop.example/api/userinfo/android_get_city";
        final ApiService apiService = ApiService.Instance();
        final HashMap<String, String> hashMap = new HashMap<>();
        final HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost(url, hashMap, hashMap2, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                thread = null;
                Toast.makeText(ShouHuoActivity.this, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson;
                try {
                    gson = new Gson();
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    // The code is compared as the string "200" here, while saveAddress compares
                    // its response code as a number.
                    if (cityJsonBean.getCode().equals("200")) {
                        initJsonData();
                    } else {
                        dialog.dismiss();
                        thread = null;
                        Toast.makeText(ShouHuoActivity.this, cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    thread = null;
                }
            }
        });
    }

    /**
     * Builds parallel lists indexed [province][city][area], with string lists for display and bean
     * lists for lookup. Example: a province with two cities having three and one areas gives
     * options2ItemsStr[i] with two names and options3ItemsStr[i] = [[a,b,c],[d]]. The lists are
     * cleared first, so a repeated load after a failure starts from empty.
     */
    private void initJsonData() {//解析数据
        options1Items1Str.clear();
        options2Items.clear();
        options3Items.clear();
        options2ItemsStr.clear();
        options3ItemsStr.clear();
        // Keeps the response's own province list. The selection listener reads province names from
        // it by index.
        options1Items1 = cityJsonBean.getData();
        for (int i = 0; i < cityJsonBean.getData().size(); i++) {//遍历省份(第一层)
            String provideName = cityJsonBean.getData().get(i).getProvinceName();
            JsonBeanOne jsonBeanOne = new JsonBeanOne(provideName);
            options1Items1Str.add(jsonBeanOne);
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表(第二层)
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表
            ArrayList<JsonBean.DataBean.SonListBeanX> CityJsonBeanList = new ArrayList<>();
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> Province_CityJsonBeanList = new ArrayList<>();
            for (int j = 0; j < cityJsonBean.getData().get(i).getSon_list().size(); j++) {//遍历该省份的所有城市
                ArrayList<String> AreaList = new ArrayList<>();//该城市的所有地区列表
                for (int d = 0; d < cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list().size(); d++) {//该城市对应地区所有数据
                    String AreaName = cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list().get(d).getName();
                    AreaList.add(AreaName);

                }
                Province_AreaList.add(AreaList);
                String name = cityJsonBean.getData().get(i).getSon_list().get(j).getName();
                CityList.add(name);//添加城市
                // A fresh city bean holding only the name is enough, because the selection
                // listener reads nothing but getName from it.
                JsonBean.DataBean.SonListBeanX sonListBeanX = new JsonBean.DataBean.SonListBeanX();
                sonListBeanX.setName(name);
                CityJsonBeanList.add(sonListBeanX);
                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> sonListBeans = new ArrayList<>();
                // Copies the city's area beans into a new list, one per city, forming the third
                // index level.
                sonListBeans.addAll(cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list());
                Province_CityJsonBeanList.add(sonListBeans);

            }
            options2Items.add(CityJsonBeanList);
            options3Items.add(Province_CityJsonBeanList);


            options2ItemsStr.add(CityList);
            options3ItemsStr.add(Province_AreaList);
        }

        // Posts success through the handler so the dialog dismissal and picker display run on the
        // handler's thread.
        mHandler.sendEmptyMessage(ShouHuoActivity.MSG_LOAD_SUCCESS);
    }

    /**
     * Builds a new picker on each call. The listener turns the three selected indexes back into
     * names through the bean lists.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // Each size check leaves that part empty when a level has no entries, instead of
                // indexing into an empty list.
                if (options1Items1.size() > 0) {
                    tx = options1Items1.get(options1).getProvinceName();
                }
                String tx2 = "";
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    tx2 = options2Items.get(options1).get(option2).getName();
                }
                String tx3 = "";
                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0) {
                    tx3 = options3Items.get(options1).get(option2).get(options3).getName();
                }

                // Joins the three parts with no separator. For example, "A", "B" and "C" give
                // "ABC" in the label.
                String tx1 = tx + tx2 + tx3;

                provice=tx;
                city=tx2;
                area=tx3;
                regionText.setText(tx1);

            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The picker shows the string lists. The indexes it returns match the bean lists because
        // both were filled in the same loop order.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);
        pvOptions.show();
    }
    @Override
    public void initData() {

    }

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is used, so this screen builds its requests itself through ApiService.
        return null;
    }



    @Override
    public void getChildView(View view, int layoutResId) {
        addressView = view.findViewById(R.id.apvAddress);
        addressView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, String area) {
                regionText.setText(address);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected int setActivityView() {
        // Returns the same layout that onCreate sets directly.
        return R.layout.activity_shou_huo;
    }

    @Override
    public void backV(Object Value) {

    }

}
