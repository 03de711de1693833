/*
 * Performs field injection for AddPersonViewModel: the held provider of the sccrm network
 * ConnectivityChecker is asked for a value in injectMembers, and injectConnectivityChecker stores
 * it on the view model.
 */
package mb.android.kits.sccrm.checkin.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class AddPersonViewModel_MembersInjector implements MembersInjector<AddPersonViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public AddPersonViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<AddPersonViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new AddPersonViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(AddPersonViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  /**
   * Usable on its own with a checker already at hand; it replaces whatever the field held and
   * throws a NullPointerException if instance is null.
   */
  public static void injectConnectivityChecker(AddPersonViewModel instance,
      ConnectivityChecker connectivityChecker) {
    instance.connectivityChecker = connectivityChecker;
  }
}
