/*
 * Fills the connectivityChecker dependency of a LinkUsingUsernameAndPasswordViewModel after the
 * object exists, instead of through its constructor. injectMembers takes one value from the stored
 * provider per call and hands it to the static setter.
 */
package mb.android.kits.ministryid.viewmodels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.ministryid.di.ConnectivityChecker;

public final class LinkUsingUsernameAndPasswordViewModel_MembersInjector implements MembersInjector<LinkUsingUsernameAndPasswordViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public LinkUsingUsernameAndPasswordViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<LinkUsingUsernameAndPasswordViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new LinkUsingUsernameAndPasswordViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(LinkUsingUsernameAndPasswordViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  /**
   * Static, so callers that already hold a checker can skip the provider; it writes the field
   * directly, which compiles only because the field is not private and the class shares this
   * package.
   */
  public static void injectConnectivityChecker(LinkUsingUsernameAndPasswordViewModel instance,
      ConnectivityChecker connectivityChecker) {
    instance.connectivityChecker = connectivityChecker;
  }
}
