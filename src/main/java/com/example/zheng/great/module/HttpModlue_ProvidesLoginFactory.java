/*
 * Supplies a LoginApi on each get() by fetching an OkHttpClient.Builder from its provider and
 * passing it to ProvidesLogin on the held HttpModlue.
 */
package com.example.zheng.great.module;

import com.example.zheng.great.net.LoginApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModlue_ProvidesLoginFactory implements Factory<LoginApi> {
  private final HttpModlue module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModlue_ProvidesLoginFactory(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public LoginApi get() {
    // The builder is obtained once per call, before the module method runs. A null result throws
    // NullPointerException with this message instead of reaching callers.
    return Preconditions.checkNotNull(
        module.ProvidesLogin(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginApi> create(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModlue_ProvidesLoginFactory(module, builderProvider);
  }
}
