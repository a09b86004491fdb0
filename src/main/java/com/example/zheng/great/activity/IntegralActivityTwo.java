/*
 * Shows a fixed web page inside a WebView, with a back button that closes the screen. onCreate
 * sets the layout, wires the back button through initView, then configures the WebView and loads
 * the page in initWeb. There is no presenter, and backV and initData do nothing.
 */
package com.example.zheng.great.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;

public class IntegralActivityTwo extends IBaseActivity implements View.OnClickListener {

    private static final String URL = "https://www.portal.example/travel/index/footerPhone/name/%E7%A7%AF%E5%88%86%E8%A7%84%E5%88%99.html";

    @Override
    protected int setActivityView() {
        return R.layout.activity_integral_two;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    private RelativeLayout img_back;


    @Override
    public void backV(Object object) {

    }

    @Override
    public void initData() {

    }

    /**
     * The layout must be set before initView and initWeb, because both look up their views with
     * findViewById, which finds nothing until the content view exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setActivityView());
        initView();
        initWeb();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }



    /**
     * JavaScript and DOM storage are turned on so script-driven pages can run. Text zoom is pinned
     * at 100 percent so the system font-size setting does not rescale the page.
     */
    private void initWeb() {
        WebView web = (WebView) findViewById(R.id.web);
        WebSettings settings = web.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport with overview mode lays the page out at its own viewport width and then
        // scales it down to fit the screen.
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
        // Returning true after loading the URL into the same view keeps each followed link inside
        // this WebView instead of handing it to another app.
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
        web.loadUrl(URL);

    }
}
