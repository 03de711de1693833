/*
 * Supplies a SigninWithCredentialsViewModel with the ConnectivityChecker it reads from its field.
 * injectMembers takes a checker from the provider on every call and hands it to the static
 * injectConnectivityChecker, which is usable on its own.
 */
package mb.android.kits.sccrm.signin.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class SigninWithCredentialsViewModel_MembersInjector
    implements MembersInjector<SigninWithCredentialsViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public SigninWithCredentialsViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<SigninWithCredentialsViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new SigninWithCredentialsViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(SigninWithCredentialsViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(
      SigninWithCredentialsViewModel instance,
      ConnectivityChecker connectivityChecker) {
    // Assigns the field directly, so it must stay non-private and reachable from this package. No
    // null check is made before storing.
    instance.connectivityChecker = connectivityChecker;
  }
}
