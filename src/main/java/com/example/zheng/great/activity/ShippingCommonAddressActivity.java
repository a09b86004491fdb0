/*
 * Lists the user's usual shipping addresses and lets the user pick one, open one in the address
 * form, or add a new one. getUsualAddress posts the stored token in an X-token header and copies
 * the returned entries into the list the adapter shows. Picking a row posts a ConstantEvent
 * carrying the address, with type 48 or 49 depending on the intent's tag extra, and then closes
 * the screen. The activity registers on the event bus in initView, unregisters in onDestroy, and
 * reloads the list when event 47 arrives.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.ShippingCommonAddressAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.GetUsualAddressBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class ShippingCommonAddressActivity extends IBaseActivity{

    private RecyclerView recyclerview_shipping_common_address;
    /**
     * The adapter is given this same list object, so it is changed in place with clear and addAll
     * and never reassigned. Assigning a new list would leave the adapter showing the old one.
     */
    private List<GetUsualAddressBean.DataBean> shippingCommonAddresslist;
    private ShippingCommonAddressAdapter shippingCommonAddressAdapter;

    @Override
    protected int setActivityView() {
        return R.layout.activity_shipping_common_address;
    }

    @Override
    public void backV(Object response) {


    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Pairs with unregister in onDestroy. While registered, onEventMainThread receives each
        // ConstantEvent posted on the default bus.
        EventBus.getDefault().register(this);
        LinearLayout imgBack = (LinearLayout)findViewById(R.id.iv_back);
        Button mBtnAddAddress = (Button)findViewById(R.id.btn_add_address);
        shippingCommonAddresslist = new ArrayList<>();
        shippingCommonAddressAdapter = new ShippingCommonAddressAdapter(R.layout.item_shipping_common_address,shippingCommonAddresslist);
        recyclerview_shipping_common_address = (RecyclerView) findViewById(R.id.recyclerview_shipping_common_address);

        recyclerview_shipping_common_address.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_shipping_common_address.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview_shipping_common_address.setAdapter(shippingCommonAddressAdapter);
        shippingCommonAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tag extra is read on each click and must be present, because a missing tag
                // makes type null and equals then throws. Tag 1 gives event 48 and tag 2 gives
                // event 49. Any other tag neither posts an event nor closes the screen.
                String type = getIntent().getStringExtra("tag");
                if(type.equals("1"))
                {
                    ConstantEvent constantEvent = new ConstantEvent(48);
                    constantEvent.setAddress(shippingCommonAddresslist.get(position));
                    EventBus.getDefault().post(constantEvent);
                    finish();
                }
                else if(type.equals("2"))
                {
                    ConstantEvent constantEvent = new ConstantEvent(49);
                    constantEvent.setAddress(shippingCommonAddresslist.get(position));
                    EventBus.getDefault().post(constantEvent);
                    finish();
                }

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBtnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty strings for cityList, addressDetail and id open the form for a new entry;
                // no regionList extra is set in this case.
                Intent intent = new Intent(ShippingCommonAddressActivity.this,SendAddressOneActivity.class);
                intent.putExtra("cityList","");
                intent.putExtra("addressDetail","");
                intent.putExtra("id","");
                startActivity(intent);
            }
        });
        shippingCommonAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child-view click opens the same form filled with the chosen row's city list,
                // detail and region list. The id is turned into a string by appending "".
                Intent intent = new Intent(ShippingCommonAddressActivity.this,SendAddressOneActivity.class);
                String city_list = shippingCommonAddresslist.get(position).getCity_list();

                String address_detail = shippingCommonAddresslist.get(position).getAddress_detail();

                intent.putExtra("cityList",city_list);
                intent.putExtra("addressDetail",address_detail);
                intent.putExtra("id",shippingCommonAddresslist.get(position).getId()+"");
                intent.putExtra("regionList",shippingCommonAddresslist.get(position).getRegion_list());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getUsualAddress();

    }

    private void getUsualAddress(){
        SharedPreferences user = getSharedPreferences("User", MODE_PRIVATE);
        // When no token is stored, the literal text Null is sent as the header value.
        String token = user.getString("token", "Null");
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mapHead = new HashMap<>();
        mapHead.put("X-token", token);
        apiService.okHttpPost("https://www.logistics.example/api/source/get_usual_address", params, mapHead, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                try {
                    GetUsualAddressBean getUsualAddressBean = new Gson().fromJson(response, GetUsualAddressBean.class);
                    // The code is compared as a string. A null code throws, and the catch only
                    // prints the exception.
                    if(getUsualAddressBean.getCode().equals("200"))
                    {
                        shippingCommonAddresslist.clear();
                        shippingCommonAddresslist.addAll(getUsualAddressBean.getData());
                        shippingCommonAddressAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // Any other code shows the server message. When that message equals the
                        // fixed text checked below, the list is emptied so earlier entries do not
                        // stay on screen.
                        Toast.makeText(ShippingCommonAddressActivity.this,getUsualAddressBean.getMsg(),Toast.LENGTH_LONG).show();
                        if(getUsualAddressBean.getMsg().equals("暂无数据"))
                        {
                            shippingCommonAddresslist.clear();
                            shippingCommonAddressAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent params) {
        switch (params.getType()) {
            case 47:
                getUsualAddress();
                break;

        }

    }
}
