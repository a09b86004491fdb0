/*
 * Shows one fixed web page in a WebView, chosen by a string code set through setType. onCreateView
 * inflates the layout and calls initView. initView maps the codes "0" to "4" onto an address
 * stored in the static URL field and then calls initWeb, which configures the WebView and loads
 * URL. setType must be called before the view is created, because initView calls equals on type
 * without a null check.
 */
package com.example.zheng.great.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.zheng.great.R;

public class Fragment_qiugou_new extends Fragment {
    private String type;
    /**
     * Static, so all instances share it. Each branch writes it just before initWeb reads it in the
     * same call.
     */
    private static String URL = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate;
        inflate = inflater.inflate(R.layout.fragment_qiugou_new, container, false);
        initView(inflate);

        return inflate;
    }

    private void initView(View inflate) {
        WebView view = inflate.findViewById(R.id.web);

        // A code outside "0" to "4" matches no branch, so initWeb is never called and the WebView
        // stays blank.
        if (type.equals("0")) {
            URL = "https://www.baidu.com";
            initWeb(view);

        } else if (type.equals("1")) {
            URL = "http://www.1905.com/";
            initWeb(view);
        } else if (type.equals("2")) {

            URL = "http://www.sohu.com/";
            initWeb(view);
        } else if (type.equals("3")) {

            URL = "https://www.jianshu.com/";
            initWeb(view);

        } else if (type.equals("4")) {

            URL = "https://www.csdn.net/";
            initWeb(view);
        }

    }

    public void setType(String type) {

        this.type = type;
    }

    private void initWeb(View inflate) {
        // The argument is already the WebView. View.findViewById returns the view itself when its
        // own id matches, so this lookup yields the same object.
        WebView view = inflate.findViewById(R.id.web);
        // 在 shouldOverrideUrlLoading 里加载新的URL
        WebSettings webSettings = view.getSettings();
        //缩放操作
        webSettings.setSupportZoom(false);  //设置是否支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // Script and DOM storage are switched on so that pages depending on them can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Holds text scaling at 100 percent, so the system font-size setting does not change the
        // size of page text.
        webSettings.setTextZoom(100);
        view.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }
        });

        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView rather than passing it to another app.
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

        view.loadUrl(URL);
    }
}
