/*
 * Shows completed orders the same way as the all-orders fragment. On the first onCreateView it
 * inflates the shared layout, fires a getWaybillOwn GET with type "3" and page 1, and fills
 * MyOrderFormAllAdapter with ten entries of the value 3. The root view is cached in a field, so
 * the request and adapter setup run once per fragment instance. The rows on screen come from the
 * fixed list, not from the response.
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
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class Order_form_Completed_Fragment extends Fragment {

    private RecyclerView order_form_all_recy;
    private MyOrderFormAllAdapter myOrderFormAllAdapter;
    private View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view and skip setup, so only the first call sends the
        // request.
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
        // The request is asynchronous; the adapter is filled before any response can arrive.
        logisticsLists();
        // Ten entries, all the value 3, are given to the adapter.
        List<Integer> list = new ArrayList<>();
        list.add(3);
        list.add(3);
        list.add(3);
        list.add(3);
        list.add(3);
        list.add(3);
        list.add(3);
        list.add(3);
        list.add(3);
        list.add(3);

        // The adapter is created and attached only once per instance.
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
             已完成订单数据获取
           */
    private void logisticsLists() {

        //获取用户信息数据
        SharedPreferences shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> parameters = new HashMap<>();
        // Token and uid are sent as query parameters, with "Null" when they are missing from the
        // "User" preferences.
        parameters.put("token", shared.getString("token", "Null"));
        parameters.put("uid", shared.getString("uid", "Null"));
        // Type "3" selects completed orders; the other fragments use "0" and "2".
        parameters.put("type", "3");
        parameters.put("page", "1");
        apiService.okHttpGet("https://waybill.freight.example/logisticsSource/getWaybillOwn", parameters, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure only shows a toast; the fixed rows stay on screen.
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
