/*
 * Builds an OkHttpClient by taking a session interceptor, a logging interceptor, a cache and a
 * timeout from their providers and handing them to NetModule. get() reads all four providers on
 * every call and forwards their values to the static helper. That helper calls the module and
 * rejects a null result. create() and the public constructor wire the factory the same way.
 * Nothing is cached here, so whether one client is reused depends on how the caller scopes this
 * factory.
 */
package mb.android.kits.sccrm.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provide a {@link OkHttpClient}
 */
public final class NetModule_ProvideOkHttpClient$sccrm_kit_releaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Interceptor> sessionInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * Boxed timeout that get() unboxes with intValue(), so a null from this provider throws a
   * NullPointerException before the module is ever called.
   */
  private final Provider<Integer> timeoutProvider;

  public NetModule_ProvideOkHttpClient$sccrm_kit_releaseFactory(
      NetModule module,
      Provider<Interceptor> sessionInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpInterceptorProvider,
      Provider<Cache> cacheProvider,
      Provider<Integer> timeoutProvider) {
    this.module = module;
    this.sessionInterceptorProvider = sessionInterceptorProvider;
    this.httpInterceptorProvider = httpInterceptorProvider;
    this.cacheProvider = cacheProvider;
    this.timeoutProvider = timeoutProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the providers are read in this order, each
    // once per get().
    return provideOkHttpClient$sccrm_kit_release(
        module,
        sessionInterceptorProvider.get(),
        httpInterceptorProvider.get(),
        cacheProvider.get(),
        timeoutProvider.get().intValue());
  }

  public static NetModule_ProvideOkHttpClient$sccrm_kit_releaseFactory create(
      NetModule module,
      Provider<Interceptor> sessionInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpInterceptorProvider,
      Provider<Cache> cacheProvider,
      Provider<Integer> timeoutProvider) {
    return new NetModule_ProvideOkHttpClient$sccrm_kit_releaseFactory(
        module,
        sessionInterceptorProvider,
        httpInterceptorProvider,
        cacheProvider,
        timeoutProvider);
  }

  public static OkHttpClient provideOkHttpClient$sccrm_kit_release(
      NetModule module,
      Interceptor sessionInterceptor,
      HttpLoggingInterceptor httpInterceptor,
      Cache cache,
      int timeout) {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$sccrm_kit_release(
            sessionInterceptor,
            httpInterceptor,
            cache,
            timeout),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
