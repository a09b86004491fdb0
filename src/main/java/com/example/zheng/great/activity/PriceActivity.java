/*
 * Market screen that asks the server for the index categories and turns the first two into a
 * two-page pager, with one radio button naming each page. The pager gets its adapter only after a
 * successful response, so before that it shows nothing. Choosing a radio button moves the pager,
 * posts ConstantEvent(29) with the page index as a string, and saves the same index under
 * "seletPosition" in the "User" preferences. The intent extra "tag" picks the page shown first,
 * and that first page is published the same way.
 */
package com.example.zheng.great.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.ChildAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ChildlistBean;
import com.example.zheng.great.bean.ZsAttribute;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.fragment.ExponentFragment;
import com.example.zheng.great.fragment.FuturesFragment;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.view.ControlScrollViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 描述:行情页面
 */
public class PriceActivity extends IBaseActivity implements View.OnClickListener{
    private RecyclerView recycle_child;
    private RelativeLayout img_back;
    private ChildAdapter childAdapter;
    /**
     * Backing list handed to ChildAdapter; it starts empty.
     */
    private List<ChildlistBean> childlistBeans = new ArrayList<>();
    private RadioGroup group;
    private RadioButton exponentButton;
    private RadioButton futuresButton;
    /**
     * Parsed category response; only entries 0 and 1 of its data list are read.
     */
    private ZsAttribute zsAttribute;
    /**
     * Pages for the pager. They are added only inside a successful response, and the pager adapter
     * reads from this list directly.
     */
    private List<Fragment> fragmentList;
    private ControlScrollViewPager viewpager;
    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is used; requests go straight through ApiService.
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_price;
    }

    @Override
    protected void initView() {
        recycle_child = (RecyclerView) findViewById(R.id.recycle_child);
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        group = (RadioGroup) findViewById(R.id.radio);
        exponentButton = (RadioButton) findViewById(R.id.record_wl);
        futuresButton = (RadioButton) findViewById(R.id.record_gq);
        fragmentList = new ArrayList<>();
        viewpager = (ControlScrollViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        // Binds the back listener, then sets up the list, then starts the category request that
        // builds the pager.
        click();
        initAdapter();
        zsAttribute();
    }

    private void initAdapter() {
        // The null check means the adapter and layout manager are created at most once, even if
        // initData runs again.
        if (childAdapter == null) {
            childAdapter = new ChildAdapter(this, childlistBeans);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recycle_child.setLayoutManager(manager);
            recycle_child.setAdapter(childAdapter);

        }
    }

    private void click() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }

    //指数分类
    private void zsAttribute(){
        // Declared final because the response callback and the radio listener both write the
        // selected page into it later.
        final SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
        ApiService service = ApiService.Instance();
        final HashMap<String, String> map = new HashMap<>();
        // A missing token or uid is sent as an empty string rather than being left out.
        map.put("token",sp.getString("token",""));
        map.put("uid",sp.getString("uid",""));
        service.okHttpPost("https://app.example/finallyApi/zsAttribute",map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(PriceActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code 0 means success; any other code shows the server's msg instead.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code==0){
                        Gson gson = new Gson();
                        zsAttribute = gson.fromJson(response, ZsAttribute.class);
                        // Entry 0 names the index page and entry 1 names the futures page. If
                        // there are fewer than two entries, get throws, and the catch below shows
                        // the parse-error toast with no pager set up.
                        exponentButton.setText(zsAttribute.getData().get(0).getName());
                        futuresButton.setText(zsAttribute.getData().get(1).getName());

                        ExponentFragment exponentFragment = new ExponentFragment();
                        Bundle bundle = new Bundle();
                        // The category id goes to the fragment as a String under "id". An id of 5,
                        // for example, becomes "5".
                        bundle.putString("id",""+zsAttribute.getData().get(0).getId());
                        exponentFragment.setArguments(bundle);
                        fragmentList.add(exponentFragment);
                        FuturesFragment futuresFragment = new FuturesFragment();
                        // A fresh Bundle is needed so the first fragment's arguments are not
                        // changed when the second id is written.
                        bundle = new Bundle();
                        bundle.putString("id",""+zsAttribute.getData().get(1).getId());
                        futuresFragment.setArguments(bundle);
                        fragmentList.add(futuresFragment);

                        // The adapter serves fragmentList, so the pager has exactly the two pages
                        // added above: 0 for index and 1 for futures.
                        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                            @Override
                            public Fragment getItem(int position) {
                                return fragmentList.get(position);
                            }
                            @Override
                            public int getCount() {
                                return fragmentList.size();
                            }
                        });

                        // This listener fires only on user changes to the radio group.
                        // setCurrentItem does not check a button, so the startup block below has
                        // to repeat the styling and the publishing itself.
                        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                // record_gq selects the futures page (1). It swaps the two
                                // backgrounds and text colors so the chosen button looks active.
                                if (i==R.id.record_gq){
                                    futuresButton.setBackgroundResource(R.drawable.border_btn6);
                                    futuresButton.setTextColor(getResources().getColor(R.color.textselect));
                                    exponentButton.setBackgroundResource(R.drawable.border_btn5);
                                    exponentButton.setTextColor(getResources().getColor(R.color.bg_white));
                                    viewpager.setCurrentItem(1);
                                    // The index is read back from the pager rather than
                                    // hard-coded, so the event and the stored value match what the
                                    // pager actually shows.
                                    int position = viewpager.getCurrentItem();
                                    // Event code 29 carries the selected page index, for example
                                    // "1" here, to any EventBus subscribers.
                                    ConstantEvent constantEvent = new ConstantEvent(29);
                                    constantEvent.setPosition(""+position);
                                    EventBus.getDefault().post(constantEvent);
                                    //记录点击的item位置
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("seletPosition",""+position);
                                    editor.commit();
                                }else if (i==R.id.record_wl){
                                    futuresButton.setBackgroundResource(R.drawable.border_btn5);
                                    futuresButton.setTextColor(getResources().getColor(R.color.bg_white));
                                    exponentButton.setBackgroundResource(R.drawable.border_btn6);
                                    exponentButton.setTextColor(getResources().getColor(R.color.textselect));
                                    viewpager.setCurrentItem(0);
                                    int position = viewpager.getCurrentItem();
                                    ConstantEvent constantEvent = new ConstantEvent(29);
                                    constantEvent.setPosition(""+position);
                                    EventBus.getDefault().post(constantEvent);
                                    //记录点击的item位置
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("seletPosition",""+position);
                                    editor.commit();
                                }
                            }
                        });
                        // Only a tag of "2" opens on the futures page; any other value leaves the
                        // pager on page 0 with the default button styles.
                        String intentString = getIntent().getStringExtra("tag");
                        if (intentString.equals("2")){
                            futuresButton.setBackgroundResource(R.drawable.border_btn6);
                            futuresButton.setTextColor(getResources().getColor(R.color.textselect));
                            exponentButton.setBackgroundResource(R.drawable.border_btn5);
                            exponentButton.setTextColor(getResources().getColor(R.color.bg_white));
                            viewpager.setCurrentItem(1);
                        }

                        // Publishes the initial page once, so subscribers and the stored
                        // "seletPosition" agree with the first screen. With tag "2" they receive
                        // "1"; otherwise "0".
                        int position = viewpager.getCurrentItem();
                        ConstantEvent constantEvent = new ConstantEvent(29);
                        constantEvent.setPosition(""+position);
                        EventBus.getDefault().post(constantEvent);
                        //记录点击的item位置
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("seletPosition",""+position);
                        editor.commit();

                    }else {
                        // The server's msg is shown as-is when code is non-zero.
                        Toast.makeText(PriceActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON, missing keys, or fewer than two data entries all end here
                    // with a parse-error toast.
                    e.printStackTrace();
                    Toast.makeText(PriceActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Required by the base class; this screen receives nothing through it.
     */
    @Override
    public void backV(Object o) {

    }

}
