/*
 * Ties LogisticsReleaseManageActivity to a presenter whose initPresenterData does nothing, so any
 * data passed in is ignored.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.LogisticsReleaseManageActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.base.IBaseVInterface;

public class LogisticsReleaseManagePresenter extends IBasePersenter<IBaseVInterface, LogisticsReleaseManageActivity> {
    @Override
    public void initPresenterData(Object object) {

    }
}
