/*
 * Sets the client field of a ChurchSearchService from a Provider of OkHttpClient. injectMembers
 * takes one client from the provider on each call and passes it to injectClient, which assigns the
 * package-visible field directly. The static injectClient performs the same assignment with a
 * client supplied by the caller.
 */
package com.norrevex.genesisapp.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ChurchSearchService_MembersInjector implements MembersInjector<ChurchSearchService> {
    private final Provider<OkHttpClient> clientProvider;

    public ChurchSearchService_MembersInjector(Provider<OkHttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<ChurchSearchService> create(Provider<OkHttpClient> clientProvider) {
        return new ChurchSearchService_MembersInjector(clientProvider);
    }

    @Override
    public void injectMembers(ChurchSearchService instance) {
        injectClient(instance, clientProvider.get());
    }

    public static void injectClient(ChurchSearchService instance, OkHttpClient client) {
        instance.client = client;
    }
}
