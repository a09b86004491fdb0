/*
 * Password-reset contract: the presenter can request a verification code and submit the reset
 * form, and the view gets each server reply as a BaseBean through the matching callback.
 */
package com.example.zheng.great.login.forget;

import com.example.zheng.great.base.BaseContract;
import com.example.zheng.great.bean.BaseBean;

public interface ForgetContract {
    //Presenter层
    interface Presenter extends BaseContract.BasePresenter<View> {

        void code(String mobile, String keywords, String type);

        void forget(String mobile, String code, String password, String passwordAgain, String tags);
    }

    //子类的View层
    interface View extends BaseContract.BaseView {
        //获取验证码回调
        void codeSuccess(BaseBean baseBean);

        //忘记密码回调
        void forgetSuccess(BaseBean baseBean);
    }
}
