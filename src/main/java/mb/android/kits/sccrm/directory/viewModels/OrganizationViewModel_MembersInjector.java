/*
 * Fills the connectivityChecker field of an OrganizationViewModel. injectMembers asks the Provider
 * for a value each time it runs and hands it to the static injectConnectivityChecker. That method
 * does the plain assignment and can also be used on its own.
 */
package mb.android.kits.sccrm.directory.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class OrganizationViewModel_MembersInjector implements MembersInjector<OrganizationViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public OrganizationViewModel_MembersInjector(Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<OrganizationViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new OrganizationViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(OrganizationViewModel instance) {
    // The Provider is queried again on each call. Whether two view models share one checker
    // therefore depends on how that Provider was built, not on this class.
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(OrganizationViewModel instance,
      ConnectivityChecker connectivityChecker) {
    instance.connectivityChecker = connectivityChecker;
  }
}
