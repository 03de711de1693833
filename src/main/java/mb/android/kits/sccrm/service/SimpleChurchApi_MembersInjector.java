/*
 * Hands a Retrofit instance to a SimpleChurchApi through setRetrofit. injectMembers fetches the
 * Retrofit from its provider each time it runs, so an instance injected twice gets whatever the
 * provider returns the second time. The static injectSetRetrofit bypasses the provider entirely.
 */
package mb.android.kits.sccrm.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SimpleChurchApi_MembersInjector implements MembersInjector<SimpleChurchApi> {
    private final Provider<Retrofit> retrofitProvider;

    public SimpleChurchApi_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<SimpleChurchApi> create(Provider<Retrofit> retrofitProvider) {
        return new SimpleChurchApi_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(SimpleChurchApi instance) {
        injectSetRetrofit(instance, retrofitProvider.get());
    }

    public static void injectSetRetrofit(
            SimpleChurchApi instance,
            Retrofit retrofit) {
        instance.setRetrofit(retrofit);
    }
}
