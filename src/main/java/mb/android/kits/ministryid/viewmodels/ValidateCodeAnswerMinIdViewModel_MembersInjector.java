/*
 * Gives a ValidateCodeAnswerMinIdViewModel its ConnectivityChecker by field injection: the stored
 * provider supplies a value when injectMembers runs, and the static setter places it in the view
 * model.
 */
package mb.android.kits.ministryid.viewmodels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.ministryid.di.ConnectivityChecker;

public final class ValidateCodeAnswerMinIdViewModel_MembersInjector implements MembersInjector<ValidateCodeAnswerMinIdViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public ValidateCodeAnswerMinIdViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  /**
   * create and the public constructor do the same thing; neither touches the provider, so no
   * checker is obtained until injection.
   */
  public static MembersInjector<ValidateCodeAnswerMinIdViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new ValidateCodeAnswerMinIdViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(ValidateCodeAnswerMinIdViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(ValidateCodeAnswerMinIdViewModel instance,
      ConnectivityChecker connectivityChecker) {
    // Overwrites any checker set before, so calling injectMembers twice leaves the second value.
    instance.connectivityChecker = connectivityChecker;
  }
}
