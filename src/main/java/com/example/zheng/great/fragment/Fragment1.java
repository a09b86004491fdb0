/*
 * Builds the home tab. Once the fragment becomes visible it loads a banner carousel, a fixed
 * four-entry menu grid and the first page of an information list. Both network calls send the
 * token stored under "token" in the "User" preferences as an X-token header. The list request is
 * only made from inside the banner callback after a "200" banner reply, so a failed banner call
 * also leaves the list unloaded. A "401" code from either call opens LoginActivity. Menu taps are
 * relayed as ConstantEvent posts on the default EventBus or start InfoActivity directly, and the
 * fragment registers with that bus in initView and unregisters in onDestroy.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.InfoActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.MyMessageListActivity;
import com.example.zheng.great.activity.PriceActivity;
import com.example.zheng.great.adapter.LisAdapter;
import com.example.zheng.great.adapter.ListAdapter;
import com.example.zheng.great.base.BaseLazyFragment;
import com.example.zheng.great.bean.HomeInformationBean;
import com.example.zheng.great.bean.InforTabFragmentBean;
import com.example.zheng.great.bean.LisBean;
import com.example.zheng.great.bean.MymallBannerBean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.interfaces.IntentInterface;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.view.CallPhoneDialog;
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

/**
 * Implements IntentInterface so the menu adapter can call back into this fragment; setIntentToView
 * forwards each call to the listener given through setIntentInterface.
 */
public class Fragment1 extends BaseLazyFragment implements IntentInterface {
    private XBanner xBanner;
    private RecyclerView recyc;//导航菜单
    private List<LisBean> lisBeans = new ArrayList<>();
    private LisAdapter lisAdapter;
    private TextView tv_add, tv_add2, tv_add_baifen, tv_add_baifen2;
    private TextView tv_num, tv_num1, tv_zhishu2, tv_zhishu1;
    private RecyclerView recycle;//资讯列表
    /**
     * Backing list for the information RecyclerView. The same instance is handed to ListAdapter
     * once and later refilled in place, so it must not be reassigned.
     */
    private List<InforTabFragmentBean.DataBean> informationList = new ArrayList<>();
    final List<Integer> imageUrl = new ArrayList<>();
    /**
     * Page number copied into the SendIdeaBean in initInFormationAdaoter; nothing in this class
     * changes it from 1.
     */
    private int li = 1;
    /**
     * Stays null until the first "200" list reply; consultationlist uses that null to choose
     * between full RecyclerView setup and a plain refresh.
     */
    private ListAdapter listAdapter;
    private String token;
    /**
     * Must be set through setIntentInterface before the menu adapter calls setIntentToView,
     * because that method uses it directly.
     */
    private IntentInterface intentInterface;
    private HomeInformationBean.ListBean informationList1;
    private String tag = "1";
    /**
     * Banner image URLs, cleared and refilled on every "200" banner reply. The XBanner adapter
     * reads them by position, so this list has to stay in step with the data passed to setData.
     */
    private ArrayList<String> list_path = new ArrayList<>();// 滚动空间图片地址


    /**
     * 给Fragment设置接口回调
     *
     * @param intentInterface 　接口回调
     */

    public void setIntentInterface(IntentInterface intentInterface) {
        this.intentInterface = intentInterface;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private void initInFormationAdaoter() {
        ObjectBean objectBean = new ObjectBean();
        SendIdeaBean sendIdeaBean = new SendIdeaBean();
        sendIdeaBean.setPage(li);
        objectBean.setType(2);
        objectBean.setObj(sendIdeaBean);
        objectBean.setCode("-1");
    }

    /**
     * 菜单渲染
     */
    private void initSudokuAdapter() {
        //数据准备
        lisBeans.clear();
        // The list is cleared first because this runs on every visibility change; without that the
        // entries would pile up. The click listener below maps positions 0 to 3 to these entries
        // in this order, so reordering them means changing the position checks too.
        lisBeans.add(new LisBean(R.drawable.icon_qiyun, " 车源 "));
        lisBeans.add(new LisBean(R.drawable.icon_huo, " 发货 "));
        lisBeans.add(new LisBean(R.drawable.icon_tieyun, " 铁运 "));
        lisBeans.add(new LisBean(R.drawable.information, " 资讯 "));
        //创建适配器
        lisAdapter = new LisAdapter(getActivity(), lisBeans);
        // Hands this fragment to the adapter as its IntentInterface, so adapter calls land in
        // setIntentToView and are forwarded.
        lisAdapter.setIntentInterface(this);
        //设置监听
        lisAdapter.setmListener(new LisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //条目点击

                if (position == 0) {//车源
                    // Positions 0, 1 and 2 only post ConstantEvent codes 5, 4 and 52 for other
                    // subscribers to act on; only position 3 navigates from here.
                    EventBus.getDefault().post(new ConstantEvent(5));
                } else if (position == 1) {//发货
                    EventBus.getDefault().post(new ConstantEvent(4));

                } else if (position == 2) {//铁运
                    EventBus.getDefault().post(new ConstantEvent(52));

                } else if (position == 3) {//资讯
                    startActivity(new Intent(getActivity(), InfoActivity.class));

                }

            }
        });
        //设置解析器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Four columns, so the four menu entries fill one row. Nested scrolling is turned off so
        // the grid moves with its scrolling parent instead of scrolling on its own.
        recyc.setLayoutManager(gridLayoutManager);
        recyc.setNestedScrollingEnabled(false);
        recyc.setAdapter(lisAdapter);

        isFirst = true;
    }

    private void initBanner() {
        // Only starts the banner request; the information list is loaded from the banner's success
        // path.
        appbanner();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        xBanner = rootView.findViewById(R.id.xBanner);
        recyc = rootView.findViewById(R.id.recyc);
        recycle = rootView.findViewById(R.id.recycle);


        LinearLayout ll_message = rootView.findViewById(R.id.ll_message);
        LinearLayout ll_call_phone = rootView.findViewById(R.id.ll_call_phone);
        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyMessageListActivity.class);
                startActivity(intent);
            }
        });
        ll_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each tap.
                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(getContext());
                callPhoneDialog.show();
            }
        });

        tv_zhishu1 = rootView.findViewById(R.id.tv_zhishu1);
        tv_num = rootView.findViewById(R.id.tv_num);
        tv_add = rootView.findViewById(R.id.tv_add);
        tv_add_baifen = rootView.findViewById(R.id.tv_add_baifen);

        tv_zhishu2 = rootView.findViewById(R.id.tv_zhishu2);
        tv_num1 = rootView.findViewById(R.id.tv_num1);
        tv_add2 = rootView.findViewById(R.id.tv_add2);
        tv_add_baifen2 = rootView.findViewById(R.id.tv_add_baifen2);


        //现货
        LinearLayout ll_exponent = rootView.findViewById(R.id.ll_exponent);
        //期货
        LinearLayout ll_futures = rootView.findViewById(R.id.ll_futures);

        ll_exponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PriceActivity.class);
                // PriceActivity receives the "tag" extra "1" from this block and "2" from the
                // futures block below.
                intent.putExtra("tag", "1");
                startActivity(intent);
            }
        });
        ll_futures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PriceActivity.class);
                intent.putExtra("tag", "2");
                startActivity(intent);
            }
        });


    }

    @Override
    public void setIntentToView(int position) {
        intentInterface.setIntentToView(position);
    }


    /**
     * 轮播图列表
     * *
     */
    private void appbanner() {
        // The token is read from preferences at the time of the call.
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        final Map<String, String> httpParams = new HashMap<>();
        Map<String, String> httpParamsH = new HashMap<>();
        // The header value is the stored token, or the literal text "Null" when none is stored;
        // the inner getString only supplies that same fallback.
        httpParamsH.put("X-token", sp.getString("token", sp.getString("token", "Null")));
        httpParams.put("type", "1");
        // onFailure is empty, so a network error shows nothing and leaves the current banner and
        // list as they were.
        api.okHttpPost("https://www.freight-app.example/api/index/bannerList", httpParams, httpParamsH, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.i("Json数据", response);
                    // A Gson parse error or a null code throws into the catch below, which shows
                    // the parse-error toast instead.
                    MymallBannerBean mallBannerBean = new Gson().fromJson(response, MymallBannerBean.class);

                    // Codes are compared as strings: "401" opens login, "200" fills the banner,
                    // and anything else shows the server's msg.
                    if (mallBannerBean.getCode().equals("401")) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else if (mallBannerBean.getCode().equals("200")) {
                        List<MymallBannerBean.DataBean> banners = mallBannerBean.getData();
                        list_path.clear();
                        for (int i = 0; i < banners.size(); i++) {
                            // The "" + prefix turns a null icon into the text "null" rather than a
                            // null entry.
                            list_path.add("" + banners.get(i).getIcon());
                        }

                        // setData receives only the URL list with null tips. The adapter then
                        // loads each page by its index in list_path using Glide.
                        xBanner.setData(list_path, null);
                        //设置XBanner的适配器
                        xBanner.setmAdapter(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, View view, int position) {
                                Glide.with(MyApp.mContext).load(list_path.get(position)).into((ImageView) view);
                            }
                        });

                        //设置XBanner页面切换的动画效果
                        xBanner.setPageTransformer(Transformer.Default);
                        //设置XBanner页面切换的时间，即动画时长
                        xBanner.setPageChangeDuration(1000);

                        // The list request is chained here, so it runs only after a "200" banner
                        // reply.
                        consultationlist();

                    } else {
                        Toast.makeText(getActivity(), mallBannerBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    //资讯列表
    private void consultationlist() {
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        final Map<String, String> httpParams = new HashMap<>();
        Map<String, String> httpParamsH = new HashMap<>();
        // The page is fixed at "1", so every call replaces the list contents with the first page.
        httpParams.put("page", "1");
        httpParamsH.put("X-token", sp.getString("token", "Null"));

        api.okHttpPost("https://www.freight-app.example/api/index/Consultationlist", httpParams, httpParamsH, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                // A "200" reply with a null data list makes addAll throw, and the catch turns that
                // into the parse-error toast.
                InforTabFragmentBean infoBean = new Gson().fromJson(response, InforTabFragmentBean.class);
                List<InforTabFragmentBean.DataBean> datas = infoBean.getData();
                // getData() is read before the code is checked. Only "200" refills the list, "401"
                // opens login, and any other code shows "没有更多数据".
                if (infoBean.getCode().equals("401")) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (infoBean.getCode().equals("200")) {
                    informationList.clear();
                    informationList.addAll(datas);
                    if (listAdapter == null) { //listAdapter为空，重新定义适配器
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        // The divider, layout manager and nested-scrolling setup happen only on
                        // this first pass. Running addItemDecoration on every refresh would stack
                        // another divider each time.
                        recycle.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                        recycle.setNestedScrollingEnabled(false);
                        recycle.setLayoutManager(linearLayoutManager);
                        listAdapter = new ListAdapter(getActivity());
                        listAdapter.setList(informationList);
                        recycle.setAdapter(listAdapter);
                    } else {//listAdapter不为空，刷新列表
                        // Later responses have already refilled informationList, which was
                        // handed to the adapter on creation, so a refresh is enough.
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Everything is redone each time the fragment becomes visible: both requests are sent
        // again and the menu adapter is recreated.
        if (isVisible) {
            SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
            token = sp.getString("token", "");

            initBanner();//轮播图
            initSudokuAdapter();//菜单
            initInFormationAdaoter();//资讯
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_1;
    }

    /**
     * 订阅方法
     */
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {

    }
}
