/*
 * Lists nearby drivers, fetched once from the nearby_drivers endpoint (page 1 only). Tapping a
 * row's child view does two things: it links that driver's car to a source id taken from the host
 * activity's intent, and it opens the dialer with the driver's mobile. carsSourceLists fills
 * drivers and keeps the parsed response in carListBean, and the click handler reads its id and
 * mobile from carListBean. When add_link succeeds, get_link posts ConstantEvent(51) on the default
 * EventBus so subscribers can react. The link result is never waited on before dialing.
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
import com.example.zheng.great.adapter.ConnectedDriverAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.CarListBean;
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

public class NearbyDriverFragment extends IBaseFragment {
    private RecyclerView recyclerview;
    /**
     * This is the adapter's backing list and is refilled in place, so the adapter keeps the same
     * reference.
     */
    private List<CarListBean.DataBean> drivers=new ArrayList<>();
    private ConnectedDriverAdapter connectedDriverAdapter;
    /**
     * Holds the last parsed response; the click handler reads the car id and the mobile from it.
     */
    private CarListBean carListBean;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_connected_driver;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void backV(Object data) {

    }

    @Override
    protected void initView(View view) {
        connectedDriverAdapter=new ConnectedDriverAdapter(R.layout.item_connected_driver,drivers,"2");
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(connectedDriverAdapter);
        //点击打电话
        connectedDriverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index carListBean's data. They match the rows because drivers is
                // filled from that same list on a 200.
                get_link(carListBean.getData().get(position).getId()+"");
                // The dialer opens right after the link request is queued, so dialing does not
                // depend on whether the link succeeds.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + carListBean.getData().get(position).getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The list is loaded once, when the view is built; nothing in this class reloads it
        // afterwards.
        carsSourceLists();
    }
    /**
     * 附近司机列表
     */
    private void carsSourceLists(){
        // shared is an inherited field and is reassigned on every call.
        shared=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> parameters = new HashMap<>();
        HashMap<String, String> headerParam = new HashMap<>();
        //请求头参数
        headerParam.put("X-token",shared.getString("token","Null"));
        // Only page 1 is requested, so the list never grows past what the server returns for that
        // page.
        parameters.put("page", "1");
        apiService.okHttpPost("https://api.freight.example/api/drivers/nearby_drivers", parameters,headerParam, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(MyApp.mContext, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response) {
                // Malformed JSON, or a missing code that makes equals throw, ends up in the catch
                // below, where the stack trace is printed and the list is left as it was.
                try {
                    Gson gson=new Gson();
                    carListBean =gson.fromJson(response, CarListBean.class);
                if (carListBean.getCode().equals("200")){
                    drivers.clear();
                    drivers.addAll(carListBean.getData());
                    connectedDriverAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getContext(), carListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 关联司机
     */
    private void get_link(String id){
        // The source id comes from the "id" extra of the host activity's intent, so this fragment
        // depends on the activity having been started with that extra.
        String sid=getActivity().getIntent().getStringExtra("id");
        shared=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> parameters = new HashMap<>();
        HashMap<String, String> headerParam = new HashMap<>();
        //请求头参数
        headerParam.put("X-token",shared.getString("token","Null"));
        parameters.put("car_id",id);
        parameters.put("sid",sid);
        apiService.okHttpPost("https://api.freight.example/api/source/add_link", parameters,headerParam, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson=new Gson();
                    BaseBean baseBean=gson.fromJson(response, BaseBean.class);
                    if (baseBean.getCode().equals("200")){
                        // A successful link changes nothing on this screen; it only posts event 51
                        // for other subscribers on the default EventBus.
                        EventBus.getDefault().post(new ConstantEvent(51));
                    }else {
                        Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
