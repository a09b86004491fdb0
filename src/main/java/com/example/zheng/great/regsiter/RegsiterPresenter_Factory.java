/*
 * Builds a RegsiterPresenter on request from two providers and a members injector. Each get() asks
 * both providers for an instance and constructs a new presenter with them in RegsiterApi, CodeApi
 * order. It then runs member injection on the presenter before returning it. No presenter is
 * cached, so repeated get() calls yield separate objects.
 */
package com.example.zheng.great.regsiter;

import com.example.zheng.great.net.CodeApi;
import com.example.zheng.great.net.RegsiterApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegsiterPresenter_Factory implements Factory<RegsiterPresenter> {
  private final MembersInjector<RegsiterPresenter> regsiterPresenterMembersInjector;

  private final Provider<RegsiterApi> regsiterApiProvider;

  private final Provider<CodeApi> codeApiProvider;

  public RegsiterPresenter_Factory(
      MembersInjector<RegsiterPresenter> regsiterPresenterMembersInjector,
      Provider<RegsiterApi> regsiterApiProvider,
      Provider<CodeApi> codeApiProvider) {
    this.regsiterPresenterMembersInjector = regsiterPresenterMembersInjector;
    this.regsiterApiProvider = regsiterApiProvider;
    this.codeApiProvider = codeApiProvider;
  }

  @Override
  public RegsiterPresenter get() {
    return MembersInjectors.injectMembers(
        regsiterPresenterMembersInjector,
        new RegsiterPresenter(regsiterApiProvider.get(), codeApiProvider.get()));
  }

  /**
   * Static helper that wraps the three dependencies in a new factory. It builds nothing until
   * get() is called.
   */
  public static Factory<RegsiterPresenter> create(
      MembersInjector<RegsiterPresenter> regsiterPresenterMembersInjector,
      Provider<RegsiterApi> regsiterApiProvider,
      Provider<CodeApi> codeApiProvider) {
    return new RegsiterPresenter_Factory(
        regsiterPresenterMembersInjector, regsiterApiProvider, codeApiProvider);
  }
}
