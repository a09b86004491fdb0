/*
 * Presenter bound to CertiActivity for both type parameters; initPresenterData ignores its
 * argument entirely.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.CertiActivity;
import com.example.zheng.great.base.IBasePersenter;

public class CertiPresenter extends IBasePersenter<CertiActivity,CertiActivity> {
    @Override
    public void initPresenterData(Object object) {

    }
}
