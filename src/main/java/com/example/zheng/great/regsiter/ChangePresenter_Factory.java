/*
 * Supplies ChangePresenter instances. get() takes a ChangeApi from its provider, builds a new
 * presenter, and passes it through the members injector before returning it. Nothing is cached, so
 * each get() call returns a different presenter.
 */
package com.example.zheng.great.regsiter;

import com.example.zheng.great.net.ChangeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChangePresenter_Factory implements Factory<ChangePresenter> {
  private final MembersInjector<ChangePresenter> changePresenterMembersInjector;

  private final Provider<ChangeApi> changeApiProvider;

  public ChangePresenter_Factory(
      MembersInjector<ChangePresenter> changePresenterMembersInjector,
      Provider<ChangeApi> changeApiProvider) {
    this.changePresenterMembersInjector = changePresenterMembersInjector;
    this.changeApiProvider = changeApiProvider;
  }

  @Override
  public ChangePresenter get() {
    // injectMembers runs the injector on the instance and returns that same instance, so
    // construction comes first and member injection second.
    return MembersInjectors.injectMembers(
        changePresenterMembersInjector, new ChangePresenter(changeApiProvider.get()));
  }

  public static Factory<ChangePresenter> create(
      MembersInjector<ChangePresenter> changePresenterMembersInjector,
      Provider<ChangeApi> changeApiProvider) {
    return new ChangePresenter_Factory(changePresenterMembersInjector, changeApiProvider);
  }
}
