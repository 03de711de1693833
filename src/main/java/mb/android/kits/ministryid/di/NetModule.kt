/*
 * Builds the kit's HTTP stack in a fixed chain. The Application gives the cache directory and the
 * ConnectivityManager. The cache, both interceptors and the timeout feed one OkHttpClient, and
 * that client backs one Retrofit. Every provider is @Singleton, so within one component each
 * object is built once and shared by all its users.
 */
package mb.android.kits.ministryid.di

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The kit's network stack. The internal providers carry the names the checked-in factories call
 * (Kotlin's mangled names for the ministryid_kit release module).
 */
@Module
class NetModule {

    companion object {
        /**
         * Every MinistryIdService call carries the "Domain-Name: MINISTRYID" header, so
         * RetrofitUrlManager swaps this base for the church's domain set by initRetrofitDomain.
         */
        private const val BASE_URL = "https://crmhost.example/"
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes; the L makes it a Long for OkHttp's Cache.
         */
        private const val CACHE_SIZE = 10L * 1024 * 1024
    }

    /**
     * Seconds, used alike for connect, read and write. It is bound as a plain Int, so a second
     * unqualified Int provider in the component would be a duplicate binding.
     */
    @Provides
    @Singleton
    fun getTimeOut(): Int = 60

    @Provides
    @Singleton
    @JvmName("provideSessionContextInterceptor\$ministryid_kit_release")
    internal fun provideSessionContextInterceptor(): Interceptor = Interceptor { chain ->
        chain.proceed(chain.request())
    }

    /**
     * BASIC logs only the request and response lines, with no headers or bodies.
     */
    @Provides
    @Singleton
    @JvmName("provideHttpLoggingInterceptor\$ministryid_kit_release")
    internal fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    @Provides
    @Singleton
    @JvmName("provideOkHttpCache\$ministryid_kit_release")
    internal fun provideOkHttpCache(application: Application): Cache =
        Cache(File(application.cacheDir, "ministryid_http"), CACHE_SIZE)

    /**
     * RetrofitUrlManager adds its URL-rewriting interceptor to the builder first, so it runs
     * before the session and logging interceptors, which run in the order added; the logger
     * therefore sees the rewritten host.
     */
    @Provides
    @Singleton
    @JvmName("provideOkHttpClient\$ministryid_kit_release")
    internal fun provideOkHttpClient(
        sessionInterceptor: Interceptor,
        httpInterceptor: HttpLoggingInterceptor,
        cache: Cache,
        timeout: Int
    ): OkHttpClient =
        RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
            .addInterceptor(sessionInterceptor)
            .addInterceptor(httpInterceptor)
            .cache(cache)
            .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash. KotlinJsonAdapterFactory
     * lets Moshi build Kotlin classes by reflection, honouring constructor defaults and non-null
     * types.
     */
    @Provides
    @Singleton
    @JvmName("provideRetrofit\$ministryid_kit_release")
    internal fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(
                MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
            )
            .client(okHttpClient)
            .build()

    @Provides
    @Singleton
    @JvmName("providesConnectivityManager\$ministryid_kit_release")
    internal fun providesConnectivityManager(app: Application): ConnectivityManager =
        app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
