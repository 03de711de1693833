/*
 * Supplies an OkHttp Cache that NetModule builds from the Application. The constructor stores the
 * module and an Application Provider. get() resolves the Application first, then calls the module
 * with it and rejects a null Cache through checkNotNull.
 */
package mb.android.kits.sccrm.network;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetModule_ProvideOkHttpCache$sccrm_kit_releaseFactory implements Factory<Cache> {
  private final NetModule module;

  /**
   * Read on each get(), so this factory keeps no Application of its own between calls.
   */
  private final Provider<Application> applicationProvider;

  public NetModule_ProvideOkHttpCache$sccrm_kit_releaseFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideOkHttpCache$sccrm_kit_release(module, applicationProvider.get());
  }

  public static NetModule_ProvideOkHttpCache$sccrm_kit_releaseFactory create(NetModule module,
      Provider<Application> applicationProvider) {
    return new NetModule_ProvideOkHttpCache$sccrm_kit_releaseFactory(module, applicationProvider);
  }

  /**
   * Takes the Application directly, so a caller that already has one can skip the Provider. A null
   * return from the module throws a NullPointerException with the message shown.
   */
  public static Cache provideOkHttpCache$sccrm_kit_release(NetModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideOkHttpCache$sccrm_kit_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
