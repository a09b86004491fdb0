/*
 * Shows a fixed web page in a WebView, with a back button that closes the screen. initView
 * configures and loads the page before wiring the back button. There is no presenter, and initData
 * and backV do nothing.
 */
package com.example.zheng.great.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;

public class LawActivity extends IBaseActivity {


    private String url = "https://www.portal.example/travel/index/footerPhone/name/%E6%B3%95%E5%BE%8B%E6%B3%95%E8%A7%84.html";
    @Override
    protected int setActivityView() {
        return R.layout.activity_law;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initWeb();
        ((RelativeLayout)findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * JavaScript and DOM storage are enabled for script-driven pages. Wide viewport plus overview
     * mode fits the page to the screen width, and text zoom stays at 100 percent whatever the
     * system font scale.
     */
    private void initWeb() {
        WebView web = (WebView) findViewById(R.id.web);
        WebSettings settings = web.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        // Loading each clicked URL here and returning true keeps navigation inside this WebView
        // instead of opening another app. The parameter url hides the field of the same name
        // inside this method.
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }//开始加载

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        web.loadUrl(url);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void backV(Object object) {

    }
}
