/*
 * Supplies a BackApi on each get() by fetching an OkHttpClient.Builder from its provider and
 * passing it to Providesback on the held HttpModlue.
 */
package com.example.zheng.great.module;

import com.example.zheng.great.net.BackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModlue_ProvidesbackFactory implements Factory<BackApi> {
  private final HttpModlue module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModlue_ProvidesbackFactory(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BackApi get() {
    // The builder is obtained once per call, before the module method runs. A null result throws
    // NullPointerException with this message instead of reaching callers.
    return Preconditions.checkNotNull(
        module.Providesback(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BackApi> create(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModlue_ProvidesbackFactory(module, builderProvider);
  }
}
