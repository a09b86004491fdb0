/*
 * Shows a remote supply page in a WebView, with the user's uid from the "User" preferences
 * appended to URL as the query value. There is no native form and no direct server call here.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;

/*
 * 说明：供应 Fragment
 * The supply page of Fragment_gong, beside AskToBuyFragment (purchase): the supply release page
 * for the logged-in user, in a WebView.
 */
public class ProvisionFragment extends IBaseFragment {
    private static final String URL = "http://web.example/html/supplyDemand/releaseSupply.html?uid=";

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.provision_layout;
    }

    @Override
    protected void initView(View view) {
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        WebView web = (WebView) view.findViewById(R.id.web);
        WebSettings settings = web.getSettings();
        // The page's scripts need JavaScript and DOM storage, and WebView has both off by default.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links and the form's answer stay inside this page.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // A missing uid leaves the query value empty.
        web.loadUrl(URL + shared.getString("uid", ""));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void backV(Object o) {

    }
}
