/*
 * Runs the points-mall screen as a chain of POST requests, where each request starts only after
 * the previous one succeeds: the banner list, then the user's score, then the category list, then
 * the products of each category in turn. Once all of those arrive, one adapter receives every
 * product and all the categories. Every request sends the saved token in an X-token header, and a
 * reply code of "401" opens LoginActivity and finishes this screen. A separate path starts on an
 * event of type 23: the user's addresses are fetched into a bottom popup, and picking one opens
 * XiaDanActivity with that address and the event's id.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.DiZhiAdapter;
import com.example.zheng.great.adapter.ProductParametersAdapter;
import com.example.zheng.great.adapter.ShoppAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ClassListBean;
import com.example.zheng.great.bean.DiZhiBeanLof;
import com.example.zheng.great.bean.GetMyAreaBean;
import com.example.zheng.great.bean.GetPorListBean;
import com.example.zheng.great.bean.IntegrallistBean;
import com.example.zheng.great.bean.MymallBannerBean;
import com.example.zheng.great.bean.ProductParametersBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.interfaces.OnSelectPayMethodListener;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class MymallActivity extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Built in getChildView each time the popup is created, over listdi1 as it stands at that
     * moment.
     */
    private DiZhiAdapter diZhiAdapter;
    /**
     * Replaced with a new list by each successful address reply, just before the popup is opened.
     */
    private List<DiZhiBeanLof> listdi1 = new ArrayList<>();
    private List<ProductParametersBean> productParameters = new ArrayList<>();
    private XBanner xBanner;
    /**
     * Banner image URLs; BannerData appends to this list and the banner adapter indexes into it by
     * page position.
     */
    private ArrayList<String> list_path;
    private RecyclerView recyclerView;
    /**
     * All products gathered across categories; initDataForMyMall appends each category's reply
     * here before the adapter is built.
     */
    private ArrayList<GetPorListBean.DataBean> list;
    private ShoppAdapter shoppAdapter;
    private TextView mShoppJifen;
    private LinearLayout mLinearJifen,linear_my_order;
    private RelativeLayout img_back,iv_shopping_cart;
    private ProductParametersAdapter productParametersAdapter;
    private LinearLayout mLinearGuize;
    private SharedPreferences sp;
    private View upView;
    /**
     * Categories from the classList reply; their order decides the order in which products are
     * requested.
     */
    private ArrayList<ClassListBean.DataBean> classList = new ArrayList<>();
    /**
     * Index into classList of the category whose products are being fetched; it goes up by one per
     * successful reply and is never reset.
     */
    private int currentPosition = 0;
    private CommonPopupWindow popupWindow;
    /**
     * Id carried by the type-23 event, kept so an address choice in the popup can forward it to
     * XiaDanActivity.
     */
    private String orderId;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registering lets onEventMainThread receive events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        // The "User" preferences supply the token that every request puts in its header.
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        list_path = new ArrayList<>();
        list = new ArrayList<>();
        findView();
        // Starts the request chain; the score, category and product loads run only after the
        // banner reply succeeds.
        BannerData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Fetches the products of classList[currentPosition] and, on success, calls itself for the
     * next index, so categories load one after another. With three categories, requests go out for
     * indexes 0, 1 and 2 in turn, and each tags its items with that category's pid before
     * appending them to list. When the reply for index 2 arrives, currentPosition equals size - 1,
     * so the adapter is built. classList must not be empty, which classList() checks before the
     * first call.
     */
    private void initDataForMyMall() {
        ApiService apiService = ApiService.Instance();
        Map<String, String> map = new HashMap<>();
        Map<String, String> map_h = new HashMap<>();
        map_h.put("X-token", sp.getString("token", sp.getString("token", "Null")));
        // The category pid is sent as a string by prefixing it with an empty string.
        map.put("pid", "" + classList.get(currentPosition).getPid());
        apiService.okHttpPost("https://www.mall.example/api/Integral/getPorList", map, map_h, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String v) {
                Gson gson = new Gson();
                Log.i("tagggg", v);
                GetPorListBean getPorListBean = gson.fromJson(v, GetPorListBean.class);
                if (getPorListBean.getCode().equals("401")) {
                    startActivity(new Intent(MymallActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                if(getPorListBean.getCode().equals("200")){
                    List<GetPorListBean.DataBean> data = getPorListBean.getData();
                    for (int i=0;i<data.size();i++){
                        // Each product is stamped with the pid of the category it came from, so
                        // items stay distinguishable once all categories are merged into one list.
                        data.get(i).setPid(classList.get(currentPosition).getPid());
                    }
                    list.addAll(data);
                    // The adapter is created only after the last category's reply, so the list
                    // appears once, fully populated.
                    if (currentPosition==classList.size()-1){
                        // Replaces the non-scrolling layout manager that findView set.
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyApp.mContext, LinearLayoutManager.VERTICAL, false));
                        shoppAdapter  = new ShoppAdapter(MyApp.mContext);
                        shoppAdapter .setList(list);
                        shoppAdapter .setClassList(classList);
                        recyclerView.setAdapter(shoppAdapter );
                        recyclerView.setFocusable(false);
                    }else {
                        currentPosition++;
                        initDataForMyMall();
                    }
                }else {
                    // A non-200 reply stops the loop here: no adapter is built and the remaining
                    // categories are never requested.
                    Toast.makeText(MymallActivity.this, getPorListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

        });

    }


    /**
     * Binds views and click listeners; it runs in initView before BannerData starts, because the
     * response callbacks write to xBanner, mShoppJifen and recyclerView.
     */
    private void findView() {
        //轮播图
        xBanner = (XBanner) findViewById(R.id.shop_banner);
        //recyclerview
        recyclerView = (RecyclerView) findViewById(R.id.shop_recyclerview);
        // Vertical scrolling and nested scrolling are switched off, so the list does not scroll on
        // its own inside the page.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        mShoppJifen = (TextView) findViewById(R.id.shopp_jifen);

        mLinearJifen = (LinearLayout) findViewById(R.id.linear_jifen);
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        mLinearJifen.setOnClickListener(this);
        img_back.setOnClickListener(this);
        mLinearGuize = (LinearLayout) findViewById(R.id.linear_guize);
        mLinearGuize.setOnClickListener(this);

        //我的订单
        linear_my_order = (LinearLayout) findViewById(R.id.linear_my_order);
        linear_my_order.setOnClickListener(this);

        iv_shopping_cart = (RelativeLayout) findViewById(R.id.iv_shopping_cart);
        iv_shopping_cart.setOnClickListener(this);
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_mymall;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void backV(Object object) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_jifen:
              Intent intent = new Intent(MyApp.mContext, IntegralActivity.class);
                // Passes the score text currently shown on screen as the "key" extra.
                intent.putExtra("key", mShoppJifen.getText().toString());
                startActivity(intent);

                break;
            case R.id.linear_guize:
                startActivity(new Intent(MyApp.mContext, IntegralActivityTwo.class));
                break;
            case R.id.linear_my_order:
                startActivity(new Intent(MyApp.mContext, DingDanActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_shopping_cart:
                // Falls through into default, which only breaks.
                startActivity(new Intent(MyApp.mContext, Shopping_Cart.class));
            default:
                break;
        }
    }

    //轮播图数据
    private void BannerData() {
        // Requests banners with type "2". On success it fills the XBanner and calls integrallist,
        // the next link of the chain. Any exception while parsing or binding is caught and shown
        // as a toast.
        ApiService apiService = ApiService.Instance();
        Map<String, String> map = new HashMap<>();
        Map<String, String> map_h = new HashMap<>();
        map_h.put("X-token", sp.getString("token", sp.getString("token", "Null")));
        map.put("type", "2");
        apiService.okHttpPost("https://www.mall.example/api/index/bannerList", map, map_h, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String v) {
                try {
                    Gson gson = new Gson();
                    MymallBannerBean myMallBanner = gson.fromJson(v, MymallBannerBean.class);
                    if (myMallBanner.getCode().equals("401")) {
                        startActivity(new Intent(MymallActivity.this, LoginActivity.class));
                        finish();
                        return;
                    }
                    if(myMallBanner.getCode().equals("200")){
                        List<MymallBannerBean.DataBean> data = myMallBanner.getData();
                        List<String> list_tile = new ArrayList<String>();
                        for (int i = 0; i < data.size(); i++) {
                            // Icons and titles are appended together, so index i of list_path and
                            // list_tile describe the same banner.
                            list_path.add("" + data.get(i).getIcon());
                            list_tile.add("" + data.get(i).getTitle());
                        }
                        xBanner.setData(list_path, list_tile);
                        xBanner.setmAdapter(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, View view, int position) {
                                // Each banner page view is cast to ImageView and loaded with Glide
                                // from the URL at the same position.
                                Glide.with(MyApp.mContext).load(list_path.get(position)).into((ImageView) view);
                            }
                        });
                        xBanner.setPageTransformer(Transformer.Default);
                        xBanner.setPageChangeDuration(1000);
                        // Only a successful banner reply moves on to the score request.
                        integrallist();
                    }else {
                        Toast.makeText(MymallActivity.this, myMallBanner.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MymallActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * Acts only on type 23. The event's id is saved before the address request so the popup's
     * selection can forward it.
     */
    @Subcriber()
    public void onEventMainThread(ConstantEvent event) {
        int type = event.getType();
        if (type==23){
            orderId = event.getId();
            PurchaseAddressLists();
        }

    }


    private void xiangcanPopupData() {
        // Returns early while a popup is already showing, so repeated events do not stack popups.
        if (popupWindow != null && popupWindow.isShowing()) return;
        productParametersAdapter = new ProductParametersAdapter(MyApp.mContext, R.layout.popup_adapterdizhi, productParameters);
        // Inflated only to measure its height; the popup gets MATCH_PARENT width and this measured
        // height, dims the background to 0.6, and is shown at the bottom of the content view.
        upView = LayoutInflater.from(this).inflate(R.layout.layout_select_address, null);
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_select_address)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called with the popup's view and layout id; only layout_select_address is handled, and any
     * other id does nothing.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.layout_select_address:
                ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                Button btn_go_pay = (Button) view.findViewById(R.id.btn_go_pay);
                RecyclerView recyclerview_pay_method = (RecyclerView) view.findViewById(R.id.recyclerview_pay_method);
                // A new adapter is made for each popup, over the listdi1 that PurchaseAddressLists
                // rebuilt just before.
                diZhiAdapter = new DiZhiAdapter(R.layout.popup_adapterdizhi, listdi1, MyApp.mContext);
                recyclerview_pay_method.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerview_pay_method.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                recyclerview_pay_method.setAdapter(diZhiAdapter);

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                btn_go_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button closes the popup and then opens ShouHuoActivity.
                        popupWindow.dismiss();
                        Intent intent = new Intent(MyApp.mContext, ShouHuoActivity.class);
                        startActivity(intent);
                    }
                });
                diZhiAdapter.setOnSelectPayMethodListener(new OnSelectPayMethodListener() {
                    @Override
                    public void onSelectPayMethod(int position) {
                        // Choosing the row at position passes that address object and the saved
                        // orderId on to XiaDanActivity.
                        popupWindow.dismiss();
                        Intent intent = new Intent(MyApp.mContext, XiaDanActivity.class);
                        intent.putExtra("dizhibean", listdi1.get(position));
                        intent.putExtra("id", orderId);
                        startActivity(intent);
                    }
                });
                break;

        }
    }




    /**
     * Fetches the user's addresses with an empty body and turns each one into an unselected
     * DiZhiBeanLof, with phone and aid converted to strings. It then opens the popup. Replies
     * other than 200 or 401, and any exception, are dropped without a message.
     */
    private void PurchaseAddressLists() {
        ApiService apiService = ApiService.Instance();
        Map<String, String> map = new HashMap<>();
        Map<String, String> map_h = new HashMap<>();
        map_h.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.mall.example/api/user/getMyArea", map, map_h, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String v) {
                try {
                    Gson gson = new Gson();
                    GetMyAreaBean getMyAreaBean = gson.fromJson(v, GetMyAreaBean.class);
                    String code = getMyAreaBean.getCode();
                    if (code.equals("401")) {
                        startActivity(new Intent(MymallActivity.this, LoginActivity.class));
                        finish();
                        return;
                    }
                    if (code.equals("200")) {
                        listdi1 = new ArrayList<>();
                        listdi1.clear();
                        for (int i=0;i<getMyAreaBean.getData().size();i++){
                            listdi1.add(new DiZhiBeanLof(
                                    getMyAreaBean.getData().get(i).getLinkname(),
                                    ""+getMyAreaBean.getData().get(i).getPhone(),
                                    getMyAreaBean.getData().get(i).getAddress(),
                                    false,
                                    ""+getMyAreaBean.getData().get(i).getAid()
                                    )
                            );
                        }
                        // The popup is opened only after listdi1 is rebuilt, because getChildView
                        // reads listdi1 when the popup is created.
                        xiangcanPopupData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });

    }





    /**
     * Loads the categories once the score has arrived. An empty category list ends the chain
     * without any product request.
     */
    private void classList() {
        ApiService apiService = ApiService.Instance();
        Map<String, String> map = new HashMap<>();
        Map<String, String> map_h = new HashMap<>();
        map_h.put("X-token", sp.getString("token", sp.getString("token", "Null")));
        apiService.okHttpPost("https://www.mall.example/api/Integral/classList", map, map_h, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String v) {
                Gson gson = new Gson();
                ClassListBean classListBean = gson.fromJson(v, ClassListBean.class);
                if (classListBean.getCode().equals("401")) {
                    startActivity(new Intent(MymallActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                if(classListBean.getCode().equals("200")){
                    List<ClassListBean.DataBean> data = classListBean.getData();
                    classList.addAll(data);
                    // products are loaded per category, so there is nothing to load without one
                    if (!classList.isEmpty()) {
                        initDataForMyMall() ;
                    }
                }else {
                    Toast.makeText(MymallActivity.this, classListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }



            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }


    /**
     * Requests page "1" with type "0", shows the returned score in mShoppJifen and, only on
     * success, moves on to classList.
     */
    private void integrallist() {

        ApiService apiService = ApiService.Instance();
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("type", "0");
        Map<String, String> map_h = new HashMap<>();
        map_h.put("X-token", sp.getString("token", sp.getString("token", "Null")));
        apiService.okHttpPost("https://www.mall.example/api/Integral/integrallist", map, map_h, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String v) {
                Gson gson = new Gson();
                IntegrallistBean integrallistBean = gson.fromJson(v, IntegrallistBean.class);
                if (integrallistBean.getCode().equals("401")) {
                    startActivity(new Intent(MymallActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                if(integrallistBean.getCode().equals("200")){
                    mShoppJifen.setText(integrallistBean.getScore());
                    classList();
                }else {
                    Toast.makeText(MymallActivity.this, integrallistBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }
}
