/*
 * City picker backed by the bundled province.json. initData flattens every province's city list
 * into one list in file order and shows the names. A tap on the current city or on a list row goes
 * through selectCity, which returns the name to the caller and closes.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.utils.GetJsonDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker. It shows the current city (extra "city") and every city of assets/province.json.
 * A tap returns result code 1 with the city name in the extra "selectCity" and finishes.
 */
public class SelectCityActivity extends IBaseActivity {

    private TextView tv_current_city;
    private ListView city_list;
    private List<String> cities = new ArrayList<>();

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        tv_current_city = (TextView) findViewById(R.id.tv_current_city);
        city_list = (ListView) findViewById(R.id.city_list);
        ((RelativeLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Final so the click listener can read it. If the extra is missing, the current-city row
        // is blank and a tap returns null as the name.
        final String city = getIntent().getStringExtra("city");
        tv_current_city.setText(city);
        tv_current_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity(city);
            }
        });
        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // cities is filled later, in initData, but the listener reads it at tap time, so
                // the index matches the adapter's rows.
                selectCity(cities.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        String json = new GetJsonDataUtil().getJson(this, "province.json");
        List<ThreeLevelBean> provinces = new Gson().fromJson(json, new TypeToken<List<ThreeLevelBean>>() {
        }.getType());
        // A null parse result, or a province without a city list, is skipped rather than failing.
        // Duplicate names from different provinces are kept.
        if (provinces != null) {
            for (ThreeLevelBean province : provinces) {
                if (province.getCity() == null) {
                    continue;
                }
                for (ThreeLevelBean.CityBean cityBean : province.getCity()) {
                    cities.add(cityBean.getName());
                }
            }
        }
        city_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
    }

    private void selectCity(String name) {
        Intent intent = new Intent();
        intent.putExtra("selectCity", name);
        // The result code is 1, not RESULT_OK, so the caller must test for 1 to pick up
        // "selectCity".
        setResult(1, intent);
        finish();
    }

    @Override
    public void backV(Object o) {

    }
}
