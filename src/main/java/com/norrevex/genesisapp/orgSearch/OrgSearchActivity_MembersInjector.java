/*
 * Dagger members injector for OrgSearchActivity: each injectMembers call takes one Retrofit from
 * the provider and assigns it to the activity's retrofit field.
 */
package com.norrevex.genesisapp.orgSearch;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OrgSearchActivity_MembersInjector implements MembersInjector<OrgSearchActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public OrgSearchActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<OrgSearchActivity> create(Provider<Retrofit> retrofitProvider) {
    return new OrgSearchActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(OrgSearchActivity instance) {
    injectRetrofit(instance, retrofitProvider.get());
  }

  /**
   * Assigns the field directly, which works because retrofit is package-private in the same
   * package.
   */
  public static void injectRetrofit(OrgSearchActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
