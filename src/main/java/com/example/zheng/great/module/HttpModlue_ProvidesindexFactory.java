/*
 * Supplies an IndexApi on each get() by fetching an OkHttpClient.Builder from its provider and
 * passing it to Providesindex on the held HttpModlue.
 */
package com.example.zheng.great.module;

import com.example.zheng.great.net.IndexApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModlue_ProvidesindexFactory implements Factory<IndexApi> {
  private final HttpModlue module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModlue_ProvidesindexFactory(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public IndexApi get() {
    // The builder is obtained once per call, before the module method runs. A null result throws
    // NullPointerException with this message instead of reaching callers.
    return Preconditions.checkNotNull(
        module.Providesindex(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IndexApi> create(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModlue_ProvidesindexFactory(module, builderProvider);
  }
}
