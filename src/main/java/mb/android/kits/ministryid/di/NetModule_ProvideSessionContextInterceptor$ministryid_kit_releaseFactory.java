/*
 * Supplies the session-context Interceptor by calling NetModule's method with no further inputs.
 * get() and the static method give the same result; the static one can be called with a module
 * directly.
 */
package mb.android.kits.ministryid.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetModule_ProvideSessionContextInterceptor$ministryid_kit_releaseFactory implements Factory<Interceptor> {
  private final NetModule module;

  public NetModule_ProvideSessionContextInterceptor$ministryid_kit_releaseFactory(
      NetModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideSessionContextInterceptor$ministryid_kit_release(module);
  }

  public static NetModule_ProvideSessionContextInterceptor$ministryid_kit_releaseFactory create(
      NetModule module) {
    return new NetModule_ProvideSessionContextInterceptor$ministryid_kit_releaseFactory(module);
  }

  public static Interceptor provideSessionContextInterceptor$ministryid_kit_release(
      NetModule instance) {
    // A null interceptor fails here with a NullPointerException rather than reaching the
    // OkHttpClient factory.
    return Preconditions.checkNotNull(instance.provideSessionContextInterceptor$ministryid_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
