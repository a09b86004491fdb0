/*
 * Assigns BaseFragment's mPresensenter from a held Provider. injectMembers throws
 * NullPointerException for a null fragment, but the static injectMPresensenter does not check.
 */
package com.example.zheng.great.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends BaseContract.BasePresenter>
    implements MembersInjector<BaseFragment<T>> {
  /**
   * Kept for the injector's life and queried once per injection call.
   */
  private final Provider<T> mPresensenterProvider;

  public BaseFragment_MembersInjector(Provider<T> mPresensenterProvider) {
    this.mPresensenterProvider = mPresensenterProvider;
  }

  public static <T extends BaseContract.BasePresenter> MembersInjector<BaseFragment<T>> create(
      Provider<T> mPresensenterProvider) {
    return new BaseFragment_MembersInjector<T>(mPresensenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null from get() is stored as is, and BaseFragment then skips both attach and detach.
    instance.mPresensenter = mPresensenterProvider.get();
  }

  public static <T extends BaseContract.BasePresenter> void injectMPresensenter(
      BaseFragment<T> instance, Provider<T> mPresensenterProvider) {
    instance.mPresensenter = mPresensenterProvider.get();
  }
}
