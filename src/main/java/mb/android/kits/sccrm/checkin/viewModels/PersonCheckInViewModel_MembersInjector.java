/*
 * Writes a ConnectivityChecker from the sccrm network package into a PersonCheckInViewModel.
 * injectMembers pulls a value from the stored provider and passes it to injectConnectivityChecker,
 * which does the assignment.
 */
package mb.android.kits.sccrm.checkin.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class PersonCheckInViewModel_MembersInjector implements MembersInjector<PersonCheckInViewModel> {
  /**
   * Queried at injection time, not when this injector is built.
   */
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public PersonCheckInViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<PersonCheckInViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new PersonCheckInViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(PersonCheckInViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(PersonCheckInViewModel instance,
      ConnectivityChecker connectivityChecker) {
    // Compiles only because the target field is not private and lies in this package.
    instance.connectivityChecker = connectivityChecker;
  }
}
