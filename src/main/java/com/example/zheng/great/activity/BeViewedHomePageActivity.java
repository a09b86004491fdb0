/*
 * Shows a user's page: the name and phone from the profile info, plus the first entry of their
 * supply list. initData sends a type 1 request carrying the stored uid and token. The presenter
 * answers through backV, which fills the views only for code "200" and type 1. The user shown
 * comes from shared preferences, since no intent extras are read.
 */
package com.example.zheng.great.activity;

import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.PersonnalPageBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.presenter.BeViewedHomePagePresenter;
import com.facebook.drawee.view.SimpleDraweeView;

public class BeViewedHomePageActivity extends IBaseActivity<BeViewedHomePagePresenter> {

    private TextView type_name,name,time,add,phone,count,producing,texture,specification;
    private SimpleDraweeView simple;

    @Override
    protected BeViewedHomePagePresenter createPresenter() {
        return new BeViewedHomePagePresenter();
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_be_viewed_home_page;
    }

    @Override
    protected void initView() {
        simple = findViewById(R.id.simple);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        phone = findViewById(R.id.phone);
        count = findViewById(R.id.count);
        producing = findViewById(R.id.producing);
        type_name = findViewById(R.id.type_name);
        specification = findViewById(R.id.specification);
        texture = findViewById(R.id.texture);
        add = findViewById(R.id.add);
    }

    @Override
    public void backV(Object o) {
        ObjectBean objectBean = (ObjectBean) o;
        if (objectBean.getCode().equals("200")){
            if (objectBean.getType() == 1){
                PersonnalPageBean.DataBean dataBean = (PersonnalPageBean.DataBean) objectBean.getObj();
                // The profile part and the supply part are filled independently, so either can be
                // absent without blocking the other.
                if (dataBean.getInfo()!=null){
                    name.setText("姓名:"+dataBean.getInfo().getNickname());
                    phone.setText("联系人:"+dataBean.getInfo().getMobile());
                }
                // Only the first supply entry is shown. Its attribute list must hold at least four
                // entries, since indexes 1 to 3 are read.
                if (!dataBean.getSupplyLists().isEmpty()){
                    type_name.setText(dataBean.getSupplyLists().get(0).getType_name()+"");
                    add.setText(dataBean.getSupplyLists().get(0).getAddress_ship());
                    count.setText(dataBean.getSupplyLists().get(0).getAttribute().get(3));
                    time.setText("时间:"+dataBean.getSupplyLists().get(0).getRelease_time());
                    texture.setText(dataBean.getSupplyLists().get(0).getAttribute().get(1));
                    specification.setText(dataBean.getSupplyLists().get(0).getAttribute().get(2));
                    producing.setText("暂无");
                }
            }
        }
    }


    @Override
    protected void initData() {
        ObjectBean objectBean = new ObjectBean();
        SendIdeaBean sendIdeaBean = new SendIdeaBean();
        // The uid falls back to -1 when none is stored.
        sendIdeaBean.setId("" + shared.getInt("uid", -1));
        sendIdeaBean.setToken(shared.getString("token",""));
        objectBean.setType(1);
        objectBean.setObj(sendIdeaBean);
        // No code is set on this request, and backV acts only on a reply whose code is "200".
        p.initPresenterData(objectBean);
    }
}
