/*
 * Fills InfoDetailActivity's presenter under Dagger's MembersInjector contract. It keeps a
 * Provider of TabPresenter, and injectMembers passes the instance and that provider to
 * BaseActivity_MembersInjector.injectMPersenter. A null instance is rejected with
 * NullPointerException.
 */
package com.example.zheng.great.activity;

import com.example.zheng.great.base.BaseActivity_MembersInjector;
import com.example.zheng.great.home.TabPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoDetailActivity_MembersInjector implements MembersInjector<InfoDetailActivity> {
  private final Provider<TabPresenter> mPersenterProvider;

  public InfoDetailActivity_MembersInjector(Provider<TabPresenter> mPersenterProvider) {  
    this.mPersenterProvider = mPersenterProvider;
  }

  public static MembersInjector<InfoDetailActivity> create(
      Provider<TabPresenter> mPersenterProvider) {
    return new InfoDetailActivity_MembersInjector(mPersenterProvider);
  }

  @Override
  public void injectMembers(InfoDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPersenter(instance, mPersenterProvider);
  }
}
