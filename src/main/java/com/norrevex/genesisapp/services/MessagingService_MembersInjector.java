/*
 * Supplies a MessagingService with a Retrofit instance. injectMembers asks the provider for a
 * Retrofit on each call, and injectRetrofit writes it straight into the instance's retrofit field,
 * which therefore must be reachable from this package.
 */
package com.norrevex.genesisapp.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
    private final Provider<Retrofit> retrofitProvider;

    public MessagingService_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<MessagingService> create(Provider<Retrofit> retrofitProvider) {
        return new MessagingService_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(MessagingService instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(MessagingService instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
