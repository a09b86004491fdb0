/*
 * Supplies a NewsApi on each get() by fetching an OkHttpClient.Builder from its provider and
 * passing it to Providesnews on the held HttpModlue.
 */
package com.example.zheng.great.module;

import com.example.zheng.great.net.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModlue_ProvidesnewsFactory implements Factory<NewsApi> {
  private final HttpModlue module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModlue_ProvidesnewsFactory(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public NewsApi get() {
    // The builder is obtained once per call, before the module method runs. A null result throws
    // NullPointerException with this message instead of reaching callers.
    return Preconditions.checkNotNull(
        module.Providesnews(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsApi> create(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModlue_ProvidesnewsFactory(module, builderProvider);
  }
}
