/*
 * Supplies a ChangeApi on each get() by fetching an OkHttpClient.Builder from its provider and
 * handing it to Provideschange on the held HttpModlue.
 */
package com.example.zheng.great.module;

import com.example.zheng.great.net.ChangeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModlue_ProvideschangeFactory implements Factory<ChangeApi> {
  private final HttpModlue module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModlue_ProvideschangeFactory(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ChangeApi get() {
    // The builder is obtained once per call, ahead of the module method. A null result throws
    // NullPointerException with this message, so dependents never receive null.
    return Preconditions.checkNotNull(
        module.Provideschange(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangeApi> create(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModlue_ProvideschangeFactory(module, builderProvider);
  }
}
