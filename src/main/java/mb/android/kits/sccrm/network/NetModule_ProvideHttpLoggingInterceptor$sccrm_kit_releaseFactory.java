/*
 * Turns NetModule's logging-interceptor method into a Factory. Every get() calls the module again
 * and passes the result through checkNotNull. A null interceptor therefore raises a
 * NullPointerException with the message below instead of reaching the caller.
 */
package mb.android.kits.sccrm.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideHttpLoggingInterceptor$sccrm_kit_releaseFactory implements Factory<HttpLoggingInterceptor> {
  private final NetModule module;

  public NetModule_ProvideHttpLoggingInterceptor$sccrm_kit_releaseFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor$sccrm_kit_release(module);
  }

  public static NetModule_ProvideHttpLoggingInterceptor$sccrm_kit_releaseFactory create(
      NetModule module) {
    return new NetModule_ProvideHttpLoggingInterceptor$sccrm_kit_releaseFactory(module);
  }

  /**
   * Static form for when a module instance is already at hand. It adds no caching, so whether
   * repeated calls share an interceptor is up to the module.
   */
  public static HttpLoggingInterceptor provideHttpLoggingInterceptor$sccrm_kit_release(
      NetModule instance) {
    return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor$sccrm_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
