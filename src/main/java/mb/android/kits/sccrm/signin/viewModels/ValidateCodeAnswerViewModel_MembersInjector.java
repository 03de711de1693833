/*
 * Injects a ConnectivityChecker into the connectivityChecker field of a
 * ValidateCodeAnswerViewModel. injectMembers asks the provider for a checker on each call and
 * passes it to the static injectConnectivityChecker, which may also be called directly.
 */
package mb.android.kits.sccrm.signin.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class ValidateCodeAnswerViewModel_MembersInjector
    implements MembersInjector<ValidateCodeAnswerViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public ValidateCodeAnswerViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<ValidateCodeAnswerViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new ValidateCodeAnswerViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(ValidateCodeAnswerViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(
      ValidateCodeAnswerViewModel instance,
      ConnectivityChecker connectivityChecker) {
    // Writes the field itself rather than going through a setter, so the field cannot be private.
    // A null value would be stored unchanged.
    instance.connectivityChecker = connectivityChecker;
  }
}
