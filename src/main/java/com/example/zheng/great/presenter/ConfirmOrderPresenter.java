/*
 * Presenter bound to ConfirmOrderActivity for both type parameters; initPresenterData ignores its
 * argument and does nothing.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.ConfirmOrderActivity;
import com.example.zheng.great.base.IBasePersenter;

public class ConfirmOrderPresenter extends IBasePersenter<ConfirmOrderActivity,ConfirmOrderActivity> {
    @Override
    public void initPresenterData(Object object) {

    }
}
