/*
 * Injects ChangePresenter into PassActivityActivity for Dagger: create or the constructor captures
 * the provider once, and each injectMembers call checks its target before the base injector writes
 * the presenter.
 */
package com.example.zheng.great.activity;

import com.example.zheng.great.base.BaseActivity_MembersInjector;
import com.example.zheng.great.regsiter.ChangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for PassActivityActivity. The presenter is its only member, and the write is delegated
 * to BaseActivity's injector.
 */
public final class PassActivityActivity_MembersInjector implements MembersInjector<PassActivityActivity> {
  private final Provider<ChangePresenter> mPersenterProvider;

  public PassActivityActivity_MembersInjector(Provider<ChangePresenter> mPersenterProvider) {
    this.mPersenterProvider = mPersenterProvider;
  }

  /**
   * Static factory that builds a new injector on every call, with no caching.
   */
  public static MembersInjector<PassActivityActivity> create(Provider<ChangePresenter> mPersenterProvider) {
    return new PassActivityActivity_MembersInjector(mPersenterProvider);
  }

  @Override
  public void injectMembers(PassActivityActivity instance) {
    // A null screen fails fast here with a NullPointerException, before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPersenter(instance, mPersenterProvider);
  }
}
