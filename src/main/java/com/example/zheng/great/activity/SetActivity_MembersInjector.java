/*
 * Fills the presenter of a SetActivity from a provider. injectMembers rejects a null activity with
 * a NullPointerException, then hands the activity and the provider to
 * BaseActivity_MembersInjector, which sets the field the base class holds. create is a static
 * shortcut for the constructor.
 */
package com.example.zheng.great.activity;

import com.example.zheng.great.base.BaseActivity_MembersInjector;
import com.example.zheng.great.regsiter.BackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetActivity_MembersInjector implements MembersInjector<SetActivity> {
  private final Provider<BackPresenter> mPersenterProvider;

  public SetActivity_MembersInjector(Provider<BackPresenter> mPersenterProvider) {
    this.mPersenterProvider = mPersenterProvider;
  }

  public static MembersInjector<SetActivity> create(Provider<BackPresenter> mPersenterProvider) {
    return new SetActivity_MembersInjector(mPersenterProvider);
  }

  @Override
  public void injectMembers(SetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPersenter(instance, mPersenterProvider);
  }
}
