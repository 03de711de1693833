/*
 * Supplies the HttpLoggingInterceptor from NetModule as a Factory, calling the module method on
 * each get() with no dependencies. Reusing one interceptor across calls is left to whoever wraps
 * this factory, as DaggerNetComponent does with DoubleCheck.
 */
package mb.android.kits.ministryid.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideHttpLoggingInterceptor$ministryid_kit_releaseFactory implements Factory<HttpLoggingInterceptor> {
  private final NetModule module;

  public NetModule_ProvideHttpLoggingInterceptor$ministryid_kit_releaseFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor$ministryid_kit_release(module);
  }

  public static NetModule_ProvideHttpLoggingInterceptor$ministryid_kit_releaseFactory create(NetModule module) {
    return new NetModule_ProvideHttpLoggingInterceptor$ministryid_kit_releaseFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor$ministryid_kit_release(
      NetModule instance) {
    // A null from the module raises a NullPointerException carrying this message, so consumers
    // such as the OkHttpClient factory never receive null.
    return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor$ministryid_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
