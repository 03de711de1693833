/*
 * Dagger members injector that fills SplashActivity's retrofit field: create wraps a Provider, and
 * injectMembers pulls a Retrofit from it on each call and hands it to injectRetrofit, which
 * assigns the package-visible field directly.
 */
package com.norrevex.genesisapp.shared;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {

    private final Provider<Retrofit> retrofitProvider;


    public SplashActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;

    }

    public static MembersInjector<SplashActivity> create(Provider<Retrofit> retrofitProvider) {
        return new SplashActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(SplashActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

}
