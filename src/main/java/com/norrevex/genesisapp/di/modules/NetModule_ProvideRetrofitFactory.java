/*
 * Dagger factory that produces a Retrofit instance from NetModule. It keeps the module and
 * providers for Gson, Cache and Application. Each `get()` pulls a value from every provider and
 * passes them to the module's `provideRetrofit`. A null result is turned into an exception rather
 * than handed to the graph.
 */
package com.norrevex.genesisapp.di.modules;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideRetrofitFactory(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<Cache> cacheProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.cacheProvider = cacheProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Retrofit get() {
    // Dependencies are resolved again on every call, and this factory stores no result of its own.
    return provideRetrofit(module, gsonProvider.get(), cacheProvider.get(), applicationProvider.get());
  }

  public static NetModule_ProvideRetrofitFactory create(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<Cache> cacheProvider,
      Provider<Application> applicationProvider) {
    return new NetModule_ProvideRetrofitFactory(module, gsonProvider, cacheProvider, applicationProvider);
  }

  public static Retrofit provideRetrofit(
      NetModule instance,
      Gson gson,
      Cache cache,
      Application application) {
    // If the module returns null, `checkNotNull` throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideRetrofit(gson, cache, application), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
