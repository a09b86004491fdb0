/*
 * Shows a fixed rules page inside an in-app WebView, with a back control that closes the screen.
 * The base activity's hooks supply the layout, find and wire the back control in initView, and
 * start the page load in initData through initWeb. No presenter is created and backV does nothing.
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

public class MembershipRulesActivity extends IBaseActivity {
    /**
     * Percent-encoded address of the page; it is handed to loadUrl unchanged.
     */
    private String url = "http://portal.example/travel/index/footerPhone/name/%E4%BC%9A%E5%91%98%E8%A7%84%E5%88%99.html";
    private RelativeLayout img_back;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_membership_rules;
    }

    @Override
    protected void initView() {
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        initWeb();
    }

    private void initWeb() {
        WebView webv=(WebView)findViewById(R.id.web);
        WebSettings webSettings=webv.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport together with overview mode scales a page wider than the screen down so it
        // first appears fitted to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Fixing text zoom at 100 percent keeps the device's font-size setting from enlarging the
        // page text.
        webSettings.setTextZoom(100);

        webv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webv.setWebViewClient(
                new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the link in this same WebView and returning true keeps
                        // navigation inside this screen instead of handing the link to another
                        // app.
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

        webv.loadUrl(url);

    }

    @Override
    public void backV(Object object) {

    }
}
