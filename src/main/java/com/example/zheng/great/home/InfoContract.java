/*
 * Pairs the news page's presenter and view contracts: the presenter starts a banner request and a
 * content request, and the view receives each parsed result through its matching success callback.
 */
package com.example.zheng.great.home;

import com.example.zheng.great.base.BaseContract;
import com.example.zheng.great.bean.BannerBean;
import com.example.zheng.great.bean.InformationTabBean;

/**
 * 资讯页面
 * MVP契约类
 * 作用：把P和V聚合在一起，方便对这两个的管理
 */
public interface InfoContract {
    interface Presenter extends BaseContract.BasePresenter<View> {

        //轮播图请求
        void banner(String type);

        //资讯请求
        void index(String token, int uid);
    }

    interface View extends BaseContract.BaseView {

        //轮播图请求成功
        void bannerSuccess(BannerBean bannerBean);

        //资讯请求成功
        void indexSuccess(InformationTabBean informationTabBean);
    }
}
