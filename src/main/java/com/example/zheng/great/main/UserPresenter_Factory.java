/*
 * Builds a UserPresenter on each get(). It takes a UserApi from its provider and passes it to the
 * constructor. It then runs the members injector on the new object before returning it.
 */
package com.example.zheng.great.main;

import com.example.zheng.great.net.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
  private final MembersInjector<UserPresenter> userPresenterMembersInjector;

  private final Provider<UserApi> userApiProvider;

  public UserPresenter_Factory(
      MembersInjector<UserPresenter> userPresenterMembersInjector,
      Provider<UserApi> userApiProvider) {
    this.userPresenterMembersInjector = userPresenterMembersInjector;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public UserPresenter get() {
    // Constructor injection runs first, so member injection works on a fully built presenter. No
    // caching happens here, so every call yields a separate presenter.
    return MembersInjectors.injectMembers(
        userPresenterMembersInjector, new UserPresenter(userApiProvider.get()));
  }

  public static Factory<UserPresenter> create(
      MembersInjector<UserPresenter> userPresenterMembersInjector,
      Provider<UserApi> userApiProvider) {
    return new UserPresenter_Factory(userPresenterMembersInjector, userApiProvider);
  }
}
