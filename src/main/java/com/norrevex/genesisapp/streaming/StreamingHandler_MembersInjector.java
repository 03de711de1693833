/*
 * Sets StreamingHandler's package-visible retrofit field: injectMembers calls
 * retrofitProvider.get() on each call and passes the result to injectRetrofit.
 */
package com.norrevex.genesisapp.streaming;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StreamingHandler_MembersInjector implements MembersInjector<StreamingHandler> {
  private final Provider<Retrofit> retrofitProvider;

  public StreamingHandler_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<StreamingHandler> create(Provider<Retrofit> retrofitProvider) {
    return new StreamingHandler_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(StreamingHandler instance) {
    injectRetrofit(instance, retrofitProvider.get());
  }

  /**
   * Writes the field directly, which compiles because retrofit has package visibility and this
   * class is in the same package.
   */
  public static void injectRetrofit(StreamingHandler instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
