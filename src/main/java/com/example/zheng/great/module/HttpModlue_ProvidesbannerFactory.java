/*
 * Supplies a BannerApi on each get() by fetching an OkHttpClient.Builder from its provider and
 * handing it to Providesbanner on the held HttpModlue.
 */
package com.example.zheng.great.module;

import com.example.zheng.great.net.BannerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModlue_ProvidesbannerFactory implements Factory<BannerApi> {
  private final HttpModlue module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModlue_ProvidesbannerFactory(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BannerApi get() {
    // The builder is obtained once per call, ahead of the module method. A null result throws
    // NullPointerException with this message, so dependents never receive null.
    return Preconditions.checkNotNull(
        module.Providesbanner(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BannerApi> create(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModlue_ProvidesbannerFactory(module, builderProvider);
  }
}
