/*
 * code() takes the pohone string and answers through codeSuccess. regsiter() takes five form
 * strings and answers through regsiterSuccess. Both callbacks receive a BaseBean.
 */
package com.example.zheng.great.regsiter;

import com.example.zheng.great.base.BaseContract;
import com.example.zheng.great.bean.BaseBean;

public interface RegsiterContract {
    interface View extends BaseContract.BaseView {
        void regsiterSuccess(BaseBean baseBean);
        void codeSuccess(BaseBean baseBean);
    }

    interface Presenter extends BaseContract.BasePresenter<RegsiterContract.View> {
        void regsiter(String username , String code , String password , String tradepassword , String tags);
        void code(String pohone);
    }
}
