/*
 * Static helpers for the demo preview tests. await steps the main looper until a condition holds
 * and fails the test after 15 s, and nextStarted builds on await to find the next started activity
 * of a given class.
 */
package com.norrevex.genesisapp.demo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets the main looper and the stand-in server's answers run until a condition holds. */
public final class PreviewTestSupport {
    private PreviewTestSupport() {
    }

    /**
     * The condition is checked after each 50 ms looper step, so even a condition that is already
     * true gets one step first. On timeout the test fails with the text it was given.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app starts (waiting for it), or fails. */
    public static Intent nextStarted(Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(type.getSimpleName() + " to start", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // While searching, started intents for other classes, or with no component, are taken
            // off the queue and dropped.
            while (i != null && !type.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        return next[0];
    }
}
