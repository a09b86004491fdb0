/*
 * Dagger factory producing a fresh TabPresenter on each get() call: it takes a NewsApi from the
 * provider, constructs the presenter, then applies the members injector before handing it out. The
 * static create() wraps the constructor.
 */
package com.example.zheng.great.home;

import com.example.zheng.great.net.NewsApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TabPresenter_Factory implements Factory<TabPresenter> {
  private final MembersInjector<TabPresenter> tabPresenterMembersInjector;

  private final Provider<NewsApi> newsApiProvider;

  public TabPresenter_Factory(
      MembersInjector<TabPresenter> tabPresenterMembersInjector,
      Provider<NewsApi> newsApiProvider) {
    this.tabPresenterMembersInjector = tabPresenterMembersInjector;
    this.newsApiProvider = newsApiProvider;
  }

  @Override
  public TabPresenter get() {
    // Member injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    return MembersInjectors.injectMembers(
        tabPresenterMembersInjector, new TabPresenter(newsApiProvider.get()));
  }

  public static Factory<TabPresenter> create(
      MembersInjector<TabPresenter> tabPresenterMembersInjector,
      Provider<NewsApi> newsApiProvider) {
    return new TabPresenter_Factory(tabPresenterMembersInjector, newsApiProvider);
  }
}
