/*
 * Injects LoginActivity's presenter for Dagger. The provider passed to the constructor or to
 * create is stored, and injectMembers hands it, with the activity, to
 * BaseActivity_MembersInjector.injectMPersenter.
 */
package com.example.zheng.great.activity;

import com.example.zheng.great.base.BaseActivity_MembersInjector;
import com.example.zheng.great.login.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> mPersenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> mPersenterProvider) {
    this.mPersenterProvider = mPersenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> mPersenterProvider) {
    return new LoginActivity_MembersInjector(mPersenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity is rejected with a NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPersenter(instance, mPersenterProvider);
  }
}
