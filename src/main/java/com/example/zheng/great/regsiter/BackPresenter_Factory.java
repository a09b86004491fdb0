/*
 * Builds a BackPresenter on request. Each get() pulls a BackApi from its provider, constructs a
 * new presenter, then runs the members injector on it before returning it. No instance is cached
 * here, so every get() call yields a fresh presenter.
 */
package com.example.zheng.great.regsiter;

import com.example.zheng.great.net.BackApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BackPresenter_Factory implements Factory<BackPresenter> {
  private final MembersInjector<BackPresenter> backPresenterMembersInjector;

  private final Provider<BackApi> backApiProvider;

  public BackPresenter_Factory(
      MembersInjector<BackPresenter> backPresenterMembersInjector,
      Provider<BackApi> backApiProvider) {
    this.backPresenterMembersInjector = backPresenterMembersInjector;
    this.backApiProvider = backApiProvider;
  }

  @Override
  public BackPresenter get() {
    return MembersInjectors.injectMembers(
        backPresenterMembersInjector, new BackPresenter(backApiProvider.get()));
  }

  /**
   * Static entry point equal to the constructor, typed as the Factory interface.
   */
  public static Factory<BackPresenter> create(
      MembersInjector<BackPresenter> backPresenterMembersInjector,
      Provider<BackApi> backApiProvider) {
    return new BackPresenter_Factory(backPresenterMembersInjector, backApiProvider);
  }
}
