/*
 * Supplies the session Interceptor that NetModule creates, and needs no input besides the module
 * itself. Every get() asks the module again, since this factory caches nothing.
 */
package mb.android.kits.sccrm.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetModule_ProvideSessionContextInterceptor$sccrm_kit_releaseFactory
    implements Factory<Interceptor> {
  private final NetModule module;

  public NetModule_ProvideSessionContextInterceptor$sccrm_kit_releaseFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideSessionContextInterceptor$sccrm_kit_release(module);
  }

  public static NetModule_ProvideSessionContextInterceptor$sccrm_kit_releaseFactory create(NetModule module) {
    return new NetModule_ProvideSessionContextInterceptor$sccrm_kit_releaseFactory(module);
  }

  public static Interceptor provideSessionContextInterceptor$sccrm_kit_release(NetModule module) {
    // A null from the module raises a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideSessionContextInterceptor$sccrm_kit_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
