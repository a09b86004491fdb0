/*
 * Presenter tied to ShopDetailsActivity; its initPresenterData has no statements and triggers no
 * request or view call.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.ShopDetailsActivity;
import com.example.zheng.great.base.IBasePersenter;

public class ShopDetailsPresenter extends IBasePersenter<ShopDetailsActivity, ShopDetailsActivity> {


    @Override
    public void initPresenterData(Object o) {

    }
}
