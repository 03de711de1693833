/*
 * Builds the OkHttpClient from four inputs, a session Interceptor, an HttpLoggingInterceptor, a
 * Cache and an integer timeout, each drawn from its own Provider and handed to NetModule in that
 * order. get() resolves all four providers and then calls the static method, which delegates to
 * the module and throws a NullPointerException if it returns null. Whether repeated get() calls
 * share a client depends on how the caller wraps this factory.
 */
package mb.android.kits.ministryid.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideOkHttpClient$ministryid_kit_releaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Interceptor> sessionInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * Held as Provider<Integer> but passed on as an int, so the value is unboxed inside get().
   */
  private final Provider<Integer> timeoutProvider;

  public NetModule_ProvideOkHttpClient$ministryid_kit_releaseFactory(NetModule module,
      Provider<Interceptor> sessionInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpInterceptorProvider, Provider<Cache> cacheProvider,
      Provider<Integer> timeoutProvider) {
    this.module = module;
    this.sessionInterceptorProvider = sessionInterceptorProvider;
    this.httpInterceptorProvider = httpInterceptorProvider;
    this.cacheProvider = cacheProvider;
    this.timeoutProvider = timeoutProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are queried left to right: session interceptor, logging interceptor, cache,
    // timeout; with DaggerNetComponent's wiring, the cache call is what first creates the
    // Application if nothing needed it earlier.
    return provideOkHttpClient$ministryid_kit_release(module, sessionInterceptorProvider.get(), httpInterceptorProvider.get(), cacheProvider.get(), timeoutProvider.get());
  }

  public static NetModule_ProvideOkHttpClient$ministryid_kit_releaseFactory create(
      NetModule module, Provider<Interceptor> sessionInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpInterceptorProvider, Provider<Cache> cacheProvider,
      Provider<Integer> timeoutProvider) {
    return new NetModule_ProvideOkHttpClient$ministryid_kit_releaseFactory(module, sessionInterceptorProvider, httpInterceptorProvider, cacheProvider, timeoutProvider);
  }

  public static OkHttpClient provideOkHttpClient$ministryid_kit_release(NetModule instance,
      Interceptor sessionInterceptor, HttpLoggingInterceptor httpInterceptor, Cache cache,
      int timeout) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient$ministryid_kit_release(sessionInterceptor, httpInterceptor, cache, timeout), "Cannot return null from a non-@Nullable @Provides method");
  }
}
