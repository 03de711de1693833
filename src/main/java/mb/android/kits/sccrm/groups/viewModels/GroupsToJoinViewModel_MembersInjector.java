/*
 * Injects the connectivityChecker field of a GroupsToJoinViewModel. create() and the constructor
 * only store the Provider, and nothing is fetched from it until injectMembers runs. injectMembers
 * then hands the fetched value to the static setter.
 */
package mb.android.kits.sccrm.groups.viewModels;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class GroupsToJoinViewModel_MembersInjector implements MembersInjector<GroupsToJoinViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public GroupsToJoinViewModel_MembersInjector(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  public static MembersInjector<GroupsToJoinViewModel> create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new GroupsToJoinViewModel_MembersInjector(connectivityCheckerProvider);
  }

  @Override
  public void injectMembers(GroupsToJoinViewModel instance) {
    injectConnectivityChecker(instance, connectivityCheckerProvider.get());
  }

  /**
   * This entry point skips the Provider entirely, so a caller can supply its own checker.
   * Injecting again replaces the previous field value.
   */
  public static void injectConnectivityChecker(GroupsToJoinViewModel instance,
      ConnectivityChecker connectivityChecker) {
    instance.connectivityChecker = connectivityChecker;
  }
}
