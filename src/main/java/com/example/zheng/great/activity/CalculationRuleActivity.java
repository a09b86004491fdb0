/*
 * Shows the rule-and-explanation page for a fixed web address inside an embedded WebView, with a
 * back control that closes the screen. initView wires the back control and configures and loads
 * the page in one pass.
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

public class CalculationRuleActivity extends IBaseActivity implements View.OnClickListener {
    private RelativeLayout mImgBack;
    private String url = "http://www.web-host.example/travel/index/footerPhone/name/%E8%AE%A1%E7%AE%97%E8%A7%84%E5%88%99%E5%8F%8A%E8%AF%B4%E6%98%8E.html";

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mImgBack = (RelativeLayout) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        initWeb();
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_calculation_rule;
    }

    @Override
    public void initData() {

    }

    @Override
    public void backV(Object data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * web初始化
     */
    private void initWeb() {
        // The page is shown in a single column fitted to the screen width at 100% text size, with
        // JavaScript and DOM storage enabled so scripted pages can run.
        WebView webView = (WebView) findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        //设置自适应屏幕，两者合用
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //将图片调整到适合webview的大小
        settings.setUseWideViewPort(true); // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 防止加载网页时调起系统浏览器
             */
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
        // The load starts only after both clients are set, so the first navigation already goes
        // through the override above.
        webView.loadUrl(url);
    }
}
