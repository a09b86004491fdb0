/*
 * Declares the view and presenter pair for a request that takes six strings and reports a BackBean
 * to changeSuccess.
 */
package com.example.zheng.great.regsiter;

import com.example.zheng.great.base.BaseContract;
import com.example.zheng.great.bean.BackBean;

public interface ChangeContract {
    interface View extends BaseContract.BaseView {
        void changeSuccess(BackBean baseBean);
    }

    interface Presenter extends BaseContract.BasePresenter<ChangeContract.View> {
        void change(String token, String uid, String id, String password, String repassword, String oldPassword);
    }
}
