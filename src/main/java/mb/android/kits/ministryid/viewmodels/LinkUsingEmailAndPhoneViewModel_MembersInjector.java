/*
 * Sets the connectivityChecker field of an existing LinkUsingEmailAndPhoneViewModel, using the
 * ConnectivityChecker type from the ministryid di package. The provider is held from construction
 * but is asked for a value only when injectMembers runs, once per call.
 */
package mb.android.kits.ministryid.viewmodels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.ministryid.di.ConnectivityChecker;

public final class LinkUsingEmailAndPhoneViewModel_MembersInjector implements MembersInjector<LinkUsingEmailAndPhoneViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public LinkUsingEmailAndPhoneViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<LinkUsingEmailAndPhoneViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new LinkUsingEmailAndPhoneViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(LinkUsingEmailAndPhoneViewModel instance) {
    // Fetches the checker at injection time, so a null provider fails here with a
    // NullPointerException rather than in the constructor.
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  public static void injectConnectivityChecker(LinkUsingEmailAndPhoneViewModel instance,
      ConnectivityChecker connectivityChecker) {
    instance.connectivityChecker = connectivityChecker;
  }
}
