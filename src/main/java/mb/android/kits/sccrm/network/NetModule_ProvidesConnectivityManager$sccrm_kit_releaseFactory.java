/*
 * Gets a ConnectivityManager from NetModule, using the Application taken from the app provider.
 * get() reads the provider on every call and passes the Application to the static helper, which
 * delegates to the module and refuses a null result. The static helper can also be called directly
 * with an Application already at hand.
 */
package mb.android.kits.sccrm.network;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provide a {@link ConnectivityManager}
 */
public final class NetModule_ProvidesConnectivityManager$sccrm_kit_releaseFactory
    implements Factory<ConnectivityManager> {
  private final NetModule module;

  /**
   * Source of the Application passed to the module, read only when get() runs.
   */
  private final Provider<Application> appProvider;

  public NetModule_ProvidesConnectivityManager$sccrm_kit_releaseFactory(
      NetModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ConnectivityManager get() {
    return providesConnectivityManager$sccrm_kit_release(module, appProvider.get());
  }

  public static NetModule_ProvidesConnectivityManager$sccrm_kit_releaseFactory create(
      NetModule module, Provider<Application> appProvider) {
    return new NetModule_ProvidesConnectivityManager$sccrm_kit_releaseFactory(module, appProvider);
  }

  public static ConnectivityManager providesConnectivityManager$sccrm_kit_release(
      NetModule module, Application application) {
    return Preconditions.checkNotNull(
        module.providesConnectivityManager$sccrm_kit_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
