/*
 * Sets the connectivityChecker field of a ProfileWorkManager using a ConnectivityChecker provider.
 * Each injectMembers call takes a fresh value from the provider and routes it through the static
 * injectConnectivityChecker, which callers can also use directly.
 */
package mb.android.kits.sccrm.session;

import dagger.MembersInjector;

import javax.inject.Provider;

import mb.android.kits.sccrm.network.ConnectivityChecker;

public final class ProfileWorkManager_MembersInjector implements MembersInjector<ProfileWorkManager> {
    private final Provider<ConnectivityChecker> connectivityCheckerProvider;

    public ProfileWorkManager_MembersInjector(
            Provider<ConnectivityChecker> connectivityCheckerProvider) {
        this.connectivityCheckerProvider = connectivityCheckerProvider;
    }

    public static MembersInjector<ProfileWorkManager> create(
            Provider<ConnectivityChecker> connectivityCheckerProvider) {
        return new ProfileWorkManager_MembersInjector(connectivityCheckerProvider);
    }

    @Override
    public void injectMembers(ProfileWorkManager instance) {
        injectConnectivityChecker(instance, connectivityCheckerProvider.get());
    }

    public static void injectConnectivityChecker(
            ProfileWorkManager instance,
            ConnectivityChecker connectivityChecker) {
        // Plain field assignment with no null check. Making the field private would break this
        // line, because it is reached from outside the class.
        instance.connectivityChecker = connectivityChecker;
    }
}
