/*
 * Fills BaseActivity's mPersenter from a held Provider. injectMembers rejects a null activity,
 * while the static injectMPersenter assigns without that check.
 */
package com.example.zheng.great.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<T extends BaseContract.BasePresenter>
    implements MembersInjector<BaseActivity<T>> {
  /**
   * Kept for the injector's whole life and queried on every injection rather than once.
   */
  private final Provider<T> mPersenterProvider;

  public BaseActivity_MembersInjector(Provider<T> mPersenterProvider) {
    this.mPersenterProvider = mPersenterProvider;
  }

  public static <T extends BaseContract.BasePresenter> MembersInjector<BaseActivity<T>> create(
      Provider<T> mPersenterProvider) {
    return new BaseActivity_MembersInjector<T>(mPersenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so repeated injection replaces the presenter with
    // whatever get() returns at that moment.
    instance.mPersenter = mPersenterProvider.get();
  }

  public static <T extends BaseContract.BasePresenter> void injectMPersenter(
      BaseActivity<T> instance, Provider<T> mPersenterProvider) {
    instance.mPersenter = mPersenterProvider.get();
  }
}
