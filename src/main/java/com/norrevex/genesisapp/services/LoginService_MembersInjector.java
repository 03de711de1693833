/*
 * Sets the client field of a LoginService from a Provider of OkHttpClient. injectMembers takes one
 * client from the provider on each call and passes it to injectClient, which assigns the field
 * directly, so the field must be visible within this package.
 */
package com.norrevex.genesisapp.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoginService_MembersInjector implements MembersInjector<LoginService> {
    private final Provider<OkHttpClient> clientProvider;

    public LoginService_MembersInjector(Provider<OkHttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<LoginService> create(Provider<OkHttpClient> clientProvider) {
        return new LoginService_MembersInjector(clientProvider);
    }

    @Override
    public void injectMembers(LoginService instance) {
        injectClient(instance, clientProvider.get());
    }

    public static void injectClient(LoginService instance, OkHttpClient client) {
        instance.client = client;
    }
}
