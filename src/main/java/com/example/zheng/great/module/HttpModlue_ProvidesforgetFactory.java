/*
 * Supplies a ForgetApi on each get() by fetching an OkHttpClient.Builder from its provider and
 * handing it to Providesforget on the held HttpModlue.
 */
package com.example.zheng.great.module;

import com.example.zheng.great.net.ForgetApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModlue_ProvidesforgetFactory implements Factory<ForgetApi> {
  private final HttpModlue module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModlue_ProvidesforgetFactory(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ForgetApi get() {
    // The builder is obtained once per call, ahead of the module method. A null result throws
    // NullPointerException with this message, so dependents never receive null.
    return Preconditions.checkNotNull(
        module.Providesforget(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForgetApi> create(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModlue_ProvidesforgetFactory(module, builderProvider);
  }
}
