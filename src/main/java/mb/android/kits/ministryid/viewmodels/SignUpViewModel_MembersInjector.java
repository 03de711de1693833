/*
 * Assigns a ConnectivityChecker from the ministryid di package to a SignUpViewModel that has
 * already been built. The provider given to create or to the constructor is stored unchanged and
 * queried on each injectMembers call.
 */
package mb.android.kits.ministryid.viewmodels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.ministryid.di.ConnectivityChecker;

public final class SignUpViewModel_MembersInjector implements MembersInjector<SignUpViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public SignUpViewModel_MembersInjector(Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<SignUpViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new SignUpViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(SignUpViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(SignUpViewModel instance,
      ConnectivityChecker connectivityChecker) {
    // A null instance throws a NullPointerException here; a null checker is stored as is.
    instance.connectivityChecker = connectivityChecker;
  }
}
