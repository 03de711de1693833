/*
 * Supplies a Retrofit instance that NetModule builds from an OkHttpClient, so a working
 * OkHttpClient provider has to be wired in first. get() asks that provider for its current value
 * on each call and passes it through the static helper.
 */
package mb.android.kits.sccrm.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofit$sccrm_kit_releaseFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofit$sccrm_kit_releaseFactory(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit$sccrm_kit_release(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideRetrofit$sccrm_kit_releaseFactory create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofit$sccrm_kit_releaseFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit$sccrm_kit_release(NetModule module, OkHttpClient client) {
    // Dagger's checkNotNull throws a NullPointerException with this message when the module
    // returns null, so callers never receive a null Retrofit.
    return Preconditions.checkNotNull(
        module.provideRetrofit$sccrm_kit_release(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
