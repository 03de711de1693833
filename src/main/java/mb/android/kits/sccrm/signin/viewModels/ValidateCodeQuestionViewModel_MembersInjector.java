/*
 * Gives a ValidateCodeQuestionViewModel its ConnectivityChecker by setting the connectivityChecker
 * field. injectMembers gets one checker from the provider per call and forwards it to the static
 * injectConnectivityChecker, which works alone as well.
 */
package mb.android.kits.sccrm.signin.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class ValidateCodeQuestionViewModel_MembersInjector
    implements MembersInjector<ValidateCodeQuestionViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public ValidateCodeQuestionViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<ValidateCodeQuestionViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new ValidateCodeQuestionViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(ValidateCodeQuestionViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(
      ValidateCodeQuestionViewModel instance,
      ConnectivityChecker connectivityChecker) {
    // Direct assignment that needs the field to stay visible to this package, not private. The
    // value is stored without any null check.
    instance.connectivityChecker = connectivityChecker;
  }
}
