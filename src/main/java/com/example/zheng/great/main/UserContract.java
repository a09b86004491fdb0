/*
 * Pairs a presenter request taking a token and uid with a view callback that receives the
 * resulting UserBean.
 */
package com.example.zheng.great.main;

import com.example.zheng.great.base.BaseContract;
import com.example.zheng.great.bean.UserBean;

public interface UserContract {
    interface View extends BaseContract.BaseView {
        void userSuccess(UserBean userBean);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void user(String token, int uid);
    }
}
