/*
 * Produces the OkHttp Cache by passing an Application, taken from a Provider, into NetModule's
 * cache method. get() resolves the Application first and then calls the module; the static method
 * serves callers that already hold an Application, and both paths reject a null Cache.
 */
package mb.android.kits.ministryid.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetModule_ProvideOkHttpCache$ministryid_kit_releaseFactory implements Factory<Cache> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideOkHttpCache$ministryid_kit_releaseFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The Application is fetched on every get(); behind a memoized provider, as in
    // DaggerNetComponent, that is always the same instance.
    return provideOkHttpCache$ministryid_kit_release(module, applicationProvider.get());
  }

  public static NetModule_ProvideOkHttpCache$ministryid_kit_releaseFactory create(NetModule module,
      Provider<Application> applicationProvider) {
    return new NetModule_ProvideOkHttpCache$ministryid_kit_releaseFactory(module, applicationProvider);
  }

  public static Cache provideOkHttpCache$ministryid_kit_release(NetModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideOkHttpCache$ministryid_kit_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
