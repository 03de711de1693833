/*
 * Dagger members injector for Features: it holds providers for Retrofit and the Application and,
 * in injectMembers, takes one value from each and writes it into the instance's retrofit and
 * context fields. The static inject methods let either field be set on its own.
 */
package com.norrevex.genesisapp.shared;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Features_MembersInjector implements MembersInjector<Features> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Application> contextProvider;

  public Features_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Application> contextProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<Features> create(Provider<Retrofit> retrofitProvider,
      Provider<Application> contextProvider) {
    return new Features_MembersInjector(retrofitProvider, contextProvider);
  }

  @Override
  public void injectMembers(Features instance) {
    // Retrofit is injected before context; each injection calls get on its provider once.
    injectRetrofit(instance, retrofitProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectRetrofit(Features instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectContext(Features instance, Application context) {
    instance.context = context;
  }
}
