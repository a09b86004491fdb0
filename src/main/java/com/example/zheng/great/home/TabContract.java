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
         * In TabPresenter this third parameter is named lastTime rather than recommend.
         */
        void news(String id, int page, String recommend, String type);
    }
  
    interface View extends BaseContract.BaseView
    {
        void newsSuccess(InforTabFragmentBean inforTabFragmentBean);
    }
}
