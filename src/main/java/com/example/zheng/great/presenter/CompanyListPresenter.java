/*
 * Presenter bound to CompanyListActivity for both type parameters; initPresenterData ignores its
 * argument and does nothing.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.CompanyListActivity;
import com.example.zheng.great.base.IBasePersenter;

public class CompanyListPresenter extends IBasePersenter<CompanyListActivity,CompanyListActivity>{
    @Override
    public void initPresenterData(Object object) {

    }
}
