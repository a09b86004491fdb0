/*
 * Supplies an OkHttpClient.Builder by calling OkHttp() on the held HttpModlue each time get() is
 * requested.
 */
package com.example.zheng.great.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpModlue_OkHttpFactory implements Factory<OkHttpClient.Builder> {
  private final HttpModlue module;

  public HttpModlue_OkHttpFactory(HttpModlue module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    // A null from the module fails fast with a NullPointerException carrying this message, rather
    // than being handed to dependents.
    return Preconditions.checkNotNull(
        module.OkHttp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(HttpModlue module) {
    return new HttpModlue_OkHttpFactory(module);
  }
}
