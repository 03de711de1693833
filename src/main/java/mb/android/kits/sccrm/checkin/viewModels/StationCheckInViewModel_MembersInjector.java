/*
 * Gives a StationCheckInViewModel its connectivityChecker by setting the field on an existing
 * instance. create or the constructor stores the provider, and each injectMembers call takes one
 * checker from it and hands it to the static setter.
 */
package mb.android.kits.sccrm.checkin.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class StationCheckInViewModel_MembersInjector implements MembersInjector<StationCheckInViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public StationCheckInViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<StationCheckInViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new StationCheckInViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(StationCheckInViewModel instance) {
    // Fails with a NullPointerException if either the provider or the instance is null.
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(StationCheckInViewModel instance,
      ConnectivityChecker connectivityChecker) {
    instance.connectivityChecker = connectivityChecker;
  }
}
