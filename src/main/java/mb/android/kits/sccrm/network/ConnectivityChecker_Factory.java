/*
 * Builds a new ConnectivityChecker on every get(), wrapping the ConnectivityManager fetched from
 * the stored Provider. newInstance does the construction and can be called directly when a manager
 * is already at hand.
 */
package mb.android.kits.sccrm.network;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityChecker_Factory implements Factory<ConnectivityChecker> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public ConnectivityChecker_Factory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityChecker get() {
    // Nothing is cached here: two get() calls yield two distinct checkers, even if they share one
    // manager.
    return newInstance(connectivityManagerProvider.get());
  }

  public static ConnectivityChecker_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectivityChecker_Factory(connectivityManagerProvider);
  }

  public static ConnectivityChecker newInstance(ConnectivityManager connectivityManager) {
    return new ConnectivityChecker(connectivityManager);
  }
}
