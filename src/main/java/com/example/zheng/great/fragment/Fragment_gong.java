/*
 * Builds a screen with two child fragments in a ControlScrollViewPager, switched by two tap areas,
 * and loads a web page into a WebView. onCreateView runs initView, then initData (empty), then
 * initWeb. initView fixes the pager order: AskToBuyFragment is at position 0 and ProvisionFragment
 * at position 1. onClick recolours the two labels and selects the matching page. initWeb builds
 * the page URL from the uid stored in the "User" preferences.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.view.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class Fragment_gong extends Fragment implements View.OnClickListener {
    private static String URL = "http://web.example/html/supplyDemand/releaseSupply.html?token=";

    /**
     * Order defines pager positions: index 0 is AskToBuyFragment and index 1 is ProvisionFragment,
     * matching setCurrentItem in onClick.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private TextView fa_gong,fa_qiu;

    private RelativeLayout rela_one,rela_two;

    private AskToBuyFragment askToBuyFragment;
    private  ProvisionFragment provisionFragment;

    private ControlScrollViewPager frame_lay;
    private SharedPreferences shared;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_gong,container,false);
        initView(view);
        initData();
        initWeb(view);
        return view;
    }

    private void initView(View view) {
        rela_one=view.findViewById(R.id.rela_one);
        rela_one.setOnClickListener(this);
        fa_gong=view.findViewById(R.id.fa_gong);
        fa_qiu=view.findViewById(R.id.fa_qiu);
        rela_two=view.findViewById(R.id.rela_two);
        rela_two.setOnClickListener(this);

        frame_lay=view.findViewById(R.id.frame_lay);
        askToBuyFragment=new AskToBuyFragment();
        provisionFragment=new ProvisionFragment();
        // onCreateView runs again whenever the view is re-created while the fields survive, so the
        // list is cleared first to keep exactly two pages.
        fragmentList.clear();
        fragmentList.add(askToBuyFragment);
        fragmentList.add(provisionFragment);

        // The pages are nested inside this fragment, so they go through the child fragment manager
        // rather than the activity's.
        frame_lay.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rela_one:
                // Tapping rela_one highlights fa_qiu and shows page 0; tapping rela_two highlights
                // fa_gong and shows page 1.
                fa_qiu.setTextColor(getResources().getColor(R.color.textselect));
                fa_gong.setTextColor(getResources().getColor(R.color.black));
                frame_lay.setCurrentItem(0);
                break;
            case R.id.rela_two:
                fa_gong.setTextColor(getResources().getColor(R.color.textselect));
                fa_qiu.setTextColor(getResources().getColor(R.color.black));
                frame_lay.setCurrentItem(1);
                break;
        }
    }

    private void initData() {

    }

    private void initWeb(View view) {
        shared=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        shared.getString("token","");
        // If no uid is stored the query ends in "uid=" with an empty value.
        String URLS="http://web.example/html/supplyDemand/releaseSupply.html?uid="+shared.getString("uid","");

        WebView webView=(WebView)view.findViewById(R.id.web);

        WebSettings settings = webView.getSettings();

        settings.setSupportZoom(false); //不支持缩放
        settings.setBuiltInZoomControls(true); //显示放大缩小 controller
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持自适应大小
        settings.setUseWideViewPort(true); //使用宽视口
        settings.setLoadWithOverviewMode(true);//页面自适应手机屏幕
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        // JavaScript and DOM storage are both enabled for the loaded page's scripts.
        settings.setJavaScriptEnabled(true); //支持javascript
        settings.setDomStorageEnabled(true);
        // Fixes the page's text scale at 100 percent rather than following the system font size
        // setting.
        settings.setTextZoom(100);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        webView.setWebViewClient(new WebViewClient(){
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
        // The logged URL includes the user's uid.
        Log.i("Fragment_gong",URLS);
        webView.loadUrl(URLS);
    }
}
