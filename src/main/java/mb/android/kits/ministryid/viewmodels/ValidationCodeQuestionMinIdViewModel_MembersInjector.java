/*
 * Injects a ConnectivityChecker into a ValidationCodeQuestionMinIdViewModel after construction.
 * Calls go create, then injectMembers with the instance, which reads one value from the provider
 * and delegates to injectConnectivityChecker.
 */
package mb.android.kits.ministryid.viewmodels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.ministryid.di.ConnectivityChecker;

public final class ValidationCodeQuestionMinIdViewModel_MembersInjector implements MembersInjector<ValidationCodeQuestionMinIdViewModel> {
  /**
   * Kept as a provider rather than a checker, so each injection asks for a value at the moment it
   * happens.
   */
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public ValidationCodeQuestionMinIdViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<ValidationCodeQuestionMinIdViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new ValidationCodeQuestionMinIdViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(ValidationCodeQuestionMinIdViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(ValidationCodeQuestionMinIdViewModel instance,
      ConnectivityChecker connectivityChecker) {
    // The field must be visible within this package for this assignment to compile.
    instance.connectivityChecker = connectivityChecker;
  }
}
