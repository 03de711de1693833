/*
 * Supplies a MinistryOneService with a Retrofit instance. injectMembers takes one from the
 * provider on each call, and injectSetRetrofit passes it to the instance's setRetrofit method
 * rather than writing a field, so any logic in that setter runs during injection.
 */
package com.norrevex.genesisapp.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MinistryOneService_MembersInjector implements MembersInjector<MinistryOneService> {
    private final Provider<Retrofit> retrofitProvider;

    public MinistryOneService_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<MinistryOneService> create(Provider<Retrofit> retrofitProvider) {
        return new MinistryOneService_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(MinistryOneService instance) {
        injectSetRetrofit(instance, retrofitProvider.get());
    }

    public static void injectSetRetrofit(MinistryOneService instance, Retrofit retrofit) {
        instance.setRetrofit(retrofit);
    }
}
