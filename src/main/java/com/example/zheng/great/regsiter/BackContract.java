/*
 * Declares the view and presenter pair for a call that sends a token and uid and reports a
 * BackBean to backSuccess.
 */
package com.example.zheng.great.regsiter;

import com.example.zheng.great.base.BaseContract;
import com.example.zheng.great.bean.BackBean;

public interface BackContract {
    interface View extends BaseContract.BaseView {
        void backSuccess(BackBean baseBean);
    }

    interface Presenter extends BaseContract.BasePresenter<BackContract.View> {
        void back(String token, String uid);
    }
}
