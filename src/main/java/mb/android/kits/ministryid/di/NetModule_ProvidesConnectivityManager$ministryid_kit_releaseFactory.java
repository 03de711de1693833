/*
 * Obtains the ConnectivityManager from NetModule, given an Application resolved through a
 * Provider, and rejects a null result. DaggerNetComponent wraps this factory in a memoized
 * provider and passes its result to every ConnectivityChecker it builds, so all view models share
 * one manager.
 */
package mb.android.kits.ministryid.di;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesConnectivityManager$ministryid_kit_releaseFactory implements Factory<ConnectivityManager> {
  private final NetModule module;

  private final Provider<Application> appProvider;

  public NetModule_ProvidesConnectivityManager$ministryid_kit_releaseFactory(NetModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ConnectivityManager get() {
    // The Application is resolved at each get(); the same Application provider also feeds the
    // cache factory, so both objects are built from one instance when that provider is memoized.
    return providesConnectivityManager$ministryid_kit_release(module, appProvider.get());
  }

  public static NetModule_ProvidesConnectivityManager$ministryid_kit_releaseFactory create(
      NetModule module, Provider<Application> appProvider) {
    return new NetModule_ProvidesConnectivityManager$ministryid_kit_releaseFactory(module, appProvider);
  }

  public static ConnectivityManager providesConnectivityManager$ministryid_kit_release(
      NetModule instance, Application app) {
    return Preconditions.checkNotNull(instance.providesConnectivityManager$ministryid_kit_release(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
