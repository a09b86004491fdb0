/*
 * Binds MyMessageListActivity as both type arguments; initPresenterData does nothing with its
 * argument and starts no request.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.MyMessageListActivity;
import com.example.zheng.great.base.IBasePersenter;

public class MyMessageListPresenter extends IBasePersenter<MyMessageListActivity, MyMessageListActivity> {


    @Override
    public void initPresenterData(Object o) {
    }
}
