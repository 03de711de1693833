/*
 * injectMembers asks the provider for a Retrofit on every call and writes it into the worker's
 * retrofit field through the static injectRetrofit. A component can also call injectRetrofit
 * directly with a Retrofit of its own.
 */
package com.norrevex.genesisapp.workers;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Sets the Retrofit field on a MessagesWorker after the object is built.
 */
public final class MessagesWorker_MembersInjector implements MembersInjector<MessagesWorker> {
    private final Provider<Retrofit> retrofitProvider;

    public MessagesWorker_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<MessagesWorker> create(Provider<Retrofit> retrofitProvider) {
        return new MessagesWorker_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(MessagesWorker instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(MessagesWorker instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
