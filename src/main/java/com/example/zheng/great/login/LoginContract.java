/*
 * Login contract: the presenter sends a mobile number and password, and the view receives the
 * parsed LoginBean through logingSuccess when the request returns.
 */
package com.example.zheng.great.login;

import com.example.zheng.great.base.BaseContract;
import com.example.zheng.great.bean.LoginBean;

public interface LoginContract {
    //Presenter层
    interface Presenter extends BaseContract.BasePresenter<View> {

        void login(String mobile, String password);
    }

    //子类的View层
    interface View extends BaseContract.BaseView {

        void logingSuccess(LoginBean loginBeans);
    }
}
