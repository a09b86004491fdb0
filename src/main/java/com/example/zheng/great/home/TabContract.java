package com.example.zheng.great.home;

import com.example.zheng.great.base.BaseContract;
import com.example.zheng.great.bean.InforTabFragmentBean;

/**
 * Fragment实现资料左右滑
 */
public interface TabContract
{
    interface Presenter extends BaseContract.BasePresenter<View>
    {
        /**
         * cId is not sent: only token, uid and page reach NewsApi.
         */
        void news(String token, int uid, String cId, String page);
    }
  
    interface View extends BaseContract.BaseView
    {
        void newsSuccess(InforTabFragmentBean inforTabFragmentBean);
    }
}
