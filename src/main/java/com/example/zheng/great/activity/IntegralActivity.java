/*
 * Shows the user's points balance and a paged list of point records, with pull-to-refresh and
 * load-more. The li field holds the page number and tag holds the mode ("1" replaces the list, "2"
 * appends to it). Both listeners set them before calling integralapp, whose callback updates the
 * shared integralList and creates the adapter on the first successful response.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.TransactionRecordAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.IntegrallistBean;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class IntegralActivity extends IBaseActivity {

    private RecyclerView transaction_record_recy;
    private LinearLayout img_back;
    private List<IntegrallistBean.DataBean> integralList=new ArrayList<>();
    private TransactionRecordAdapter trAdapter;
    private SharedPreferences sharedPreferences;
    /**
     * Page number sent to the server. It starts at 1, goes back to 1 on refresh, and goes up by
     * one on each load-more.
     */
    private int li=1;
    private TextView tv_integral;
    private RefreshLayout refreshLayout;
    private String tag="1";
    @Override
    protected void initView() {
        transaction_record_recy = findViewById(R.id.recy);
        tv_integral = findViewById(R.id.tv_integral);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation is ended after a fixed delay, separate from when the
                // response arrives.
                refreshLayout.finishRefresh(1000);
                li=1;
                tag="1";
                integralapp();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                li++;
                tag="2";
                integralapp();
            }
        });
    }

    @Override
    protected void initData() {
        sharedPreferences = getSharedPreferences("User", MODE_PRIVATE);
        initAdapter();
        // Loads page 1 in replace mode right away, using the starting values of li and tag.
        integralapp();
    }

    /**
     * Only wires the back control. The adapter itself is created when the first successful
     * response arrives.
     */
    private void initAdapter() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests one page of records (type "0", page li) with the stored token in the X-token
     * header, which falls back to "Null". The mode and page are copied into finals, so the
     * callback acts on the values in force when the request was sent, even if a later refresh or
     * load-more has changed the fields.
     */
    private void integralapp() {
        SharedPreferences sharedPreferences = getSharedPreferences("User", MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String,String> params = new HashMap<>();
        params.put("type","0");
        params.put("page",""+li);
        final String reqTag=tag;
        final int reqPage=li;
        HashMap<String,String> headmap = new HashMap<>();
        headmap.put("X-token",sharedPreferences.getString("token",sharedPreferences.getString("token","Null")));
        apiService.okHttpPost("https://www.freight.example/api/Integral/integrallist", params, headmap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Undoes a failed load-more so the same page is asked for again next time. For
                // example, li goes from 2 to 3, the request fails, and li is still 3, so it
                // returns to 2. If another request has already moved li, it is left alone.
                if (reqTag.equals("2") && li==reqPage){
                    li--;
                }
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    IntegrallistBean integrallistBean = gson.fromJson(response, IntegrallistBean.class);
                    // Code "401" sends the user to the login screen and leaves the list unchanged.
                    if (integrallistBean.getCode().equals("401")){
                        startActivity(new Intent(IntegralActivity.this,LoginActivity.class));
                    }else if (integrallistBean.getCode().equals("200")){
                        if (reqTag.equals("1")){
                            // Refresh mode empties the list before adding the new page, so page 1
                            // replaces earlier records instead of being appended after them.
                            integralList.clear();
                        }
                        tv_integral.setText(integrallistBean.getScore()+"积分");
                        integralList.addAll(integrallistBean.getData());
                        // The first successful response creates the adapter around integralList
                        // and attaches it. Later ones only notify it, since the adapter already
                        // holds this same list.
                        if (trAdapter==null){
                            trAdapter=new TransactionRecordAdapter(IntegralActivity.this,integralList);
                            LinearLayoutManager layoutManager=new LinearLayoutManager(IntegralActivity.this);
                            transaction_record_recy.setLayoutManager(layoutManager);
                            transaction_record_recy.setAdapter(trAdapter);
                        }else {
                            trAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(MyApp.mContext, integrallistBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_integral;
    }

    @Override
    public void backV(Object o) {

    }
}
