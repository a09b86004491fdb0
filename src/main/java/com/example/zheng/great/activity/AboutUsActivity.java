/*
 * Loads a single page into a WebView; the address comes from the launching intent under the key
 * that urlKey() returns, and a back button closes the screen. Subclasses change only that key.
 */
package com.example.zheng.great.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;

/**
 * Shows the web page whose address SetActivity passes under urlKey(), with a back button.
 */
public class AboutUsActivity extends IBaseActivity {

    /**
     * Subclasses override this to read their own extra. The key must match the one the launching
     * screen puts in.
     */
    protected String urlKey() {
        return "guanyuurl";
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = findViewById(R.id.web);
        // With a WebViewClient set, links followed inside the page load in this WebView rather
        // than being handed to an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra(urlKey()));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void backV(Object object) {

    }
}
