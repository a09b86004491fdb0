package com.example.zheng.great.base;

/**
 * Base of the Dagger-built presenters: holds the view between attchView and detachView.
 */
public class BasePersenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {
    protected T mView;

    @Override
    public void attchView(T mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
