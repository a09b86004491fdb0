/*
 * Shows a fixed market-index web page in a WebView, with a back button that closes the screen.
 * initView calls initWeb first, which sets up the WebView and loads url; pages opened from links
 * inside it load in the same WebView.
 */
package com.example.zheng.great.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;

//市场指数
public class ExponentActivity extends IBaseActivity {

    private String url = "http://owner.app-site.example/html/price/marketIndex.html";

    @Override
    protected int setActivityView() {
        return R.layout.activity_exponent;
    }

    @Override
    protected void initView() {
        initWeb();
        RelativeLayout iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        // The title view is found but never set, so it keeps whatever text the layout gives it.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWeb() {
        WebView web = (WebView) findViewById(R.id.web);
        WebSettings settings = web.getSettings();
//设置是否支持缩放，默认为true
        settings.setSupportZoom(false);
//设置内置的缩放控件，若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        //自适应屏幕大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A wide viewport together with overview mode fits the page's width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        // JavaScript and DOM storage are turned on for the loaded page's scripts.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Text stays at 100% whatever the system font size.
        settings.setTextZoom(100);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView and returns true, so navigation stays inside
                // the app instead of opening another browser.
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
        // The page is loaded only after the settings and clients are set, so they apply to the
        // first load.
        web.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void backV(Object backdata) {

    }
}
