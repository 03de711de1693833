/*
 * Produces the Retrofit instance from an OkHttpClient supplied by a Provider: get() resolves the
 * client, then NetModule builds Retrofit around it. The static method lets a caller holding a
 * client skip the Provider, and both paths reject a null Retrofit.
 */
package mb.android.kits.ministryid.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofit$ministryid_kit_releaseFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofit$ministryid_kit_releaseFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Resolving the client here is what pulls in the whole client chain, interceptors, cache and
    // timeout included, when the first Retrofit is requested.
    return provideRetrofit$ministryid_kit_release(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideRetrofit$ministryid_kit_releaseFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofit$ministryid_kit_releaseFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit$ministryid_kit_release(NetModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRetrofit$ministryid_kit_release(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
