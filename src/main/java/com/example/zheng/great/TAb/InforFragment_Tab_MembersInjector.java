/*
 * Dagger members injector for InforFragment_Tab. It keeps a TabPresenter provider and, in
 * injectMembers, hands it to BaseFragment's injector, which sets the inherited mPresensenter
 * field. A null instance throws NullPointerException.
 */
package com.example.zheng.great.TAb;

import com.example.zheng.great.base.BaseFragment_MembersInjector;
import com.example.zheng.great.home.TabPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InforFragment_Tab_MembersInjector implements MembersInjector<InforFragment_Tab> {
  private final Provider<TabPresenter> mPresensenterProvider;

  public InforFragment_Tab_MembersInjector(Provider<TabPresenter> mPresensenterProvider) {
    this.mPresensenterProvider = mPresensenterProvider;
  }

  public static MembersInjector<InforFragment_Tab> create(Provider<TabPresenter> mPresensenterProvider) {
    return new InforFragment_Tab_MembersInjector(mPresensenterProvider);
  }

  @Override
  public void injectMembers(InforFragment_Tab instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field is declared in BaseFragment, so the injection goes through that class's
    // injector.
    BaseFragment_MembersInjector.injectMPresensenter(instance, mPresensenterProvider);
  }
}
