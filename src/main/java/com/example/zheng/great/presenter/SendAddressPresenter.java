/*
 * Uses IBaseVInterface as the first type argument and SendAddressActivity as the second, unlike
 * its siblings; initPresenterData is empty.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.SendAddressActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.base.IBaseVInterface;

public class SendAddressPresenter extends IBasePersenter<IBaseVInterface, SendAddressActivity> {


    @Override
    public void initPresenterData(Object o) {
    }
}
