/*
 * Shows the drivers already contacted for one source record, identified by the "id" extra of the
 * hosting activity's intent, as a vertical list where tapping an item child opens the phone dialer
 * with that driver's mobile number. initView registers with EventBus, attaches the adapter to the
 * backing list and fetches once, and a ConstantEvent of type 51 fetches again. The network
 * callback refills that same list in place, so the adapter, which holds the same list object,
 * shows the new rows after notifyDataSetChanged. onDestroy undoes the EventBus registration.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.ConnectedDriverOneAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.GetLinkBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class ConnectedDriverFragment extends IBaseFragment {
    private ConnectedDriverOneAdapter connectedDriverAdapter;
    /**
     * Backing rows shared with the adapter; after initView it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current data.
     */
    private List<GetLinkBean.DataBean> list;
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_connected_driver;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        // The adapter receives this exact list instance, which get_link later refills.
        connectedDriverAdapter = new ConnectedDriverOneAdapter(R.layout.item_connected_driver,list,"1");
        connectedDriverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes list directly, which matches the adapter's rows because
                // both use one list. ACTION_DIAL only opens the dialer with the number filled in;
                // it does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(connectedDriverAdapter);
        // The first load runs after the adapter is attached, so the response has a list view to
        // update.
        get_link();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /*获取已联系司机列表*/
    private void get_link(){
        Intent intent = getActivity().getIntent();
        String sid = intent.getStringExtra("id");
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String,String> headers = new HashMap<>();
        // The saved token goes in the X-token header, or the literal "Null" when no token is
        // stored.
        headers.put("X-token",shared.getString("token","Null"));
        params.put("sid",sid);
        String url = "https://www.freight.example/api/source/get_link";
        apiService.okHttpPost(url, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                Toast.makeText(MyApp.mContext,"网络请求失败",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String s) {
                try {
                    GetLinkBean bean =  new Gson().fromJson(s,GetLinkBean.class);
                    // Only code 200 replaces the rows. Any other code keeps the current rows and
                    // shows the server message, and a parse failure is only logged, which also
                    // leaves the list unchanged.
                    if (bean.getCode() == 200){
                        list.clear();
                        list.addAll(bean.getData());
                        connectedDriverAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Event type 51 reloads the list; every other type is ignored.
     */
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        if (event.getType() == 51){
            get_link();
        }
    }

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is used; requests go straight through ApiService.
        return null;
    }
    @Override
    public void backV(Object o) {
    }
}
