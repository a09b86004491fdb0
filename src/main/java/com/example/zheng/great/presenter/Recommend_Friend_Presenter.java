/*
 * Presenter for Recommend_Friend_Activity; its initPresenterData is empty, so calling it neither
 * loads data nor calls the view.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.Recommend_Friend_Activity;
import com.example.zheng.great.base.IBasePersenter;

public class Recommend_Friend_Presenter extends IBasePersenter<Recommend_Friend_Activity, Recommend_Friend_Activity> {


    @Override
    public void initPresenterData(Object o) {

    }
}
