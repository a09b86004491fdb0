/*
 * Fragment for a purchase-request form. A WebView at the top loads a fixed page, and the rows
 * below open pickers, popups or dialogs that write the user's choice back into the row's TextView.
 * Product and city taps go through mHandler, which opens a three-level OptionsPickerView built
 * over the shared options1Items1/options2Items/options3Items lists. Material and spec taps
 * regenerate listCaizhiOrGuige and call popupData. getChildView then wires that popup, and
 * selectCaizhiOrGunge and strGunOrCaizhi carry the mode and the joined selection between them.
 * Company choice returns asynchronously as an EventBus ConstantEvent of type 41, so the
 * subscription opened in initView must be closed in onDestroy.
 */
package com.example.zheng.great.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.SelectGungeOrCaizhiAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.CaiZhiOrGuigeBean;
import com.example.zheng.great.bean.CompanyBean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.YaPayTypeBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.interfaces.OnSelectPayMethodListener;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.view.GongQiuDialog;
import com.example.zheng.great.view.SelectCompanyDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/*
 * 说明：求购 Fragment
 */
public class AskToBuyFragment extends IBaseFragment implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    /**
     * Loaded exactly once, by initWeb, when the view is built.
     */
    private static final String URL = "http://supply.example/webview/supply/";
    private RelativeLayout rl_product_name, rl_texture_of_material, rl_specifications, rl_city;
    private TextView tv_product_name, tv_texture_of_material, tv_specifications, tv_city, tv_company;
    private EditText et_num, et_other_requirements, et_time;
    private LinearLayout ll_company;

    /**
     * Message codes for mHandler: the first two drive the city picker, the _PRODUCT pair drives
     * the product picker.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_DATA_PRODUCT = 3;
    private static final int MSG_LOAD_SUCCESS_PRODUCT = 4;
    /**
     * Kept so that only the first city request creates and starts a thread; any later request sees
     * it non-null and opens the picker directly.
     */
    private Thread thread;

    private Thread threadProduct;
    /**
     * Parallel picker levels: options2Items.get(i) holds the second-level labels under first-level
     * item i, and options3Items.get(i).get(j) the third-level labels under that pair; both pickers
     * read these same three lists.
     */
    private List<JsonBean> options1Items1 = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    //选项1 选项2 选项3的item集合

    private SelectCompanyDialog selectCompanyDialog;

    /**
     * Twenty placeholder companies built in initView; the same list object is handed to
     * SelectCompanyDialog, and its checked flags are rewritten by onEventMainThread.
     */
    private List<CompanyBean> lists;

    private Button send_mission_but;

    /**
     * Static, so it is shared by every instance of this fragment and replaced on each parsed
     * getYaPayType response.
     */
    public static YaPayTypeBean yaPayTypeBean;
    /**
     * Rebuilt as a fresh list of copies each time getYaPayType receives code 0.
     */
    private List<YaPayTypeBean.DataBean.PayTypeBean> listdi;
    /**
     * Index into listCaizhiOrGuige that getChildView uses for tv_pay_name; getYaPayType resets it
     * to 0.
     */
    private int currentSelectPayMethod = 0;
    private SelectGungeOrCaizhiAdapter caizhiOrGuigeAdapter;
    private CommonPopupWindow popupWindow;
    /**
     * Replaced by a new list of 20 unselected entries on every material or spec tap, so earlier
     * selections never carry over.
     */
    private List<CaiZhiOrGuigeBean> listCaizhiOrGuige;

    private View upView;

    /**
     * Must be set before popupData runs, because getChildView reads it to pick the title and the
     * TextView that receives the result.
     */
    private int selectCaizhiOrGunge;  //1材质，2规格

    /**
     * Null until the adapter reports a selection; while null, the confirm button leaves the target
     * TextView unchanged.
     */
    private String strGunOrCaizhi;

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is used; server calls go straight through ApiService.
        return null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.asktobuy_layout;
    }

    @Override
    protected void initView(View view) {
        // The "User" preferences supply token and uid to getYaPayType later.
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        // Paired with the unregister in onDestroy so the bus stops delivering events to, and
        // referencing, a destroyed fragment.
        EventBus.getDefault().register(this);
        initWeb(view);
        rl_product_name = (RelativeLayout) view.findViewById(R.id.rl_product_name);
        tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        rl_texture_of_material = (RelativeLayout) view.findViewById(R.id.rl_texture_of_material);
        tv_texture_of_material = (TextView) view.findViewById(R.id.tv_texture_of_material);
        rl_specifications = (RelativeLayout) view.findViewById(R.id.rl_specifications);
        tv_specifications = (TextView) view.findViewById(R.id.tv_specifications);
        et_num = (EditText) view.findViewById(R.id.et_num);
        rl_city = (RelativeLayout) view.findViewById(R.id.rl_city);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        ll_company = (LinearLayout) view.findViewById(R.id.ll_company);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        et_other_requirements = (EditText) view.findViewById(R.id.et_other_requirements);
        et_time = (EditText) view.findViewById(R.id.et_time);
        send_mission_but = (Button) view.findViewById(R.id.send_mission_but);
        rl_product_name.setOnClickListener(this);
        rl_texture_of_material.setOnClickListener(this);
        rl_specifications.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        ll_company.setOnClickListener(this);
        send_mission_but.setOnClickListener(this);

        // Built before any click so the company dialog has data: names 单位0 to 单位19, all unchecked.
        lists = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            lists.add(new CompanyBean("单位" + i, false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Only type 41 is handled, and its position is a decimal string index into lists, e.g. "3"
        // shows 单位3. A non-numeric string throws NumberFormatException and an index outside 0..19
        // throws IndexOutOfBoundsException. The dismiss relies on selectCompanyDialog having been
        // created by the ll_company click.
        if (event.getType() == 41) {
            CompanyBean companyBean = lists.get(Integer.parseInt(event.getPosition()));
            selectCompanyDialog.dismiss();
            tv_company.setText(companyBean.getCompany());
            // Rewrites every entry so exactly the chosen index is checked; the next
            // SelectCompanyDialog sees this state because it receives the same list.
            for (int i = 0; i < lists.size(); i++) {
                CompanyBean cb = lists.get(i);
                if (i == Integer.parseInt(event.getPosition())) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                lists.set(i, cb);
            }
        }
    }

    /**
     * Configures the page view and starts loading URL; called from initView before the form views
     * are bound.
     */
    private void initWeb(View view) {
        WebView web = (WebView) view.findViewById(R.id.web);
        WebSettings settings = web.getSettings();
        //关闭缩放支持
        settings.setSupportZoom(false);
        //开启内置缩放 出现缩放工具
        settings.setBuiltInZoomControls(true);
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Lays the page out at its own viewport width and then scales it down to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets the WebView remember passwords and form entries typed into the page.
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        // 支持JS脚本
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Fixes text scaling at 100% so the system font-size setting does not resize the page
        // text.
        settings.setTextZoom(100);

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // Returning true after loadUrl keeps every link navigation inside this WebView instead of
        // handing it to another app.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        web.loadUrl(URL);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void backV(Object o) {

    }

    /**
     * Routes each form row to its selector: pickers go through mHandler, material and spec go
     * through popupData, and company and send open dialogs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_product_name:
                // The product row posts a message instead of building the picker, so mHandler
                // decides between starting the loader thread and showing the picker.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA_PRODUCT);
                break;

            case R.id.rl_texture_of_material:
                // Mode 1 (material) must be set before popupData; the list is regenerated as 材质0
                // to 材质19.
                selectCaizhiOrGunge = 1;
                listCaizhiOrGuige = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    listCaizhiOrGuige.add(new CaiZhiOrGuigeBean("材质" + i, false));
                }
                popupData();
                break;
            case R.id.rl_specifications:
                // Mode 2 (spec) with labels 规格0 to 规格19, following the same flow as material.
                selectCaizhiOrGunge = 2;
                listCaizhiOrGuige = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    listCaizhiOrGuige.add(new CaiZhiOrGuigeBean("规格" + i, false));
                }
                popupData();
                break;
            case R.id.rl_city:
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;

            case R.id.ll_company:
                // A new dialog is created per tap, but it shares lists, so the previously checked
                // company is passed back in.
                selectCompanyDialog = new SelectCompanyDialog(getActivity(), lists, "1");
                selectCompanyDialog.show();
                break;

            case R.id.send_mission_but:
                // The send button only opens GongQiuDialog; the form fields are not read on this
                // path.
                GongQiuDialog gongQiuDialog = new GongQiuDialog(getActivity());
                gongQiuDialog.show();
                break;
        }
    }


    /**
     * Builds a three-level picker over the shared option lists and writes the chosen labels into
     * tv_city.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items1.size() > 0
                        ? options1Items1.get(options1).getPickerViewText()
                        : "";

                tx += options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(option2)
                        : "";

                tx += options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0
                        ? options3Items.get(options1).get(option2).get(options3)
                        : "";
                tv_city.setText(tx);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();


        // The three lists must keep the parallel shape described at their declaration, or the
        // picker and the listener's get calls will index out of range.
        pvOptions.setPicker(options1Items1, options2Items, options3Items);//三级选择器
        pvOptions.show();

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * handleMessage runs there; the pickers it opens touch views, so that thread has to be the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The first city request only creates and starts a thread and shows nothing.
                    // The picker appears on a later MSG_LOAD_DATA, such as a second tap, or on
                    // MSG_LOAD_SUCCESS, which opens it unconditionally.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        thread.start();
                    } else {
                        showPickerView();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    showPickerView();
                    break;

                case MSG_LOAD_DATA_PRODUCT:
                    // Same two-step pattern for the product picker, tracked by its own thread
                    // field.
                    if (threadProduct == null) {//如果已创建就不再重新创建子线程了

                        threadProduct = new Thread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        threadProduct.start();
                    } else {
                        showPickerViewProduct();
                    }
                    break;

                case MSG_LOAD_SUCCESS_PRODUCT:
                    showPickerViewProduct();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Parses a JSON array string element by element with Gson. Any exception is printed and the
     * entries parsed so far are returned: invalid JSON gives an empty list, and a failure at the
     * third element returns the first two.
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
     * Same parsing as parseData1, with the same partial-result behaviour on failure.
     */
    public ArrayList<JsonBean> parseData2(String result) {//Gson 解析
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
     * Same picker as showPickerView, over the same three lists, but titled for product names and
     * writing into tv_product_name.
     */
    private void showPickerViewProduct() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items1.size() > 0
                        ? options1Items1.get(options1).getPickerViewText()
                        : "";

                tx += options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(option2)
                        : "";

                tx += options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0
                        ? options3Items.get(options1).get(option2).get(options3)
                        : "";
                tv_product_name.setText(tx);
            }
        })

                .setTitleText("品名选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();


        pvOptions.setPicker(options1Items1, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Shows a small centred notice asking for complete purchase information and cancels it after
     * 1500 ms. The Handler created here needs the calling thread to have a Looper.
     */
    public void showSuccessRemarksBottom() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.send_success_mission_layout, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("请填写完整的求购信息！");
        final Dialog bottomDlg = new Dialog(getContext());
        bottomDlg.setContentView(view);
        bottomDlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bottomDlg.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomDlg.cancel();
            }
        }, 1500);

        // Sizes the window from the screen size: on a 1080×1920 display, 0.75 and 0.075 give
        // 810×144 pixels.
        int widthPixels = (getContext().getResources().getDisplayMetrics()).widthPixels;
        int heightPixels = (getContext().getResources().getDisplayMetrics()).heightPixels;
        WindowManager.LayoutParams lp = bottomDlg.getWindow().getAttributes();
        lp.width = (int) (widthPixels * 0.75);
        lp.height = (int) (heightPixels * 0.075);
        // Touches outside the dialog do not close it, so it normally stays until the 1500 ms timer
        // cancels it.
        bottomDlg.setCanceledOnTouchOutside(false);
        bottomDlg.getWindow().setAttributes(lp);
    }

    /**
     * Delegates to getYaPayType, which opens the popup only after a successful response.
     */
    private void payDialog() {
        getYaPayType();
    }

    /**
     * Posts the stored token and uid, defaulting to "Null" when absent, with type "1", and handles
     * the JSON reply on the callback.
     */
    private void getYaPayType() {

        ApiService apiService = ApiService.Instance();

        HashMap<String, String> params = new HashMap<>();
        params.put("token", shared.getString("token", "Null"));
        params.put("uid", shared.getString("uid", "Null"));
        params.put("type", "1");

        apiService.okHttpPost("https://api.example/LogisticsSource/getYaPayType", params, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                yaPayTypeBean = new Gson().fromJson(response, YaPayTypeBean.class);
                // Code 0 is treated as success: pay types are copied into listdi, the index resets
                // to 0 and the popup opens. Any other code shows the server's msg as a toast.
                // onFailure ignores network errors.
                if (yaPayTypeBean.getCode() == 0) {
                    listdi = new ArrayList<>();
                    listdi.clear();
                    for (int i = 0; i < yaPayTypeBean.getData().getPay_type().size(); i++) {
                        YaPayTypeBean.DataBean.PayTypeBean data = yaPayTypeBean.getData().getPay_type().get(i);
                        listdi.add(new YaPayTypeBean.DataBean.PayTypeBean(data.getPay_id(), data.getCard_id(),
                                data.getName(), data.isIsSelect(), data.getPic_url()));
                    }
                    currentSelectPayMethod = 0;
                    popupData();
                } else {
                    Toast.makeText(getContext(), yaPayTypeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    /**
     * The early return stops a second tap from stacking another popup over a visible one.
     * Resetting strGunOrCaizhi means a choice left from the last popup is not applied again.
     */
    private void popupData() {
        if (popupWindow != null && popupWindow.isShowing()) return;
        strGunOrCaizhi = null;

        // The adapter wraps the current listCaizhiOrGuige, so the selection flags it changes are
        // the ones the listener in getChildView reads.
        caizhiOrGuigeAdapter = new SelectGungeOrCaizhiAdapter(R.layout.popup_adapter_select_caizhi,
                listCaizhiOrGuige, MyApp.mContext, "7");

        //1.加载布局
        upView = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_pay_method, null);
        //2.找到相关的View，设置操作
        RecyclerView methodList = (RecyclerView) upView.findViewById(R.id.recyclerview_pay_method);

        methodList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        methodList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        methodList.setAdapter(caizhiOrGuigeAdapter);
        //3.测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        //4.CommonPopupWindow类构建出来
        int mPopWindowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // Passing this as the view listener lets the popup call getChildView with its inflated
        // view, and getChildView completes the setup.
        popupWindow = new CommonPopupWindow.Builder(getContext())
                //设置PopupWindow布局
                .setView(R.layout.layout_select_caizhi_or_guige)
                //设置宽高
                .setWidthAndHeight(mPopWindowWidth, 1000)
                //设置背景透明度
                .setBackGroundLevel(0.6f)
                //设置动画
                .setAnimationStyle(R.style.AnimUp)
                //设置ViewOnClickListener
                .setViewOnclickListener(this)
                //构建出来
                .create();
        //5.从底部弹出
        popupWindow.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wires the popup's views: the title depends on selectCaizhiOrGunge (1 is 选择材质, 2 is 选择规格),
     * and the list uses the adapter made in popupData.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btn_go_pay = (Button) view.findViewById(R.id.btn_go_pay);
        TextView tv_pay_name = (TextView) view.findViewById(R.id.tv_pay_name);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView money = (TextView) view.findViewById(R.id.tv_money);
        if (selectCaizhiOrGunge == 1) {
            tv_title.setText("选择材质");
        } else if (selectCaizhiOrGunge == 2) {
            tv_title.setText("选择规格");
        }
        RecyclerView methodList = (RecyclerView) view.findViewById(R.id.recyclerview_pay_method);
        // Closing dismisses the popup without writing anything to the form.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        methodList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        methodList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        methodList.setAdapter(caizhiOrGuigeAdapter);

        // Confirm dismisses the popup, then writes strGunOrCaizhi to the material or spec TextView
        // matching the mode, but only if at least one selection callback has run since popupData.
        // If all items were deselected, the text becomes empty.
        btn_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (selectCaizhiOrGunge == 1 && strGunOrCaizhi != null){
                    tv_texture_of_material.setText(strGunOrCaizhi);
                }else if(selectCaizhiOrGunge == 2 && strGunOrCaizhi != null){
                    tv_specifications.setText(strGunOrCaizhi);
                }
            }
        });
        // Shows the entry at currentSelectPayMethod, which is 0 unless changed elsewhere, so 材质0
        // or 规格0.
        tv_pay_name.setText(listCaizhiOrGuige.get(currentSelectPayMethod).getName());

        // The position argument is ignored: every callback rebuilds the string from all isSelect
        // flags as the adapter left them.
        caizhiOrGuigeAdapter.setOnSelectPayMethodListener(new OnSelectPayMethodListener() {
            @Override
            public void onSelectPayMethod(int position) {
                strGunOrCaizhi = "";
                for (int i = 0; i < listCaizhiOrGuige.size(); i++) {
                    if (listCaizhiOrGuige.get(i).isSelect()) {
                        String name = listCaizhiOrGuige.get(i).getName();
                        strGunOrCaizhi += name + ",";
                    }
                }
                // 去掉末尾的逗号
                if (strGunOrCaizhi.length() > 0) {
                    strGunOrCaizhi = strGunOrCaizhi.substring(0, strGunOrCaizhi.length() - 1);
                }
            }
        });

    }
}
