/*
 * Pairs a view that can show and hide loading with a presenter attached to it.
 */
package com.example.zheng.great.base;

public interface BaseContract {
     interface BaseView{
        void showLoading();
        void dissMissLoading();
    }
    interface BasePresenter<T extends BaseView>{
         void attchView(T mView);
         void detachView();
    }
}
