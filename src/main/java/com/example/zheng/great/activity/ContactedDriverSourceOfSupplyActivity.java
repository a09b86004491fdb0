/*
 * Shows the details of one goods source together with two driver tabs. initView binds the detail
 * views and the back button. It then calls initTablayout, which fills a ViewPager with a
 * contacted-drivers fragment and a nearby-drivers fragment, links the pager to the TabLayout and
 * starts source_detail. source_detail posts the source id from the launching intent with the
 * stored login token. On a 200 code it writes route, cargo, fare, vehicle and address fields into
 * the views and loads the avatar with Glide; any other code shows the server message in a toast.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.SourceDetailBean;
import com.example.zheng.great.fragment.ConnectedDriverFragment;
import com.example.zheng.great.fragment.NearbyDriverFragment;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 已联系司机 货源界面
 */
public class ContactedDriverSourceOfSupplyActivity extends IBaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewpager;
    private LinearLayout iv_back;
    /**
     * Fragment pages and their tab titles are kept in two lists matched by index, so position 0
     * pairs the contacted-drivers page with its title and position 1 the nearby-drivers page; both
     * lists must keep the same length.
     */
    private List<Fragment> fragmentList;
    private List<String> list_Title;
    private TextView tv_city, goods_type2, load2, fee2, start_time2, tv_money, tv_time,
            tv_remark, tv_car_type, tv_car_long, tv_start_address, tv_end_address;//货源详情
    private ImageView img_gs2;//头像
    private TextView start_address2, end_address2;//始发地 , 目的地

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_contacted_driver_source_of_supply;
    }

    @Override
    public void backV(Object back) {

    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        iv_back = findViewById(R.id.iv_back);
        tv_city = findViewById(R.id.tv_city);
        img_gs2 = findViewById(R.id.img_gs2);//头像
        start_address2 = findViewById(R.id.start_address2);//始发地
        end_address2 = findViewById(R.id.end_address2);  //目的地
        goods_type2 = findViewById(R.id.goods_type2);//货物名称
        load2 = findViewById(R.id.load2);//重量/体积
        fee2 = findViewById(R.id.fee2);//装卸方式
        start_time2 = findViewById(R.id.start_time2);//支付方式
        tv_money = findViewById(R.id.tv_money);//运输费
        tv_time = findViewById(R.id.tv_time);//装车时间
        tv_remark = findViewById(R.id.tv_remark);//备注
        tv_car_type = findViewById(R.id.tv_car_type);//所需车型
        tv_car_long = findViewById(R.id.tv_car_long);//所需车长
        tv_start_address = findViewById(R.id.tv_start_address);
        tv_end_address = findViewById(R.id.tv_end_address);

        iv_back.setOnClickListener(this);
        initTablayout();
    }

    @Override
    protected void initData() {

    }


    /**
     * Must run after initView has found tabLayout and viewpager, since it uses both; it also
     * triggers the detail request, so the network call begins only once the pager is set up.
     */
    private void initTablayout() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        ConnectedDriverFragment yilianxideFragment = new ConnectedDriverFragment();
        NearbyDriverFragment tuijiandeFragment = new NearbyDriverFragment();
        fragmentList.add(yilianxideFragment);
        fragmentList.add(tuijiandeFragment);

        list_Title.add("已联系的司机");
        list_Title.add("附近司机");

        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same fragment instances built above on every call instead of new
                // ones, so each page is created once per activity.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return list_Title.get(position);
            }
        });
        // Ties tab selection and swiping together; the tab texts come from getPageTitle.
        tabLayout.setupWithViewPager(viewpager);

        source_detail();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_back){finish();}
    }


    /**
     * 获取货源详情
     */
    private void source_detail(){
        // The source id arrives as the "id" string extra of the launching intent and is sent as
        // the only form parameter.
        String id = getIntent().getStringExtra("id");

        SharedPreferences preferences=getSharedPreferences("User",Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();

        Map <String,String> params = new HashMap<>();
        Map <String,String> head = new HashMap<>();
        // The token saved under "token" in the "User" preferences goes in the X-token header; if
        // none is stored, the literal string "Null" is sent.
        head.put("X-token",preferences.getString("token","Null"));

        params.put("id",id);
        apiService.okHttpPost("https://www.freight-app.example/api/source/source_detail", params, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(ContactedDriverSourceOfSupplyActivity.this,"网络请求失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response) {

                // The whole reply body is parsed into SourceDetailBean; only a code of 200 counts
                // as success.
                SourceDetailBean bean = new Gson().fromJson(response,SourceDetailBean.class);
                if (bean.getCode() == 200){
                    start_address2.setText(bean.getData().getStart_city());
                    end_address2.setText(bean.getData().getEnd_city());
                    tv_city.setText(bean.getData().getStart_city() + " → " + bean.getData().getEnd_city());
                    goods_type2.setText("货物名称:"+bean.getData().getSource_name());

                    // load_type picks the unit: 1 appends tons (吨), 2 cubic meters (方); for any
                    // other value load2 keeps whatever text it had.
                    if (bean.getData().getLoad_type()==1){
                        load2.setText("货物重量:"+bean.getData().getLoad()+"吨");
                    }else if (bean.getData().getLoad_type()==2){
                        load2.setText("货物重量:"+bean.getData().getLoad()+"方");
                    }
                    fee2.setText("装卸方式:"+bean.getData().getFare_type());
                    start_time2.setText("支付方式:"+bean.getData().getPay_type());

                    // billing_type picks the fare unit: 1 per ton, 2 per cubic meter, 3 per trip,
                    // so a fare of 300 with type 3 shows "¥300/趟"; other values leave tv_money
                    // unchanged.
                    if (bean.getData().getBilling_type()==1){
                        tv_money.setText("货物运费:"+"¥"+bean.getData().getFare()+"/吨");
                    }else if (bean.getData().getBilling_type()==2){
                        tv_money.setText("货物运费:"+"¥"+bean.getData().getFare()+"/方");
                    }else if (bean.getData().getBilling_type()==3){
                        tv_money.setText("货物运费:"+"¥"+bean.getData().getFare()+"/趟");
                    }

                    tv_time.setText("装车时间:"+bean.getData().getLoading_data());
                    tv_remark.setText("备注:"+bean.getData().getNote());
                    StringBuffer sbcar_model = new StringBuffer();
                    StringBuffer sbcar_length = new StringBuffer();
                    // Each entry is joined with a trailing "/" and the last character is cut off
                    // below. For example, ["4.2","6.8"] becomes "4.2/6.8/" and then "4.2/6.8".
                    // An empty list leaves the text after the label empty.
                    for (int i = 0;i<bean.getData().getCar_length().size();i++){
                        sbcar_length.append(bean.getData().getCar_length().get(i)+"/");
                    }
                    for (int i = 0;i<bean.getData().getCar_model().size();i++){
                        sbcar_model.append(bean.getData().getCar_model().get(i)+"/");
                    }
                    // Math.max keeps the substring end at 0 when the buffer is empty, so an empty
                    // list gives an empty string instead of an exception.
                    tv_car_type.setText("所需车型:"+sbcar_model.toString().substring(0,Math.max(0,sbcar_model.length() - 1)));
                    tv_car_long.setText("所需车长:"+sbcar_length.toString().substring(0,Math.max(0,sbcar_length.length()-1)));
                    tv_start_address.setText("装货地址:"+bean.getData().getStart_address());
                    tv_end_address.setText("卸货地址:"+bean.getData().getEnd_address());
                    // Loads the avatar URL into the header image, with the request tied to this
                    // activity's lifecycle through Glide.with.
                    Glide.with(ContactedDriverSourceOfSupplyActivity.this)
                            .load(bean.getData().getAvatar())
                            .into(img_gs2);

                }else {
                    // On a non-200 code the server's msg text is shown and none of the detail
                    // views are filled.
                    Toast.makeText(ContactedDriverSourceOfSupplyActivity.this,bean.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
