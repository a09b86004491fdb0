/*
 * Presenter bound to AddCarActivity for both type parameters; initPresenterData ignores its
 * argument and starts no request.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.AddCarActivity;
import com.example.zheng.great.base.IBasePersenter;

public class AddCarActivityPresenter extends IBasePersenter<AddCarActivity,AddCarActivity>{
    @Override
    public void initPresenterData(Object object) {

    }
}
