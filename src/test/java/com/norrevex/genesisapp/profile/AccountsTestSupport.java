package com.norrevex.genesisapp.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.norrevex.genesisapp.models.AppConfigObjectV2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AccountRoutes;
import stubs.Device;
import stubs.StandInServer;

/**
 * What the account tests share: the stand-in server (its church served without SCCRM, so the
 * legacy giving account is the one the app uses), the app started from its launcher until it has
 * stored the church's config, and a wait that runs the main looper while the network answers.
 */
public final class AccountsTestSupport {

    static final String EMAIL = "dana.whitfield@example.org";
    static final String PASSWORD = "harbor-view-9";

    private AccountsTestSupport() {}

    /** Starts the server afresh and the app from its launcher; returns the server. */
    public static StandInServer startApp() throws Exception {
        StandInServer s = StandInServer.start();
        s.reset();
        // A church without SCCRM makes the app use the legacy giving account.
        AccountRoutes.withoutSccrm(s);
        Context context = RuntimeEnvironment.getApplication();
        Device.start(context);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first activity declared as launcher is started by its class name.
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(context, launchers.get(0).activityInfo.name);
        launch(main);
        // Launching may start further screens, and each is launched in turn until the church's
        // config is stored. Intents without a component are skipped because no class can be built
        // from them.
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) launch(next);
            }
            return AppConfigObjectV2.Companion.getFromSharedPrefs(context) != null;
        }, 20000);
        // The wait's result is not checked, so a config that never arrives shows up as later
        // failures.
        return s;
    }

    @SuppressWarnings("unchecked")
    private static void launch(Intent intent) {
        try {
            Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so callers need no throws clause for it.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (or the time is up); returns the condition. */
    static boolean waitFor(BooleanSupplier condition, long ms) {
        // A wall-clock deadline is used because the network answers on real threads, not on the
        // looper.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper for 100 ms runs posted and delayed callbacks on the UI
            // thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            // The sleep lets network threads progress. An interrupt is passed on by restoring the
            // flag.
            try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        // One last idle and check after time is up, so a condition met at the very end still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The requests the server got for a path ending so, e.g. "account/LoginWithPin". */
    static long requestsTo(StandInServer s, String pathEnd) {
        // Matching on the path's end ignores whatever prefix the app puts in front.
        return s.requests().stream().filter(r -> r.path.endsWith(pathEnd)).count();
    }
}
