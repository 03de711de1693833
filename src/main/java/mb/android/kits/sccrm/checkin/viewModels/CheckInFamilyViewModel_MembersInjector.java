/*
 * Supplies a CheckInFamilyViewModel with its ConnectivityChecker after the object is built. The
 * constructor only stores the provider; the checker is obtained later, once per injectMembers
 * call, and assigned through the static helper.
 */
package mb.android.kits.sccrm.checkin.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class CheckInFamilyViewModel_MembersInjector implements MembersInjector<CheckInFamilyViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public CheckInFamilyViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<CheckInFamilyViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new CheckInFamilyViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(CheckInFamilyViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(CheckInFamilyViewModel instance,
      ConnectivityChecker connectivityChecker) {
    // A plain field write with no check, so a null checker is kept and injecting twice leaves the
    // later value.
    instance.connectivityChecker = connectivityChecker;
  }
}
