/*
 * Fetches the getZiXun entry for type 5 and shows the first item's desc, wrapped by
 * Utils.getHtmlData, as UTF-8 HTML in the WebView. The back control finishes the activity.
 */
package com.example.zheng.great.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.GetZiXunBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class YonghuxieyiActivity  extends IBaseActivity{

    private WebView webview;

    @Override
    protected int setActivityView() {
        return R.layout.activity_yong_hu_xie_yi;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void backV(Object obj) {

    }

    @Override
    protected void initView() {
        LinearLayout iv_back=findViewById(R.id.iv_back);
        webview=findViewById(R.id.webview);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }

    @Override
    protected void initData() {
        ApiService mInstance = ApiService.Instance();
        Map<String, String> parms = new HashMap<>();
        // The type is sent as the string "5" in the form body. It is the only parameter, and no
        // token header is attached.
        parms.put("type",5+"");
        String url = "https://www.freight-app.example/api/index/getZiXun";
        mInstance.okHttpPost(url, parms, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                try {
                    GetZiXunBean getZiXunBean = new Gson().fromJson(response, GetZiXunBean.class);
                    // Parsing, the index-0 lookup and the HTML load all sit in one try block. A
                    // missing or empty data list therefore ends in the toast below instead of a
                    // crash.
                    webview.loadDataWithBaseURL(null, Utils.getHtmlData(getZiXunBean.getData().get(0).getDesc()), "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(YonghuxieyiActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }
}
