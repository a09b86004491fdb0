/*
 * Shows a fixed rules web page in an embedded WebView, with a back control that closes the screen.
 * The page is scaled to the screen width, JavaScript and DOM storage are on, and every link the
 * page follows opens inside the same view rather than an outside browser.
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

public class IntegraTionRuleActivity extends IBaseActivity {
    /**
     * The path segment is percent-encoded, as a URL string requires, and is used exactly as
     * written.
     */
    private static final String URL = "http://www.travel-site.example/travel/index/footerPhone/name/%E7%A7%AF%E5%88%86%E8%A7%84%E5%88%99.html";

    @Override
    protected void initData() {

    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_integra_tion_rule;
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    protected void initView() {
        RelativeLayout img_back = findViewById(R.id.iv_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWeb();
    }


    private void initWeb() {
        WebView webView = findViewById(R.id.web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列的方式显示
        // Together with overview mode on the next line, this lays the page out on a wide viewport
        // and zooms out to fit it to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // JavaScript and DOM storage are turned on so scripted content on the loaded page can run
        // and keep local data.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Fixed at 100 percent so the page text does not follow the system font-size setting.
        webSettings.setTextZoom(100);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        //设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 页面加载前调用
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView.
                view.loadUrl(url);
                return true;
            }

            /**
             * 页面资源加载前会调此方法，在此方法可做很多事情，
             * 比如加载内部JS
             * @param view
             * @param url
             */
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            /**
             * 页面加载完成后调用
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(URL);
    }
}
