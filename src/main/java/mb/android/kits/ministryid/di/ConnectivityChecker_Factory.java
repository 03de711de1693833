/*
 * Builds a ConnectivityChecker around a ConnectivityManager taken from a Provider; every get()
 * constructs a fresh checker, while the manager it wraps is whatever the Provider returns.
 */
package mb.android.kits.ministryid.di;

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
    return newInstance(connectivityManagerProvider.get());
  }

  public static ConnectivityChecker_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectivityChecker_Factory(connectivityManagerProvider);
  }

  /**
   * Lets callers that already hold a ConnectivityManager skip the Provider; get() delegates here.
   */
  public static ConnectivityChecker newInstance(ConnectivityManager connectivityManager) {
    return new ConnectivityChecker(connectivityManager);
  }
}
