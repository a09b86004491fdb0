/*
 * Supplies a UserApi on each get() by fetching an OkHttpClient.Builder from its provider and
 * passing it to Providesuser on the held HttpModlue.
 */
package com.example.zheng.great.module;

import com.example.zheng.great.net.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModlue_ProvidesuserFactory implements Factory<UserApi> {
  private final HttpModlue module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModlue_ProvidesuserFactory(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public UserApi get() {
    // The builder is obtained once per call, before the module method runs. A null result throws
    // NullPointerException with this message instead of reaching callers.
    return Preconditions.checkNotNull(
        module.Providesuser(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApi> create(HttpModlue module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModlue_ProvidesuserFactory(module, builderProvider);
  }
}
