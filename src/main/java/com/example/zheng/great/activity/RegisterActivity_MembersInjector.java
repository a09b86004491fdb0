/*
 * Dagger members injector for RegisterActivity. It holds a provider of RegsiterPresenter, and on
 * injectMembers it hands the activity and that provider to
 * BaseActivity_MembersInjector.injectMPersenter.
 */
package com.example.zheng.great.activity;

import com.example.zheng.great.base.BaseActivity_MembersInjector;
import com.example.zheng.great.regsiter.RegsiterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegsiterPresenter> mPersenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegsiterPresenter> mPersenterProvider) {
    this.mPersenterProvider = mPersenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegsiterPresenter> mPersenterProvider) {
    return new RegisterActivity_MembersInjector(mPersenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // A null activity fails fast with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPersenter(instance, mPersenterProvider);
  }
}
