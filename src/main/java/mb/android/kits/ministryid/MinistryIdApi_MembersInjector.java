/*
 * Sets the Retrofit instance on a MinistryIdApi object by calling its setRetrofit method, taking
 * the value from a Provider each time members are injected.
 */
package mb.android.kits.ministryid;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MinistryIdApi_MembersInjector implements MembersInjector<MinistryIdApi> {
  private final Provider<Retrofit> retrofitProvider;

  public MinistryIdApi_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<MinistryIdApi> create(Provider<Retrofit> retrofitProvider) {
    return new MinistryIdApi_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(MinistryIdApi instance) {
    // Asks the provider on every call, so whether injected objects share one Retrofit depends on
    // the provider passed in.
    injectSetRetrofit(instance, retrofitProvider.get());
  }

  public static void injectSetRetrofit(MinistryIdApi instance, Retrofit retrofit) {
    instance.setRetrofit(retrofit);
  }
}
