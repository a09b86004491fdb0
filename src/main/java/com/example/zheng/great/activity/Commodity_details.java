/*
 * Shows one points-mall product and lets the user switch its exchange mode, add it to the cart, or
 * pick a delivery address before ordering. Product details are fetched once by id, and the parsed
 * response is kept in a field so the price text can be rebuilt whenever the user toggles between
 * points only and points plus cash. Tapping buy fetches the user's addresses into listdi1 and then
 * opens a bottom popup whose contents are wired in getChildView, which branches on the popup's
 * layout id. The popupWindow field is shared by both CommonPopupWindow popups, and each guards
 * against opening while one is already showing. An event bus registration made in initView is
 * removed in onDestroy, and an event of type 53 closes the screen.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.DiZhiAdapter;
import com.example.zheng.great.adapter.PopupAdapter;
import com.example.zheng.great.adapter.ProductParametersAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.AddShoppingCart;
import com.example.zheng.great.bean.DiZhiBeanLof;
import com.example.zheng.great.bean.GetIntegralMallDetailById;
import com.example.zheng.great.bean.GetMyAreaBean;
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

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Acts as its own click listener for the detail screen and as the view callback for
 * CommonPopupWindow, so one getChildView serves every popup built with
 * setViewOnclickListener(this).
 */
public class Commodity_details extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    private LinearLayout mImgBack;
    private RelativeLayout mXiangcan;
    private TextView mXiangtext1;
    private TextView mXiangtext2;
    private XBanner mXiangtu;
    private RelativeLayout mXiangqing;
    private RelativeLayout mXiangdui;
    private ImageView mXiangshou;
    private ImageView mXianggouwu;
    private View mXiangview;
    private TextView mXianggoumai;
    private TextView mXiangjiaru;
    private TextView mXiangname;
    /**
     * Price label, rewritten by the detail response and by both exchange-mode buttons.
     */
    private TextView mXiangjifen;
    private TextView mXianjin;
    private TextView mXiangduiji;
    private ImageView iv_imageview4;
    private ProductParametersAdapter productParametersAdapter;
    /**
     * Shared by popupData and xiangcanPopupData; getChildView's close and confirm handlers dismiss
     * whichever popup is held here.
     */
    private CommonPopupWindow popupWindow;
    private CommonPopupWindow popupWindows;
    private View upView;

    /**
     * Address rows for popupWindowdata; that method clears this list before attaching it.
     */
    private List<DiZhiBeanLof> listdi = new ArrayList<>();
    /**
     * Address rows for the select-address popup, replaced with a fresh list on each successful
     * address fetch; the item click in getChildView indexes into it.
     */
    private List<DiZhiBeanLof> listdi1 = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Rows for the parameters popup, filled in initData and shared by both
     * ProductParametersAdapter instances.
     */
    private List<ProductParametersBean> productParameters;
    private DiZhiAdapter diZhiAdapter;
    private RecyclerView dizhirecy;
    /**
     * Quantity counter in the add popup; it starts at 1 and the minus button never takes it below
     * 1.
     */
    int po = 1;
    private Button shu;
    private Button add;
    private Button queding;
    private TextView jifen1,jin1;
    private ImageView imageView;
    private List<String> list;
    private SharedPreferences sp;
    /**
     * Read from the launching Intent extra "id"; sent as pro_id when fetching details, as goods_id
     * when adding to the cart, and passed on to XiaDanActivity.
     */
    private String id;//获取的产品ID
    private TextView jifen;
    private TextView jin;
    /**
     * Banner image URLs; the banner adapter reads them by page position, so they must be filled
     * before setData is called.
     */
    private ArrayList<String> list_path;//图片集合
    /**
     * Null until the detail request succeeds; the exchange-mode buttons check it before rewriting
     * the price.
     */
    private GetIntegralMallDetailById getIntegralMallDetailById;
    private LinearLayout shoucang;
    private RelativeLayout iv_shopping_cart;
    /**
     * Sent unchanged as exchange_type in addShoppingCart, so it always holds the mode last chosen
     * through the activity's own buttons.
     */
    private String checkPosition = "0"; //积分对积分或积分加现金的选择标志位数据元

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_commodity_details;
    }

    @Override
    public void backV(Object data) {

    }

    @Override
    public void initView() {
        // Registration is paired with the unregister in onDestroy, so the subscriber below only
        // receives events while the activity exists.
        EventBus.getDefault().register(this);
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        // May be null if the launching Intent carries no "id" extra; it is put into the request
        // maps as is.
        id = getIntent().getStringExtra("id");

        mXiangjifen = (TextView) findViewById(R.id.xiangjifen);
        iv_imageview4 = (ImageView) findViewById(R.id.iv_imageview4);
        mXiangjifen.setOnClickListener(this);
        mXiangcan = (RelativeLayout) findViewById(R.id.xiangcan);
        mXiangcan.setOnClickListener(this);
        mXianjin = (TextView) findViewById(R.id.xianjin);
        mXianjin.setOnClickListener(this);
        mXiangduiji = (TextView) findViewById(R.id.xiangduiji);
        mXiangduiji.setOnClickListener(this);
        mXiangdui = (RelativeLayout) findViewById(R.id.xiangdui);
        mXiangdui.setOnClickListener(this);
        mXianggoumai = (TextView) findViewById(R.id.xianggoumai);
        mXianggoumai.setOnClickListener(this);
        mXiangjiaru = (TextView) findViewById(R.id.xiangjiaru);
        mXiangjiaru.setOnClickListener(this);
        mImgBack = (LinearLayout) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mXiangtu = (XBanner) findViewById(R.id.xiangtu);
        mXiangname = (TextView) findViewById(R.id.xiangname);
        mXiangname.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The preferences must be loaded before getIntegralMallDetailById runs, since that request
        // reads the token from them.
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        listdi = new ArrayList<>();
        productParameters = new ArrayList<>();
        // Fills the parameters list with fifteen identical brand rows, which both parameter popups
        // display.
        for (int i = 0; i < 15; i++) {
            productParameters.add(new ProductParametersBean("品牌", "乌江"));
        }
        list_path = new ArrayList<>();
        // The only caller of the detail request in this class.
        getIntegralMallDetailById();
    }

    //积分商城详情接口获取
    private void getIntegralMallDetailById() {
        ApiService instance = ApiService.Instance();
        Map<String, String> dataList = new HashMap<>();
        Map<String, String> Headers = new HashMap<>();
        // When no token is stored, the literal string "Null" is sent, so the request still goes
        // out and the server's code decides what happens next.
        Headers.put("X-token", sp.getString("token", "Null"));
        dataList.put("pro_id", id);
        // Posts the product id with the token header; the callback parses the reply and either
        // opens login, fills the screen, or toasts the server message.
        instance.okHttpPost("https://api.example/api/Integral/proDea", dataList, Headers, new CallBackUtil.CallBackString() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // The local copy is also stored in the field so later onClick calls can
                    // rebuild the price text from the same data.
                    GetIntegralMallDetailById getIntegralMallDetailById = gson.fromJson(response, GetIntegralMallDetailById.class);
                    Commodity_details.this.getIntegralMallDetailById = getIntegralMallDetailById;
                    GetIntegralMallDetailById.DataBean mallDetailByIdBean = getIntegralMallDetailById.getData();
                    String code = getIntegralMallDetailById.getCode();
                    // The code is compared as a string; if it is missing, equals throws a
                    // NullPointerException, which the catch below turns into the parse-error
                    // toast.
                    if (code.equals("401")) {
                        startActivity(new Intent(Commodity_details.this, LoginActivity.class));
                    } else if (code.equals("200")) {
                        // Pictures are appended, not assigned, so list_path grows by the
                        // response's pic count each time this branch runs.
                        list_path.addAll(mallDetailByIdBean.getPics());
                        mXiangtu.setData(list_path, null);
                        //加载图片
                        mXiangtu.setmAdapter(new XBanner.XBannerAdapter() {
                            // Called per banner page; position indexes list_path, so the banner
                            // count must match that list, which setData above ensures.
                            @Override
                            public void loadBanner(XBanner banner, View view, int position) {
                                //用Glide加载网络图片
                                Glide.with(MyApp.mContext)
                                        .load(list_path.get(position))
                                        .into((ImageView) view);
                            }
                        });
                        mXiangtu.setPageTransformer(Transformer.Default);    //横向移动
                        mXiangtu.setPageChangeDuration(1000);    //移动的时间
                        mXiangname.setText(mallDetailByIdBean.getTitle());
                        // Glide is given the application context from MyApp, so the load is not
                        // tied to this activity's lifecycle.
                        Glide.with(MyApp.mContext).load(mallDetailByIdBean.getIcon()).into(iv_imageview4);
                        // Points-only format, the same one the xiangduiji button restores; for a
                        // price of 100 the label reads "100积分".
                        mXiangjifen.setText(mallDetailByIdBean.getPrice() + "积分");

                    } else {
                        Toast.makeText(Commodity_details.this, getIntegralMallDetailById.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Commodity_details.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures are ignored, leaving the screen without details, the banner empty,
            // and the exchange-mode buttons only changing colors.
            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        // Each case handles one view id registered in initView; ids without a case, such as
        // xiangname, do nothing when tapped.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_shopping_cart:
                startActivity(new Intent(Commodity_details.this, Shopping_Cart.class));
                break;
            case R.id.xiangcan:
                xiangcanDialog();
                break;
            case R.id.xiangduiji:
                // Selects points-only mode: highlights this button with roundrect7 and the other
                // with roundrect8, then restores the plain points price once details are loaded.
                checkPosition = "0";
                mXianjin.setTextColor(Color.parseColor("#000000"));
                mXiangduiji.setTextColor(Color.parseColor("#ff6600"));
                mXiangduiji.setBackground(getResources().getDrawable(R.drawable.roundrect7));
                mXianjin.setBackground(getResources().getDrawable(R.drawable.roundrect8));
                if (getIntegralMallDetailById != null && getIntegralMallDetailById.getData() != null) {
                    mXiangjifen.setText(getIntegralMallDetailById.getData().getPrice() + "积分");
                }
                break;
            case R.id.xianggoumai:
                // Buying first fetches the address list; the address popup opens from that
                // request's callback, not from here.
                PurchaseAddressLists();
                break;
            case R.id.xiangjiaru:
                addShoppingCart();
                break;
            case R.id.xianjin:
                // Selects points-plus-cash mode; the price label gets both parts from the same
                // getPrice value, so a price of 100 shows "100积分+100元".
                checkPosition = "1";
                mXianjin.setTextColor(Color.parseColor("#ff6600"));
                mXiangduiji.setTextColor(Color.parseColor("#000000"));
                mXianjin.setBackground(getResources().getDrawable(R.drawable.roundrect7));
                mXiangduiji.setBackground(getResources().getDrawable(R.drawable.roundrect8));
                if (getIntegralMallDetailById != null && getIntegralMallDetailById.getData() != null) {
                    mXiangjifen.setText(getIntegralMallDetailById.getData().getPrice() + "积分+" + getIntegralMallDetailById.getData().getPrice() + "元");
                }
                break;
        }
    }

    private void xiangcanDialog() {
        popupData();
    }

    private void popupData() {
        // Returns early while a popup in the shared field is showing, so repeated taps do not
        // stack popups.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // The adapter must be assigned before the popup is built because getChildView's
        // non-address branch attaches this field to its RecyclerView.
        productParametersAdapter = new ProductParametersAdapter(MyApp.mContext, R.layout.item_product_parameters, productParameters);
        upView = LayoutInflater.from(this).inflate(R.layout.layout_product_parameters, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_product_parameters)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the content root at the bottom with no offset, so it slides up over the
        // whole screen.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void popupWindowdatajia() {

        // Builds a second style of popup directly with PopupWindow instead of CommonPopupWindow,
        // with its own quantity, mode and confirm controls.
        View inflate = LayoutInflater.from(this).inflate(R.layout.poplayout, null);
        add = inflate.findViewById(R.id.adddizhi);
        final PopupWindow mPopupWindow = new PopupWindow(
                inflate,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );

        mPopupWindow.setOutsideTouchable(true);       //触摸PopupWindow之外的区域，PowPuWindow会消失
        mPopupWindow.setFocusable(true);
        // A background drawable is set because on older platform versions a PopupWindow only
        // dismisses on outside touches when it has one.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setAnimationStyle(R.style.AnimUp); // 设置动画
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Fixed option rows for the selection list; the list is rebuilt each time this popup is
        // created.
        list = new ArrayList<String>();
        list.add("【联想(Lenovo) 拯救者R721】");
        list.add("【联想(Lenovo) 拯救者R722】");
        list.add("【联想(Lenovo) 拯救者R723】");
        list.add("【联想(Lenovo) 拯救者R724】");
        recyclerView = inflate.findViewById(R.id.poprecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PopupAdapter popupAdapter = new PopupAdapter(R.layout.popup_adapter, list);
        recyclerView.setAdapter(popupAdapter);
        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.getData();
                TextView nameText = (TextView) view.findViewById(R.id.popadaptername);
                // Tapping any row in positions 0 to 4 paints the tapped row's name view yellow; no
                // other row's color is changed.
                if (position == 0) {
                    nameText.setBackgroundColor(Color.YELLOW);
                } else if (position == 2) {
                    nameText.setBackgroundColor(Color.YELLOW);
                } else if (position == 1) {
                    nameText.setBackgroundColor(Color.YELLOW);
                } else if (position == 3) {
                    nameText.setBackgroundColor(Color.YELLOW);
                } else if (position == 4) {
                    nameText.setBackgroundColor(Color.YELLOW);
                }
            }
        });
        shu = (Button) inflate.findViewById(R.id.popshu);

        Button jia = (Button) inflate.findViewById(R.id.popjia);
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Commodity_details.this, "", Toast.LENGTH_SHORT).show();
                // Increments with no upper bound and mirrors the value into the count button.
                po++;
                shu.setText("" + po);
            }
        });
        final Button jian = (Button) inflate.findViewById(R.id.popjian);
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only decrements from 2 or more, so for po = 2 it becomes 1, and for po = 1 it
                // stays 1 and a toast is shown.
                if (po >= 2) {
                    po--;
                    shu.setText("" + po);
                    jian.setEnabled(true);
                } else {
                    Toast.makeText(Commodity_details.this, "数量不能小于一", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // These ids match the activity's own mode buttons but are looked up in the popup view, so
        // they are separate widgets; their clicks only swap backgrounds and leave checkPosition
        // unchanged.
        jifen1 = (TextView) inflate.findViewById(R.id.xiangduiji);
        jin1 = (TextView) inflate.findViewById(R.id.xianjin);

        jifen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jifen1.setBackground(getResources().getDrawable(R.drawable.roundrect7));
                jin1.setBackground(getResources().getDrawable(R.drawable.roundrect8));
            }
        });
        jin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jin1.setBackground(getResources().getDrawable(R.drawable.roundrect7));
                jifen1.setBackground(getResources().getDrawable(R.drawable.roundrect8));

            }
        });
        queding = (Button) inflate.findViewById(R.id.popque);
        // Confirm dismisses the popup and shows the added-to-cart toast; po is not read here.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Toast.makeText(Commodity_details.this, "已经加入购物车，请到购物车里面查看", Toast.LENGTH_SHORT).show();
            }
        });
        imageView = inflate.findViewById(R.id.xiangguan);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Shows the popup at the bottom of the content root; the call after it passes the popup's
        // own inflated view as the anchor.
        mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(inflate);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void popupWindowdata() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.popuplayoutdizhi, null);
        add = inflate.findViewById(R.id.adddizhi);

        final PopupWindow mPopupWindow = new PopupWindow(
                inflate,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setAnimationStyle(R.style.AnimUp); // 设置动画
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        dizhirecy = inflate.findViewById(R.id.dizhirecy);
        // Clears the address list before the adapter is attached, so this popup opens with no rows
        // unless the list is filled afterwards.
        listdi.clear();
        dizhirecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dizhirecy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        DiZhiAdapter diZhiAdapter = new DiZhiAdapter(R.layout.popup_adapterdizhi, listdi, this);
        dizhirecy.setAdapter(diZhiAdapter);
        // The add button opens ShouHuoActivity and then closes this popup.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Commodity_details.this, ShouHuoActivity.class));
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(inflate);
    }

    /**
     * Wires the contents of a CommonPopupWindow view: the address layout gets the address list and
     * ordering handlers, and any other layout is treated as the parameters popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.layout_select_address) {
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            Button btn_go_pay = (Button) view.findViewById(R.id.btn_go_pay);
            RecyclerView recyclerview_pay_method = (RecyclerView) view.findViewById(R.id.recyclerview_pay_method);

            // Built over the listdi1 reference current at this moment, which PurchaseAddressLists
            // replaced with the fetched addresses just before opening the popup.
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
            // This button opens ShouHuoActivity after closing the popup, matching the add-address
            // action in popupWindowdata.
            btn_go_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(MyApp.mContext, ShouHuoActivity.class);
                    startActivity(intent);
                }
            });

            //点击Item事件
            diZhiAdapter.setOnSelectPayMethodListener(new OnSelectPayMethodListener() {
                @Override
                public void onSelectPayMethod(int position) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(MyApp.mContext, XiaDanActivity.class);
                    // Position indexes listdi1, the same list this adapter displays.
                    intent.putExtra("dizhibean", listdi1.get(position));
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            });
        } else {
            // The non-address branch; both of its buttons only close the popup.
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            Button btn_go_pay = (Button) view.findViewById(R.id.btn_go_pay);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            btn_go_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            RecyclerView recyclerview_pay_method = (RecyclerView) view.findViewById(R.id.recyclerview_pay_method);
            recyclerview_pay_method.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerview_pay_method.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Reuses the adapter field assigned in popupData or xiangcanPopupData, whichever built
            // the popup last.
            recyclerview_pay_method.setAdapter(productParametersAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the detail layout and binds views here; setActivityView returns the same layout id.
        setContentView(R.layout.activity_commodity_details);
        initView();
    }

    private void xiangcanPopupData() {
        // Same guard and shared field as popupData, so the address popup cannot open over the
        // parameters popup or over itself.
        if (popupWindow != null && popupWindow.isShowing()) return;
        productParametersAdapter = new ProductParametersAdapter(MyApp.mContext, R.layout.popup_adapterdizhi, productParameters);
        upView = LayoutInflater.from(this).inflate(R.layout.layout_select_address, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        // Uses layout_select_address, which steers getChildView into its address branch; height is
        // the measured height of upView, and the 0.6 level dims the background.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_select_address)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    //添加购物车
    private void addShoppingCart() {
        ApiService instance = ApiService.Instance();
        Map<String, String> dataList = new HashMap<>();
        // Unlike the detail and address requests, the token and uid travel in the body rather than
        // an X-token header; either defaults to "Null" when missing.
        dataList.put("token", sp.getString("token", "Null"));
        dataList.put("uid", sp.getString("uid", "Null"));
        dataList.put("goods_id", id);
        // Quantity is always sent as "1"; the po counter from the add popup is not used here.
        dataList.put("num", "1");
        dataList.put("exchange_type", checkPosition);
        instance.okHttpPost("https://cart.example/addShoppingCart", dataList, new CallBackUtil.CallBackString() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                try {
                    // The code is read from raw JSON before Gson parsing, so a reply that fails to
                    // map to AddShoppingCart still shows its msg when the code is not 0.
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // In this API 0 means success, while the detail and address APIs use the
                    // string "200".
                    if (code == 0) {
                        Gson gson = new Gson();
                        AddShoppingCart addShoppingCart = gson.fromJson(response, AddShoppingCart.class);
                        // The parsed code is checked again, but both branches toast the server
                        // message, so the user sees msg whatever it is.
                        int code1 = addShoppingCart.getCode();
                        if (code1 == 0) {
                            Toast.makeText(Commodity_details.this, addShoppingCart.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Commodity_details.this, addShoppingCart.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Commodity_details.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // Reached on non-JSON replies or a missing code or msg field, since getInt and
                    // getString throw when the key is absent.
                    e.printStackTrace();
                    Toast.makeText(Commodity_details.this, "数据解析异常", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    //购买地址列表
    private void PurchaseAddressLists() {
        ApiService instance = ApiService.Instance();
        Map<String, String> dataList = new HashMap<>();
        Map<String, String> Headers = new HashMap<>();
        Headers.put("X-token", sp.getString("token", "Null"));
        // Sends an empty body; the user is identified only by the X-token header.
        instance.okHttpPost("https://api.example/api/user/getMyArea", dataList, Headers, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    GetMyAreaBean getMyAreaBean = gson.fromJson(response, GetMyAreaBean.class);
                    String code = getMyAreaBean.getCode();
                    // A 401 opens the login screen; codes other than 401 and 200 are dropped
                    // without a message.
                    if (code.equals("401")) {
                        startActivity(new Intent(Commodity_details.this, LoginActivity.class));
                    } else if (code.equals("200")) {
                        // A new list replaces the old one so the adapter built in getChildView
                        // holds only this response's addresses.
                        listdi1 = new ArrayList<>();
                        listdi1.clear();
                        for (int i = 0; i < getMyAreaBean.getData().size(); i++) {
                            // Phone and aid are concatenated with "" to turn them into strings;
                            // every row starts with false as its fourth argument.
                            listdi1.add(new DiZhiBeanLof(
                                    getMyAreaBean.getData().get(i).getLinkname(),
                                    getMyAreaBean.getData().get(i).getPhone() + "",
                                    getMyAreaBean.getData().get(i).getAddress(),
                                    false,
                                    getMyAreaBean.getData().get(i).getAid() + ""));
                        }
                        // The popup opens only after the list is filled, so the address branch of
                        // getChildView shows the fetched rows.
                        xiangcanPopupData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Commodity_details.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures are ignored, so tapping buy then has no visible effect.
            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        switch (event.getType()) {
            case 53:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView, keeping register and unregister paired for
        // this instance.
        EventBus.getDefault().unregister(this);
    }

}
