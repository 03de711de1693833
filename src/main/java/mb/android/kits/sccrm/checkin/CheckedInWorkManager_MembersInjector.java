/*
 * Sets the connectivityChecker field on a CheckedInWorkManager, using the ConnectivityChecker from
 * the sccrm network package, not the ministryid one. The provider is read once per injectMembers
 * call and the result is written straight into the field.
 */
package mb.android.kits.sccrm.checkin;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class CheckedInWorkManager_MembersInjector implements MembersInjector<CheckedInWorkManager> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public CheckedInWorkManager_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<CheckedInWorkManager> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new CheckedInWorkManager_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(CheckedInWorkManager instance) {
    // A null provider fails here with a NullPointerException, not at construction.
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(CheckedInWorkManager instance,
      ConnectivityChecker connectivityChecker) {
    instance.connectivityChecker = connectivityChecker;
  }
}
