/*
 * Shows one news item: a WebView loads the URL from the "key" extra, and a RecyclerView lists
 * items returned by TabPresenter. onCreate reads the extras before calling initView, because
 * initView loads url immediately. It then asks the presenter for the list using the saved token
 * and uid and the "c_id" extra, and the presenter answers through newsSuccess. mPersenter is
 * filled by Dagger through inject.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.InforTabAdapter;
import com.example.zheng.great.base.BaseActivity;
import com.example.zheng.great.bean.InforTabFragmentBean;
import com.example.zheng.great.component.DaggerHttpComponent;
import com.example.zheng.great.home.TabContract;
import com.example.zheng.great.home.TabPresenter;
import com.example.zheng.great.untils.SharedPreferencesUtils;

import java.util.List;

public class InfoDetailActivity extends BaseActivity<TabPresenter> implements TabContract.View {

    private ImageView back_sele;
    private WebView webview;
    private RecyclerView inde_recyc;
    private ImageView inde_fen;
    private ImageView inde_shou;
    private int c_id;
    private String url;
    private InforTabAdapter inforTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLouat());
        //获取意图
        Intent intent = getIntent();
        url = intent.getStringExtra("key");
        // c_id defaults to 0 when the extra is missing and is sent to the presenter as a string.
        c_id = intent.getIntExtra("c_id", 0);

        //初始化View
        initView();
        //获取信息详情数据
        String token = (String) SharedPreferencesUtils.getParam(InfoDetailActivity.this, "token", "");
        // The default 0 is boxed, so the cast unboxes an Integer; a stored value of any other type
        // would throw ClassCastException.
        int uid = (int) SharedPreferencesUtils.getParam(InfoDetailActivity.this, "uid", 0);
        mPersenter.news(token, uid, c_id + "", "1");

    }

    @Override
    public void newsSuccess(InforTabFragmentBean inforTabFragmentBean) {
        // Each call builds a new layout manager, divider and adapter from the returned data.
        List<InforTabFragmentBean.DataBean> info = inforTabFragmentBean.getData();
        inde_recyc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        inde_recyc.setNestedScrollingEnabled(false);
        inde_recyc.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        inforTabAdapter = new InforTabAdapter(this, info);
        inde_recyc.setAdapter(inforTabAdapter);
    }

    @Override
    public void inject() {
        //dagger2
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public void initView() {


        back_sele = (ImageView) findViewById(R.id.backk);
        webview = (WebView) findViewById(R.id.inde_webview);
        inde_fen = (ImageView) findViewById(R.id.inde_fen);
        inde_shou = (ImageView) findViewById(R.id.inde_shou);
        inde_recyc = (RecyclerView) findViewById(R.id.inde_recycler);
        //自适应屏幕、手机
        WebSettings settings = webview.getSettings();
        // SINGLE_COLUMN together with a wide viewport fits page content to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        //支持js
        settings.setJavaScriptEnabled(true);
        //加载URL
        webview.loadUrl(url);
        webview.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Runs a script in the loaded page that caps every img at 100% of its container's width and
     * sets its height to auto, which keeps the aspect ratio. This needs JavaScript, which initView
     * enables.
     */
    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';img.style.height='auto';" +
                "}" +
                "})()");
    }

    @Override
    public int getContentLouat() {
        return R.layout.activity_info_detail;
    }


    /**
     * Keeps link navigation inside this WebView by loading the URL itself and returning true, and
     * shrinks images after each page finishes loading.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //自己处理
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }
    }
}
