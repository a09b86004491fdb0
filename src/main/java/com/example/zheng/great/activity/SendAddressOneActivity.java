/*
 * Adds or edits a saved shipping address and can delete it. Tapping the region row sends a message
 * to a main-thread Handler, which shows a loading dialog and starts a worker that posts to the
 * city endpoint with the stored token. On a 200 code, initJsonData builds index-aligned province,
 * city and area lists and sends a success message, and the Handler then opens a three-column
 * picker whose choice fills the region text and the ids id1 to id3. Save posts the region ids and
 * texts, delete posts only the item id, and both finish the screen after a 200 code. A second,
 * list-based bottom popup reads province.json from assets and is driven level by level through
 * backPosition callbacks from SendAddressAdapter.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.SendAddressAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.interfaces.CallBackInterface;
import com.example.zheng.great.presenter.SendAddressPresenter;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.GetJsonDataUtil;
import com.example.zheng.great.view.AlertLoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;

/**
 * 新增收发货地址
 * */
public class SendAddressOneActivity extends IBaseActivity<SendAddressPresenter> implements View.OnClickListener, CallBackInterface, CommonPopupWindow.ViewInterface {

    /**
     * What codes for mHandler: MSG_LOAD_DATA comes from a tap on the region row, and
     * MSG_LOAD_SUCCESS comes from initJsonData once the lists are filled.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;

    /**
     * Province tree parsed from the assets file, used only by the list-based popup and refilled
     * from assets whenever it is empty.
     */
    private List<ThreeLevelBean> options1Items = new ArrayList<>();
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    /**
     * Bean lists hold names and ids, and the matching *Str lists hold only the names shown by the
     * picker. Index i is the same province in every one of them, so a picker position read from
     * the Str lists can be used to look up ids in the bean lists.
     */
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();

    private PopupWindow popupWindow;
    private View popupView;

    private SendAddressAdapter saa, saatwo, saathree;
    private RecyclerView send_address_recy_one, send_address_recy_two, send_address_recy_three;
    private TextView please_select_text_one, please_select_text_two, please_select_text_three, send_address_select_address_edit;
    private ImageView send_address_img;

    private int type;

    private RelativeLayout send_address_level_rela;
    private TextView person_text;
    private EditText et_details_address;
    private EditText et_name;
    private EditText et_phone;
    /**
     * Ids of the chosen province, city and area. They stay null until a picker choice is made, and
     * id2 and id3 become "" when that level has no entries.
     */
    private String id1, id2, id3;
    int index_one;
    /**
     * Besides holding the worker, a non-null value marks that the city lists were already fetched
     * and built.
     */
    private Thread thread;
    private JsonBean cityJsonBean;
    private AlertLoadingDialog dialog;
    private Button btn_save;
    private TextView tv_title;
    private String addressDetail;
    private Button btn_delete;
    private String itemId;
    private String cityList;
    private String regionList;
    private String id;


    /**
     * Built with the no-argument constructor during field initialisation, so it runs on the main
     * looper. This lets initJsonData, whatever thread it runs on, hand the picker display back to
     * the UI thread through a message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    dialog = new AlertLoadingDialog(SendAddressOneActivity.this);
                    dialog.show("请稍后...");
                    // The worker thread is created once and cleared only by a failed or refused
                    // fetch, so after a good fetch every later tap goes straight to the picker
                    // with the lists already filled.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                               getCity();
                            }
                        });
                        thread.start();
                    } else {
                        dialog.dismiss();
                        showPickerView();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    dialog.dismiss();
                    showPickerView();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Opens a three-column picker fed by the name lists. The indices it reports are used to read
     * names and ids from the bean lists with the same shape. For example, choosing the third
     * province, its first city and that city's fifth area reports 2, 0, 4.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                //返回的分别是三个级别的选中位置

                String tx1 = "";
                String tx2 = "";
                String tx3 = "";

                // The name lookups are guarded by size checks. Below, only the province id is
                // read without one.
                if (options1Items1.size() > 0) {
                    tx1 = options1Items1.get(options1).getProvinceName();
                }

                // A city with no areas has an empty inner list at
                // options3Items.get(options1).get(options2), and in that case tx3 stays "".
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    tx2 = options2Items.get(options1).get(options2).getName();
                }

                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    tx3 = options3Items.get(options1).get(options2).get(options3).getName();
                }
                // id2 and id3 are reset first, so a choice with fewer levels does not carry ids
                // over from an earlier choice. A province with no cities gives region_list "12--"
                // if its id is "12".
                id1 = options1Items1.get(options1).getId();
                id2 = "";
                id3 = "";
                if (options2Items.get(options1).size() > 0) {
                    id2 = options2Items.get(options1).get(options2).getId();
                    if (options3Items.get(options1).get(options2).size() != 0) {
                        id3 = options3Items.get(options1).get(options2).get(options3).getId();
                    }
                }

                // The shown text is the three names joined with no separator, and it is also what
                // save sends as city_list.
                String tx4 = tx1 + tx2 + tx3;
                send_address_select_address_edit.setText(tx4);

                // These fields are shared with backPosition, so they hold the names from whichever
                // selector was used last.
                strPleaseSelectTextOne = tx1;
                strPleaseSelectTextTwo = tx2;
                strPleaseSelectTextThree = tx3;

            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        // The picker gets the name lists only. Its columns line up with options1Items1,
        // options2Items and options3Items because initJsonData builds all of them in the same
        // loop.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);
        pvOptions.show();
    }

    @Override
    protected SendAddressPresenter createPresenter() {
        return new SendAddressPresenter();
    }

    @Override
    protected void initView() {
        // Intent extras mark edit mode. A non-empty cityList fills the region and detail fields
        // and shows the delete button, so a new address gives no delete option.
        cityList = getIntent().getStringExtra("cityList");
        addressDetail = getIntent().getStringExtra("addressDetail");
        itemId = getIntent().getStringExtra("id");
        regionList = getIntent().getStringExtra("regionList");
        send_address_level_rela = (RelativeLayout) findViewById(R.id.send_address_level_rela);
        send_address_select_address_edit = (TextView) findViewById(R.id.send_address_select_address_edit);
        person_text = (TextView) findViewById(R.id.person_text);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);

        et_details_address = (EditText) findViewById(R.id.et_details_address);
        ((RelativeLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(!TextUtils.isEmpty(cityList)){
            send_address_select_address_edit.setText(cityList);
            et_details_address.setText(addressDetail);
            btn_delete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        // type is assigned 1 right here, so the sender label and the prefill from the "User"
        // preferences are what take effect.
        type = 1;
        if (type == 1) {
            person_text.setText("发货人");

            shared = getSharedPreferences("User", MODE_PRIVATE);
            // 昵称
            String nickname = shared.getString("nickname", "");
            // 电话
            String phone = shared.getString("mobile", "");
            // 地址
            String address = shared.getString("addrDetail", "");

            // Each preference value fills its field only while the field is empty after trimming,
            // so text already in a field is kept.
            if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                et_name.setText(nickname);
            }
            if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                et_phone.setText(phone);
            }
            if (TextUtils.isEmpty(et_details_address.getText().toString().trim())) {
                et_details_address.setText(address);
            }
        }
        if (type == 2) {
            person_text.setText("收货人");
        }

        if (type == 3) {
            person_text.setText("发货人");
            tv_title.setText("修改发货人地址");
        }
        if (type == 4) {
            person_text.setText("收货人");
            tv_title.setText("修改收货人地址");
        }
        initAssesData();
        Log.d("TAG", "省:" + options1Items.size());
        click();

    }

    /**
     * Reads province.json from assets and appends the parsed tree to options1Items. It appends
     * rather than replaces, which is why callers run it only when the list is empty.
     */
    private void initAssesData() {
        String Levelone = "";
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        Levelone = getJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据
        Log.d("TAG", Levelone);
        List<ThreeLevelBean> Levelitems = parseData(Levelone);
        options1Items.addAll(Levelitems);
    }

    /**
     * Only the region row and the save button get this listener here. The delete button is wired
     * in initView.
     */
    private void click() {

        send_address_level_rela.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }


    @Override
    protected int setActivityView() {
        return R.layout.activity_send_address;
    }

    /**
     * Handles the region row, save and delete. The region row goes through the Handler rather than
     * calling the picker directly, so the fetch-or-show decision stays in one place.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.send_address_level_rela:
                //选择地址
                //是否打开软键盘
                if (isSoftShowing(SendAddressOneActivity.this)) {
                    // The keyboard is hidden before the loading dialog and picker appear on the
                    // screen.
                    hideInput();
                }
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;

            case R.id.btn_save:
                //保存地址
                String addressEdit = send_address_select_address_edit.getText().toString().trim();
                String addressDetails = et_details_address.getText().toString().trim();

                // The region is checked first and then the detail, and the first empty one stops
                // the save with its own toast. A region chosen but a blank detail therefore shows
                // only the detail message.
                if (TextUtils.isEmpty(addressEdit)) {
                    Toast.makeText(this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(addressDetails)) {
                    Toast.makeText(this, "具体地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Validation is only for non-empty text; the region ids are worked out inside
                // setUsualAddress.
                setUsualAddress();
                break;
            // The delete button is visible only in edit mode, so itemId comes from the intent when
            // this runs.
            case R.id.btn_delete:
                //删除常用地址
                delUsualAddress();
                break;

        }
    }

    /**
     * 添加常用地址
     * */
    private void setUsualAddress(){
        // Posts the address as form parameters with the token header. The same endpoint serves add
        // and edit, told apart by the id parameter.
        SharedPreferences sharedPreferences = this.getSharedPreferences("User", this.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();

        // Ids are joined with "-", e.g. "12-345-6789". If no picker choice was made on this
        // screen, the edited address keeps the region ids it was opened with.
        params.put("region_list",id1 == null ? regionList : id1+"-"+id2+"-"+id3);
        params.put("address_detail",et_details_address.getText().toString().trim());
        params.put("city_list",send_address_select_address_edit.getText().toString().trim());
        // Edit mode names the stored address it changes; itemId is "" when adding.
        params.put("id",itemId);
        // When no token is stored, the literal "Null" is sent as the header value.
        headers.put("X-token", sharedPreferences.getString("token", "Null"));

        apiService.okHttpPost("https://api.example/api/source/set_usual_address", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                // The code is compared as the string "200". Any other code shows the server
                // message and keeps the screen open so the user can try again.
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if(baseBean.getCode().equals("200")){
                    // The event is posted before finish, so listeners of ConstantEvent(47) learn
                    // of the change as this screen closes.
                    EventBus.getDefault().post(new ConstantEvent(47));
                    finish();
                    Toast.makeText(SendAddressOneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();

                }else {
                    Toast.makeText(SendAddressOneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(SendAddressOneActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 删除常用地址
     * */
    private void delUsualAddress(){
        // Sends only the item id and the token. There is no confirmation step before the request.
        SharedPreferences sharedPreferences = this.getSharedPreferences("User", this.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();

        params.put("id",itemId);
        headers.put("X-token", sharedPreferences.getString("token", "Null"));

        apiService.okHttpPost("https://api.example/api/source/del_usual_address", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // On success the toast is a fixed text, while on a non-200 code it shows the
                // server message.
                if(baseBean.getCode().equals("200")){
                    EventBus.getDefault().post(new ConstantEvent(47));
                    finish();
                    Toast.makeText(SendAddressOneActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                }else {
                    Toast.makeText(SendAddressOneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(SendAddressOneActivity.this, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds ThreeLevelBean objects rather
     * than plain maps. The empty list made first is replaced by whatever Gson returns.
     */
    public List<ThreeLevelBean> parseData(String result) {//Gson 解析
        List<ThreeLevelBean> detail = new ArrayList<>();

        Type listType = new TypeToken<List<ThreeLevelBean>>() {
        }.getType();
        Gson gson = new Gson();
        detail = gson.fromJson(result, listType);

        return detail;
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    public void getChildView(View view, int layoutResId) {

    }

    /**
     * Dims the activity and slides up a bottom popup with one RecyclerView per level. Choices in
     * the lists come back through backPosition.
     */
    private void showBottomThreeLevelPopwindow() { //底部弹窗

        // lightoff sets the window alpha to 0.3, and the dismiss listener below sets it back to 1.
        lightoff();

        // saa doubles as an "already built" flag. The popup view, labels, RecyclerViews and the
        // three adapters are created on the first call and reused afterwards.
        if (saa == null) {

            popupView = View.inflate(this, R.layout.level_three_recy_layout, null);

            please_select_text_one = (TextView) popupView.findViewById(R.id.please_select_text_one);
            please_select_text_two = (TextView) popupView.findViewById(R.id.please_select_text_two);
            please_select_text_three = (TextView) popupView.findViewById(R.id.please_select_text_three);

            send_address_recy_one = (RecyclerView) popupView.findViewById(R.id.send_address_recy_one);
            send_address_recy_two = (RecyclerView) popupView.findViewById(R.id.send_address_recy_two);
            send_address_recy_three = (RecyclerView) popupView.findViewById(R.id.send_address_recy_three);

            send_address_img = (ImageView) popupView.findViewById(R.id.send_address_img);

            // The last argument gives each adapter its level, 1 to 3, and matches the
            // pleaseSelectPostion values checked in backPosition.
            saa = new SendAddressAdapter(SendAddressOneActivity.this, SendAddressOneActivity.this, 1);
            saatwo = new SendAddressAdapter(SendAddressOneActivity.this, SendAddressOneActivity.this, 2);
            saathree = new SendAddressAdapter(SendAddressOneActivity.this, SendAddressOneActivity.this, 3);

            send_address_recy_one.setLayoutManager(new LinearLayoutManager(this));
            send_address_recy_two.setLayoutManager(new LinearLayoutManager(this));
            send_address_recy_three.setLayoutManager(new LinearLayoutManager(this));

            send_address_recy_one.setAdapter(saa);
            send_address_recy_two.setAdapter(saatwo);
            send_address_recy_three.setAdapter(saathree);

        }

        // Every opening restarts the selection: level one asks to choose, the lower labels are
        // blank, and all three lists are emptied before level one is filled again.
        please_select_text_one.setText("请选择");
        please_select_text_two.setText("");
        please_select_text_three.setText("");

        saathree.clearThree();
        saatwo.clearTwo();
        saa.clear();

        Log.d("TAG", "弹窗大集合数据" + options1Items.size());
        // Reloads from assets if the province tree is empty, so the first column is not left
        // blank.
        if (options1Items.size() == 0) {
            initAssesData();
        }

        saa.setList(options1Items);

        // A new PopupWindow is made on each call, 1000 pixels tall and as wide as the parent,
        // around the reused popupView.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 1000);

        // The close icon's listener is set again on every call, so it always dismisses the newest
        // popup.
        send_address_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Restores full window brightness whichever way the popup closes: close icon, outside tap
        // or a final choice in backPosition.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lighton();
            }
        });
        // The background drawable, together with focusable and outside-touchable, lets taps
        // outside the popup and the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Moves the content from one parent height below to its resting place, accelerating over
        // 200 ms.
        TranslateAnimation showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        showAnimation.setInterpolator(new AccelerateInterpolator());
        showAnimation.setDuration(200);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // Shown at the bottom centre of the main_linear view, and the slide animation then runs on
        // the popup content.
        popupWindow.showAtLocation((View) findViewById(R.id.main_linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(showAnimation);


    }


    /**
     * Changes the alpha of the whole activity window, not of a single view.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Names of the last chosen province, city and area, written by both the wheel picker and the
     * list popup.
     */
    private String strPleaseSelectTextOne;
    private String strPleaseSelectTextTwo;
    private String strPleaseSelectTextThree;

    /**
     * Callback from the three adapters. pleaseSelectPostion is the level tapped, position is the
     * row in that level, and listCity is the city list the level-two adapter is showing.
     */
    @Override
    public void backPosition(String strSend, int position, int pleaseSelectPostion, List<ThreeLevelBean.CityBean> listCity) {
        // Level one fills the city column from the chosen province in options1Items, puts the name
        // in the first label, and clears the area column so areas from an earlier city do not stay
        // on screen.
        if (pleaseSelectPostion == 1) {

            if (options1Items.size() == 0) {
                initAssesData();
            }

            saatwo.setListTwo(options1Items.get(position).getCity());

            please_select_text_one.setText(strSend + "");
            please_select_text_two.setText("请选择");
            please_select_text_three.setText("");

            saathree.clearThree();
        }
        if (pleaseSelectPostion == 2) {


            // Level two reads areas from listCity, the adapter's own list, rather than from
            // options1Items, so the row index matches what the user saw.
            saathree.setListThree(listCity.get(position).getArea());

            please_select_text_two.setText(strSend + "");

            // A city without areas ends the selection at two levels, with the region text set to
            // province plus city and the popup closed. In that case the three name fields are left
            // unchanged.
            if (listCity.get(position).getArea().size() == 0) {
                //没有三级地址了；
                please_select_text_three.setText("");
                send_address_select_address_edit.setText(please_select_text_one.getText().toString() + please_select_text_two.getText().toString());
                popupWindow.dismiss();
            } else {
                please_select_text_three.setText("请选择");
            }
        }
        // Level three completes the choice: the region text gets all three names joined, the popup
        // closes, and the trimmed labels are stored.
        if (pleaseSelectPostion == 3) {

            please_select_text_three.setText(strSend + "");

            send_address_select_address_edit.setText(please_select_text_one.getText().toString() + please_select_text_two.getText().toString() + please_select_text_three.getText().toString());

            popupWindow.dismiss();

            strPleaseSelectTextOne = please_select_text_one.getText().toString().trim();
            strPleaseSelectTextTwo = please_select_text_two.getText().toString().trim();
            strPleaseSelectTextThree = please_select_text_three.getText().toString().trim();
        }

    }

    /**
     * Parses element by element with JSONArray. If any step throws, the error is printed and the
     * entries parsed before it are returned.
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
     * 判断软键盘是否打开
     */
    public static boolean isSoftShowing(Activity activity) {
        //获取当前屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可视的屏幕高度
        Rect rect = new Rect();
        // rect.bottom is the bottom edge of the part of the window left visible.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Any gap between the window height and the visible bottom counts as a keyboard. For
        // example, a height of 1920 with a visible bottom of 1200 gives 720, which returns true,
        // and equal values give 0, which returns false.
        int softHeight = screenHeight - rect.bottom;
        if (softHeight != 0) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        // Hides the soft keyboard using the token of the current window.
        InputMethodManager inputMeanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // peekDecorView does not create the decor view, so the null check covers a window that is
        // not set up yet.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMeanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 获取城市等级data
     */
    private void getCity() {

        // Runs on the worker started by mHandler. The request itself is asynchronous through
        // ApiService, and the results come back in the callbacks below.
        SharedPreferences sharedPreferences = getSharedPreferences("User", this.MODE_PRIVATE);

        ApiService apiService = ApiService.Instance();
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> varhashMap = new HashMap<>();

        // The request has no parameters, only the token header, which falls back to "Null" as in
        // the other requests.
        varhashMap.put("X-token", sharedPreferences.getString("token", "Null"));


        apiService.okHttpPost("https://api.example/api/userinfo/android_get_city", paramsMap, varhashMap, new CallBackUtil.CallBackString() {


            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // The whole response, its code, message and province data, is kept in
                    // cityJsonBean, which initJsonData reads next.
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    // On a non-200 code, initJsonData is not called, so the loading dialog is
                    // dismissed here and the next tap fetches again.
                    if (cityJsonBean.getCode().equals("200")) {
                        initJsonData();
                    } else {
                        dialog.dismiss();
                        thread = null;
                        Toast.makeText(SendAddressOneActivity.this, cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clearing thread makes the next tap on the region row start a new fetch instead of
            // opening an empty picker.
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                thread = null;
                Toast.makeText(SendAddressOneActivity.this, "获取城市失败，请检查网络", Toast.LENGTH_SHORT).show();
            }


        });

    }
    /**
     * Turns cityJsonBean into the picker's six lists and then sends MSG_LOAD_SUCCESS.
     * options1Items1 is replaced with the response's province list, while the other five lists are
     * appended to, one entry per province.
     */
    private void initJsonData() {//解析数据
        options1Items1 = cityJsonBean.getData();
        // Each pass adds exactly one entry to each appended list, so index i refers to province i
        // in every one of them.
        for (int i = 0; i < cityJsonBean.getData().size(); i++) {
            JsonBeanOne jsonBeanOne = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(jsonBeanOne);
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            ArrayList<JsonBean.DataBean.SonListBeanX> CityList1 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> Province_AreaList1 = new ArrayList<>();//该省的所有地区列表（第三级）

            // For a province with two cities holding three areas and no areas, the name lists get
            // [c0, c1] and [[a, b, c], []], and the bean lists take the same shape.
            for (int c = 0; c < cityJsonBean.getData().get(i).getSon_list().size(); c++) {//遍历该省份的所有城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                for (int d = 0; d < cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().size(); d++) {//该城市对应地区所有数据
                    String AreaName = cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().get(d).getName();
                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据

                String name = cityJsonBean.getData().get(i).getSon_list().get(c).getName();
                String id = cityJsonBean.getData().get(i).getSon_list().get(c).getId();
                CityList.add(name);
                // The city beans are rebuilt with only name and id, the two fields the picker
                // callback reads.
                JsonBean.DataBean.SonListBeanX sonListBeanX = new JsonBean.DataBean.SonListBeanX();
                sonListBeanX.setName(name);
                sonListBeanX.setId(id);
                CityList1.add(sonListBeanX);

                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> City_AreaList1 = new ArrayList<>();
                // The area beans are copied as they are into a new list, which keeps the ids that
                // the picker callback reads for id3.
                City_AreaList1.addAll(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list());
                Province_AreaList1.add(City_AreaList1);

            }
            options2Items.add(CityList1);
            options3Items.add(Province_AreaList1);

            options2ItemsStr.add(CityList);
            options3ItemsStr.add(Province_AreaList);
        }
        // Posting the message, rather than calling showPickerView directly, moves the dismissal
        // and the picker onto the main thread through mHandler.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS );
    }
}
