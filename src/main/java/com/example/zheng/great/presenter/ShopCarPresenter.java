/*
 * Presenter for ShopCarActivity whose initPresenterData has an empty body, so it neither requests
 * nor updates anything.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.ShopCarActivity;
import com.example.zheng.great.base.IBasePersenter;

public class ShopCarPresenter extends IBasePersenter<ShopCarActivity, ShopCarActivity> {


    @Override
    public void initPresenterData(Object object) {


    }
}
