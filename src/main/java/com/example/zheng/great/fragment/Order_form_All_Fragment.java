/*
 * Shows all orders. On the first onCreateView it inflates the layout, fires a getWaybillOwn GET
 * with type "0" and page 1, and fills MyOrderFormAllAdapter with a fixed list of ten integers. The
 * request runs asynchronously and its parsed result only decides whether to show the server's
 * message, so the rows on screen come from the fixed list. The root view is cached in a field, so
 * this setup runs once per fragment instance.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.MyOrderFormAllAdapter;
import com.example.zheng.great.bean.GetWaybillOwnBean;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class Order_form_All_Fragment extends Fragment {
    private RecyclerView order_form_all_recy;
    private MyOrderFormAllAdapter myOrderFormAllAdapter;
    private View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view means later calls return the same inflated view and skip
        // initView/initData, so the request and adapter setup are not repeated.
        if (view == null) {
            view = inflater.inflate(R.layout.order_form_all_fragment_layout, container, false);
            initView();
            initData();
        }
        return view;
    }

    private void initData() {
        initAdapter();
    }

    private void initAdapter() {
        // The request is asynchronous, so the fixed list below is set on the adapter before any
        // response arrives.
        logisticsLists();
        // Ten fixed values are handed to the adapter, which decides how each value is shown.
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(3);
        list.add(2);
        list.add(1);
        list.add(3);
        list.add(2);
        list.add(1);
        list.add(3);

        // The adapter is created and attached only once; if it already exists, the list built
        // above is not applied.
        if (myOrderFormAllAdapter == null) {
            myOrderFormAllAdapter = new MyOrderFormAllAdapter(getContext());
            myOrderFormAllAdapter.setList(list);
            order_form_all_recy.setLayoutManager(new LinearLayoutManager(getContext()));
            order_form_all_recy.setAdapter(myOrderFormAllAdapter);
        }
    }

    private void initView() {
        order_form_all_recy = view.findViewById(R.id.order_form_all_recy);
    }
    /*
       全部订单获取
     */
    private void logisticsLists() {

        //获取用户信息数据
        SharedPreferences shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> parameters = new HashMap<>();
        // Token and uid are sent as query parameters, with the literal "Null" when they are
        // missing from the "User" preferences.
        parameters.put("token",shared.getString("token","Null"));
        parameters.put("uid",shared.getString("uid","Null"));
        // Type "0" asks for all orders; the pending and completed fragments send "2" and "3" to
        // the same endpoint.
        parameters.put("type", "0");
        parameters.put("page", "1");
        apiService.okHttpGet("https://waybill.freight.example/logisticsSource/getWaybillOwn", parameters, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    GetWaybillOwnBean getWaybillOwnBeans = gson.fromJson(response, GetWaybillOwnBean.class);

                    // Code 0 is treated as success, and nothing further is done with the data. Any
                    // other code shows the server's msg.
                    if (getWaybillOwnBeans.getCode() != 0) {
                        Toast.makeText(MyApp.mContext, getWaybillOwnBeans.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON, or a null bean, ends up here and shows a parse-error toast.
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
