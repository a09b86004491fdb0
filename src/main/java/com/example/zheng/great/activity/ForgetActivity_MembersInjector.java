/*
 * Dagger members injector for ForgetActivity. It holds a Provider of ForgetPresenter, and
 * injectMembers passes that provider to BaseActivity_MembersInjector.injectMPersenter, which
 * handles the presenter field declared in BaseActivity.
 */
package com.example.zheng.great.activity;

import com.example.zheng.great.base.BaseActivity_MembersInjector;
import com.example.zheng.great.login.forget.ForgetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetActivity_MembersInjector implements MembersInjector<ForgetActivity> {
    private final Provider<ForgetPresenter> mPersenterProvider;

    public ForgetActivity_MembersInjector(Provider<ForgetPresenter> mPersenterProvider) {
        this.mPersenterProvider = mPersenterProvider;
    }

    /**
     * Static factory with the same effect as the constructor. Each call returns a new injector
     * around the given provider.
     */
    public static MembersInjector<ForgetActivity> create(
            Provider<ForgetPresenter> mPersenterProvider) {
        return new ForgetActivity_MembersInjector(mPersenterProvider);

    }

    @Override
    public void injectMembers(ForgetActivity instance) {
        // A null activity is rejected with NullPointerException before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPersenter(instance, mPersenterProvider);
    }
}
