/*
 * Shows one news article and lets the user collect it, uncollect it or share it. initData reads
 * the intent extras, configures the WebView and requests the article body by the "zid" extra,
 * which consultationDea renders as HTML; this relies on the views and preferences set in initView.
 * The collect star calls addCollect or delCollect depending on iscollect, which only their 200
 * responses change, and each posts a ConstantEvent of type 39 on success. The share button opens a
 * bottom popup whose two buttons, wired in getChildView, share the "url" extra with the title and
 * content extras.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.AddChangBean;
import com.example.zheng.great.bean.ConsultationDeaBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.BaseUiListener;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.ShareUtil;
import com.example.zheng.great.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class InformationDetailsActivity extends IBaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    private LinearLayout img_back;
    private WebView information_details_web;
    private ImageView inde_fen;
    private ImageView inde_shou;
    private String title;
    private String content;
    /**
     * Kept so the share methods can read the "url" extra from it.
     */
    private Intent intent;
    private SharedPreferences sp;
    /**
     * Collect state: "1" after a successful add and "0" after a successful delete. It starts null,
     * so the first tap calls addCollect.
     */
    private String iscollect;
    private ShareUtil shareUtil;

    @Override
    protected void initView() {
        // The requests sent from initData read sp, so this method must run first.
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        information_details_web = (WebView) findViewById(R.id.information_details_web);
        inde_fen = (ImageView) findViewById(R.id.inde_fen);
        inde_shou = (ImageView) findViewById(R.id.inde_shou);
        img_back = (LinearLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // Created before any share button can be tapped; qqShare and weixinShare use it.
        shareUtil = new ShareUtil();
        //获取意图
        intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        initWeb(intent);
        click();


    }

    private void click() {
        inde_fen.setOnClickListener(this);
        inde_shou.setOnClickListener(this);

    }

    private void initWeb(Intent intent) {
        WebSettings webSettings = information_details_web.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // 启用javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        information_details_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        information_details_web.setWebViewClient(new WebViewClient() {
            // 点击超链接、自己处理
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
        // The article body is requested only after the WebView is configured, so the HTML loads
        // with these settings.
        consultationDea();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inde_fen:
                sharePop();
                break;

            case R.id.inde_shou:
                // iscollect decides the direction; the star icon changes only when a response
                // arrives.
                if ("1".equals(iscollect)) {
                    delCollect();
                } else {
                    addCollect();
                }
                break;
        }
    }

    private void delCollect() {
        // Sends the item id from the "keyc_id" extra with the stored token and uid; a missing
        // token or uid is sent as "Null".
        String keyc_id = getIntent().getStringExtra("keyc_id");
        //调用接口
        ApiService service = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));
        params.put("item_id", keyc_id);
        params.put("type", "19");
        service.okHttpPost("https://user-portal.example/user/delCollect", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(InformationDetailsActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AddChangBean addChangBean = gson.fromJson(response, AddChangBean.class);
                String code = addChangBean.getCode();
                // A 401 opens login and leaves iscollect and the icon unchanged.
                if (code.equals("401")) {
                    startActivity(new Intent(InformationDetailsActivity.this, LoginActivity.class));
                } else if (code.equals("200")) {
                    // On success, other screens are told through EventBus, the state becomes not
                    // collected, and the icon switches to shoucang.
                    EventBus.getDefault().post(new ConstantEvent(39));
                    iscollect = "0";
                    Toast.makeText(InformationDetailsActivity.this, addChangBean.getMsg(), Toast.LENGTH_SHORT).show();
                    inde_shou.setImageResource(R.drawable.shoucang);

                } else {
                    // Other codes show shoucang2, the icon used for the collected state, because
                    // the item was not removed.
                    inde_shou.setImageResource(R.drawable.shoucang2);
                    Toast.makeText(InformationDetailsActivity.this, addChangBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    private CommonPopupWindow popupWindow;
    private View upView;

    private void sharePop() {
        // A second tap while the popup is showing does nothing.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // This inflated copy is used only to measure the popup's height; the popup itself is given
        // the layout id, not this view.
        upView = LayoutInflater.from(this).inflate(R.layout.layout_select_share_method, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        // Full width, the measured height, a background dim level of 0.6, and this activity as the
        // view listener, the role getChildView fills.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_select_share_method)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        //弹出popupWindow
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }


    private void addCollect() {
        // Same parameters as delCollect, except that a missing token and uid are sent as "" and
        // "-1".
        String keyc_id = getIntent().getStringExtra("keyc_id");
        //调用接口
        ApiService service = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", ""));
        params.put("uid", sp.getString("uid", "-1"));
        params.put("item_id", keyc_id);
        params.put("type", "19");
        service.okHttpPost("https://collect-portal.example/api/collect/add", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(InformationDetailsActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AddChangBean addChangBean = gson.fromJson(response, AddChangBean.class);
                String code = addChangBean.getCode();
                if (code.equals("401")) {
                    startActivity(new Intent(InformationDetailsActivity.this, LoginActivity.class));

                } else if (code.equals("200")) {
                    EventBus.getDefault().post(new ConstantEvent(39));

                    // Marks the item as collected, so the next tap calls delCollect; shoucang2 is
                    // the collected icon.
                    iscollect = "1";
                    Toast.makeText(InformationDetailsActivity.this, addChangBean.getMsg(), Toast.LENGTH_SHORT).show();
                    inde_shou.setImageResource(R.drawable.shoucang2);

                } else {
                    // Other codes restore the not-collected icon.
                    inde_shou.setImageResource(R.drawable.shoucang);
                    Toast.makeText(InformationDetailsActivity.this, addChangBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showShare() {


    }


    private void showBottomPopWindow() {
        showShare();
    }

    // 透明度
    private void lightoff() {
        // Dims the whole window to 30% opacity; lighton restores it to 1.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.3f;
        this.getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 1f;
        this.getWindow().setAttributes(lp);
    }


    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Each button shares first and then dismisses popupWindow, the field set in sharePop.
        view.findViewById(R.id.rl_qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qqShare();
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.rl_wenxin_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weixinShare();
                popupWindow.dismiss();
            }
        });
    }

    private void qqShare() {
        shareUtil.regToQQ(MyApp.mContext);
        // Registers before sharing; the page link comes from the "url" extra, which InfoActivity
        // fills from the tapped item's key.
        shareUtil.shareToQQ(this,intent.getStringExtra("url"),title, content,new BaseUiListener());
    }

    private void weixinShare() {
        shareUtil.regToWX(MyApp.mContext);
        shareUtil.shareWebpage(intent.getStringExtra("url"),title, content);
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_information_details;
    }

    /**
     * Posts the token, the uid and the "zid" extra. On code 200 the content is wrapped by
     * Utils.getHtmlData and loaded as text/html in UTF-8 with no base URL.
     */
    private void consultationDea() {
        //调用接口
        ApiService service = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", ""));
        params.put("uid", sp.getString("uid", "-1"));
        params.put("zid", getIntent().getStringExtra("zid"));
        service.okHttpPost("https://www.news-portal.example/api/index/ConsultationDea", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failure is only logged, and the WebView stays empty.
                Log.i("ConsultationDea", e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                ConsultationDeaBean consultationDeaBean = new Gson().fromJson(response, ConsultationDeaBean.class);
                if (consultationDeaBean.getCode().equals("200")) {
                    information_details_web.loadDataWithBaseURL(null,
                            Utils.getHtmlData(consultationDeaBean.getData().getContent()), "text/html", "utf-8", null);

                } else {
                    // Other codes show the server's message and load nothing.
                    Toast.makeText(InformationDetailsActivity.this, consultationDeaBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
