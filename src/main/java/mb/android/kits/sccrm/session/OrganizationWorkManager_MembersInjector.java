/*
 * Fills the connectivityChecker field of an OrganizationWorkManager from a ConnectivityChecker
 * provider. injectMembers pulls one checker per call and passes it to the static
 * injectConnectivityChecker, which also works alone with a checker already in hand.
 */
package mb.android.kits.sccrm.session;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class OrganizationWorkManager_MembersInjector implements MembersInjector<OrganizationWorkManager> {
    private final Provider<ConnectivityChecker> connectivityCheckerProvider;

    public OrganizationWorkManager_MembersInjector(
            Provider<ConnectivityChecker> connectivityCheckerProvider) {
        this.connectivityCheckerProvider = connectivityCheckerProvider;
    }

    public static MembersInjector<OrganizationWorkManager> create(
            Provider<ConnectivityChecker> connectivityCheckerProvider) {
        return new OrganizationWorkManager_MembersInjector(connectivityCheckerProvider);
    }

    @Override
    public void injectMembers(OrganizationWorkManager instance) {
        injectConnectivityChecker(instance, connectivityCheckerProvider.get());
    }

    public static void injectConnectivityChecker(
            OrganizationWorkManager instance,
            ConnectivityChecker connectivityChecker) {
        // Writes the field directly instead of calling a setter, so the field must stay
        // non-private for this package to reach it. A null checker is stored as is.
        instance.connectivityChecker = connectivityChecker;
    }
}
