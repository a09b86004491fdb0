/*
 * Presenter bound to DriverDetailsActivity for both type parameters; initPresenterData ignores its
 * argument and does nothing.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.DriverDetailsActivity;
import com.example.zheng.great.base.IBasePersenter;

public class DriverDetailsPresenter extends IBasePersenter<DriverDetailsActivity,DriverDetailsActivity>{
    @Override
    public void initPresenterData(Object object) {

    }
}
