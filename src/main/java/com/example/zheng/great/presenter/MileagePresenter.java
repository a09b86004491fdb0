/*
 * Presenter for MileageActivity whose initPresenterData ignores its argument and makes no request
 * or view call.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.MileageActivity;
import com.example.zheng.great.base.IBasePersenter;

public class MileagePresenter extends IBasePersenter<MileageActivity, MileageActivity> {


    @Override
    public void initPresenterData(Object o) {

    }


}
