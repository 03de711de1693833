/*
 * Assigns a ConnectivityChecker to a SignUpViewModel. The constructor or create() stores a
 * Provider, which is read once per injectMembers call. The static injectConnectivityChecker
 * performs the assignment and overwrites any checker already set.
 */
package mb.android.kits.sccrm.directory.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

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

  /**
   * There is no null check: whatever is passed, null included, ends up in the field.
   */
  public static void injectConnectivityChecker(SignUpViewModel instance,
      ConnectivityChecker connectivityChecker) {
    instance.connectivityChecker = connectivityChecker;
  }
}
