/*
 * Dagger factory that builds a new ForgetPresenter on every get() call: it fetches a CodeApi and a
 * ForgetApi from their providers, constructs the presenter with them in that order, then applies
 * the members injector. The static create() wraps the constructor with the same three arguments.
 */
package com.example.zheng.great.login.forget;

import com.example.zheng.great.net.CodeApi;
import com.example.zheng.great.net.ForgetApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForgetPresenter_Factory implements Factory<ForgetPresenter> {
  private final MembersInjector<ForgetPresenter> forgetPresenterMembersInjector;

  private final Provider<CodeApi> codeApiProvider;

  private final Provider<ForgetApi> forgetApiProvider;

  public ForgetPresenter_Factory(
      MembersInjector<ForgetPresenter> forgetPresenterMembersInjector,
      Provider<CodeApi> codeApiProvider,
      Provider<ForgetApi> forgetApiProvider) {
    this.forgetPresenterMembersInjector = forgetPresenterMembersInjector;
    this.codeApiProvider = codeApiProvider;
    this.forgetApiProvider = forgetApiProvider;
  }

  @Override
  public ForgetPresenter get() {
    // Constructor injection happens first and members injection second, so the returned object has
    // both.
    return MembersInjectors.injectMembers(
        forgetPresenterMembersInjector,
        new ForgetPresenter(codeApiProvider.get(), forgetApiProvider.get()));
  }

  public static Factory<ForgetPresenter> create(
      MembersInjector<ForgetPresenter> forgetPresenterMembersInjector,
      Provider<CodeApi> codeApiProvider,
      Provider<ForgetApi> forgetApiProvider) {
    return new ForgetPresenter_Factory(
        forgetPresenterMembersInjector, codeApiProvider, forgetApiProvider);
  }
}
