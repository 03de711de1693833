/*
 * Puts a ConnectivityChecker into the connectivityChecker field of a
 * FindUserByContactMethodViewModel. injectMembers reads the provider once per call and delegates
 * to the static injectConnectivityChecker, which can also be called directly with an existing
 * checker.
 */
package mb.android.kits.sccrm.signin.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class FindUserByContactMethodViewModel_MembersInjector
    implements MembersInjector<FindUserByContactMethodViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public FindUserByContactMethodViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<FindUserByContactMethodViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new FindUserByContactMethodViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(FindUserByContactMethodViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(
      FindUserByContactMethodViewModel instance,
      ConnectivityChecker connectivityChecker) {
    // Direct field write: the field has to remain visible to this package, not private. Whatever
    // the provider returned, including null, is stored without a check.
    instance.connectivityChecker = connectivityChecker;
  }
}
