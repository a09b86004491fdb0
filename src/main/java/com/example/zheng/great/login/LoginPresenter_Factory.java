/*
 * Dagger factory that creates a new LoginPresenter on every get() call from the LoginApi provider
 * and then runs the members injector over it; the static create() simply wraps the constructor.
 */
package com.example.zheng.great.login;

import com.example.zheng.great.net.LoginApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private final Provider<LoginApi> loginApiProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginApi> loginApiProvider) {
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.loginApiProvider = loginApiProvider;
  }

  @Override
  public LoginPresenter get() {
    // provider.get() is called once per presenter, so whether presenters share a LoginApi depends
    // on that provider.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector, new LoginPresenter(loginApiProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginApi> loginApiProvider) {
    return new LoginPresenter_Factory(loginPresenterMembersInjector, loginApiProvider);
  }
}
