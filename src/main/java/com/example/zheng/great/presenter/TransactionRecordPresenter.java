/*
 * Presenter for TransactionRecordActivity; calling initPresenterData has no effect because its
 * body is empty.
 */
package com.example.zheng.great.presenter;

import com.example.zheng.great.activity.TransactionRecordActivity;
import com.example.zheng.great.base.IBasePersenter;

public class TransactionRecordPresenter extends IBasePersenter<TransactionRecordActivity, TransactionRecordActivity> {


    @Override
    public void initPresenterData(Object o) {

    }
}
