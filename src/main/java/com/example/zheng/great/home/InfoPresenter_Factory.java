/*
 * Dagger factory that builds a new InfoPresenter on each get() call: it pulls a BannerApi and an
 * IndexApi from their providers, constructs the presenter with them, then runs the members
 * injector over the instance before returning it. create() is a static shortcut for the
 * constructor.
 */
package com.example.zheng.great.home;

import com.example.zheng.great.net.BannerApi;
import com.example.zheng.great.net.IndexApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InfoPresenter_Factory implements Factory<InfoPresenter> {
  private final MembersInjector<InfoPresenter> infoPresenterMembersInjector;

  private final Provider<BannerApi> bannerApiProvider;

  private final Provider<IndexApi> indexApiProvider;

  public InfoPresenter_Factory(
      MembersInjector<InfoPresenter> infoPresenterMembersInjector,
      Provider<BannerApi> bannerApiProvider,
      Provider<IndexApi> indexApiProvider) {
    this.infoPresenterMembersInjector = infoPresenterMembersInjector;
    this.bannerApiProvider = bannerApiProvider;
    this.indexApiProvider = indexApiProvider;
  }

  @Override
  public InfoPresenter get() {
    // Provider order must match the constructor, banner first and index second.
    return MembersInjectors.injectMembers(
        infoPresenterMembersInjector,
        new InfoPresenter(bannerApiProvider.get(), indexApiProvider.get()));
  }

  public static Factory<InfoPresenter> create(
      MembersInjector<InfoPresenter> infoPresenterMembersInjector,
      Provider<BannerApi> bannerApiProvider,
      Provider<IndexApi> indexApiProvider) {
    return new InfoPresenter_Factory(
        infoPresenterMembersInjector, bannerApiProvider, indexApiProvider);
  }
}
