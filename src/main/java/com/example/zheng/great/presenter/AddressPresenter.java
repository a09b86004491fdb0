/*
 * Presenter bound to AddressActivity for both type parameters; initPresenterData ignores its
 * argument and does nothing.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.AddressActivity;
import com.example.zheng.great.base.IBasePersenter;

public class AddressPresenter extends IBasePersenter<AddressActivity,AddressActivity>{
    @Override
    public void initPresenterData(Object object) {
    }
}
