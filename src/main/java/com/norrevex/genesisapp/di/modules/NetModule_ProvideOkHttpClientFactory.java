/*
 * Turns a Cache into an OkHttpClient for Dagger. The factory holds the module and a
 * Provider<Cache>; get() resolves the cache, then calls the static provideOkHttpClient, which
 * delegates to the module.
 */
package com.norrevex.genesisapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Dagger factory for the shared OkHttpClient binding. Each get() resolves the Cache provider and
 * calls the module method again.
 */
public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOkHttpClientFactory(
      NetModule module,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, cacheProvider.get());
  }

  public static NetModule_ProvideOkHttpClientFactory create(
      NetModule module,
      Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOkHttpClientFactory(module, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      NetModule instance,
      Cache cache) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // a null client never reaches an injection site.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(cache), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
