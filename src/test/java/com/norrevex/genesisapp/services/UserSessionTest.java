package com.norrevex.genesisapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.login.User;
import com.norrevex.genesisapp.services.handlers.ResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import com.norrevex.genesisapp.profile.AccountsTestSupport;
import stubs.StandInServer;

/**
 * The giving session's rules: UserSession.ensureSessionTokenIsValid logs in with giving
 * again only when the session token has expired (one hour after the last login) or a refresh is
 * forced, and only when the church's config names its FMS client.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserSessionTest {

    private static final String EMAIL = "dana.whitfield@example.org";
    private static final String PASSWORD = "harbor-view-9";

    private StandInServer server;
    private Context context;
    private AppConfigObjectV2 config;

    @Before
    public void signIn() throws Exception {
        server = AccountsTestSupport.startApp();
        context = RuntimeEnvironment.getApplication();
        config = AppConfigObjectV2.Companion.getFromSharedPrefs(context);

        // the sign-in screen's two calls: the account's password, then the giving login
        AtomicReference<User> user = new AtomicReference<>();
        LoginService.load(context).authenticate(EMAIL, PASSWORD, 40721, new Handler<>(user::set));
        // If a call never answers, waitFor gives up after 10 seconds and the assert fails the
        // setup; a failure answer instead throws from Handler.
        assertTrue(waitFor(() -> user.get() != null));
        AtomicReference<Boolean> giving = new AtomicReference<>();
        // The giving login uses the church's FMS client id from config, which is the same config
        // that the tests later hand to ensureSessionTokenIsValid.
        LoginService.load(context).loginWithGiving(config.getApp().getGenesisAdminFMSClientID(), new Handler<>(giving::set),
                com.android.volley.toolbox.Volley.newRequestQueue(context));
        assertTrue(waitFor(() -> giving.get() != null));
        // The handler's Boolean must be true, meaning the giving login was accepted and a session
        // token is now stored.
        assertTrue(giving.get());
    }

    @Test
    public void aFreshTokenIsKept() {
        UserSession session = UserSession.load(context);
        String token = session.sessionToken;
        long logins = logins();
        // Precondition: the expiry stored by the setup's giving login still lies in the future, so
        // the token counts as fresh.
        assertTrue(new Date(KitUtils.getExpirationTimeFromUserPrefs(session.user.pid, context)).after(new Date()));

        session.ensureSessionTokenIsValid(config);
        // A condition that never holds makes waitFor run for the whole 1.5 s, giving any wrongly
        // started login time to reach the server before the counts are compared.
        waitFor(() -> false, 1500);
        assertEquals(logins, logins());
        assertEquals(token, UserSession.load(context).sessionToken);
    }

    @Test
    public void anExpiredTokenIsRenewedWithAGivingLogin() {
        UserSession session = UserSession.load(context);
        String token = session.sessionToken;
        long logins = logins();
        // no stored expiry reads as an hour ago
        KitUtils.removeUserDataFromPrefs(session.user.pid, context);
        waitFor(() -> false, 200);
        // Confirms the removal left the expiry at or before now, so the next call is expected to
        // renew.
        assertFalse(new Date(KitUtils.getExpirationTimeFromUserPrefs(session.user.pid, context)).after(new Date()));

        session.ensureSessionTokenIsValid(config);
        // Renewal is proven twice, by exactly one more giving login at the server and by a
        // different stored token; both must hold within the 10 s wait.
        assertTrue(waitFor(() -> logins() == logins + 1 && !token.equals(UserSession.load(context).sessionToken)));
        // The renewal must also store a new expiry that lies in the future.
        assertTrue(new Date(KitUtils.getExpirationTimeFromUserPrefs(session.user.pid, context)).after(new Date()));
    }

    @Test
    public void aForcedRefreshLogsInAgainBeforeExpiry() {
        UserSession session = UserSession.load(context);
        String token = session.sessionToken;
        long logins = logins();
        // Passing true forces a renewal, although the setup's expiry is still in the future.
        session.ensureSessionTokenIsValid(config, true);
        // the server counts the login before the app has stored the new token: wait for both
        assertTrue(waitFor(() -> logins() == logins + 1 && !token.equals(UserSession.load(context).sessionToken)));
    }

    @Test
    public void withoutTheChurchsConfigNothingIsRenewed() {
        UserSession session = UserSession.load(context);
        long logins = logins();
        KitUtils.removeUserDataFromPrefs(session.user.pid, context);
        // Even with the expiry removed and the refresh forced, a null config must stop any login
        // from reaching the server.
        session.ensureSessionTokenIsValid(null, true);
        waitFor(() -> false, 1500);
        assertEquals(logins, logins());
    }

    @Test
    public void logoutForgetsTheAccount() {
        UserSession session = UserSession.load(context);
        assertTrue(session.isLoggedIn());
        session.logout(context, config);
        UserSession again = UserSession.load(context);
        assertFalse(again.isLoggedIn());
        assertEquals(null, again.username);
        assertEquals(0, again.paymentMethods.size());
        // Logout clears the username and payment methods, but the reloaded session still carries
        // the reseller id taken from config.
        assertEquals(config.getApp().getResellerId(), again.resellerID);
    }

    private long logins() {
        // Counts every recorded request whose path ends in the giving login route, the setup's
        // login included; the tests only compare counts taken before and after, so the starting
        // number does not matter.
        return server.requests().stream().filter(r -> r.path.endsWith("givingintegration/login")).count();
    }

    private static boolean waitFor(BooleanSupplier condition) {
        // Ten seconds is the default wait for conditions expected to come true.
        return waitFor(condition, 10000);
    }

    private static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        // Each round idles the main looper by 100 ms of Robolectric time so posted callbacks run,
        // checks the condition, then sleeps 50 ms of real time so background work can progress.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            // The interrupt flag is restored rather than swallowed, and the loop carries on until
            // the deadline.
            try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        // At the deadline the condition is checked once more and that result is returned, so for
        // () -> false with 1500 ms the call waits the full time and returns false.
        return condition.getAsBoolean();
    }

    /** A handler that keeps the result and fails the test on a failure. */
    private static final class Handler<T> implements ResponseHandler<T> {
        private final java.util.function.Consumer<T> onSuccess;
        Handler(java.util.function.Consumer<T> onSuccess) { this.onSuccess = onSuccess; }
        @Override public void onSuccess(T result) { onSuccess.accept(result); }
        /**
         * Both failure kinds throw an AssertionError that carries the cause, so an unexpected
         * failure ends the test with the original exception.
         */
        @Override public void onRequestFailure(Call call, Exception e) { throw new AssertionError("request failed", e); }
        @Override public void onResponseFailure(String message, Exception e) { throw new AssertionError(message, e); }
    }
}
