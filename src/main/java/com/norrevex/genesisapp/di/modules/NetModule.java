/*
 * Supplies Dagger with app-wide networking singletons: a 25 MiB disk cache in the app's cache
 * directory, one shared Gson, a standalone OkHttpClient, and a Retrofit instance. Retrofit gets
 * its own client, built through RetrofitUrlManager's `with()`, with the shared Cache attached. Its
 * base URL is the current environment's genesis URL, looked up from the application context.
 */
package com.norrevex.genesisapp.di.modules;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.norrevex.fmskit.utils.Endpoints;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module(includes = AppModule.class)
public class NetModule {

    private static String getEndpoint(Context context) {

        return Endpoints.getEnvironment(context).genesisUrl;
    }

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        // 25 * 1024 * 1024 = 26,214,400 bytes, the maximum size of the on-disk cache.
        int cacheSize = 25 * 1024 * 1024;
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Cache cache) {
        // Ninety seconds is used for the read, write and connect timeouts alike.
        int timeout = 90;
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        okBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
        okBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        // Disk caching is switched off for this client.
        okBuilder.cache(null);

        return okBuilder.build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, Cache cache, Application application) {

        // A fresh builder is used here rather than the OkHttpClient singleton, so this client has
        // OkHttp's default timeouts instead of the 90 s ones above.
        OkHttpClient.Builder client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder());

        client.cache(cache);

        // The base URL is resolved once, when the singleton is first built.
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(getEndpoint(application.getApplicationContext())).client(client.build()).build();
    }
}
