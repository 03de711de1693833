/*
 * Drives StreamingService's static start and stop calls from the app's starting menu activity.
 * Outcomes are read from Robolectric's record of started and stopped services and from whether the
 * close button is in the home view tree. Each test idles the main looper for one second of fake
 * time, so any pending start has run before the assertions.
 */
package com.norrevex.genesisapp.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.sermons.MediaListProviderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The live stream in the background: a start asked for (more than once) within a second starts
 * StreamingService once and shows the stream bar; the bar's close stops the service; a stop
 * within that second cancels the start.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StreamBarTest {
    private Activity home;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        AppConfigObjectV2 config = MediaListProviderTest.loadConfig();
        // The home activity's class comes from the intent NavigationUtil picks for the config, so
        // the test follows whichever screen that config starts on.
        Intent intent = NavigationUtil.getStartingMenuIntent(RuntimeEnvironment.getApplication(), config);
        home = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains any services started while the activity was set up, so later
        // getNextStartedService calls see only the test's own starts.
        while (app.getNextStartedService() != null) { }
    }

    @Test
    public void startShowsTheBarOnceAndCloseStopsTheService() {
        StreamingService.StartSteamService(home);
        StreamingService.StartSteamService(home);
        // One fake second lets the pending start run; the two calls above must leave only one
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent started = app.getNextStartedService();
        assertEquals(StreamingService.class.getName(), started.getComponent().getClassName());
        // Null here shows the second start request did not start the service a second time.
        assertNull(app.getNextStartedService());
        View close = home.findViewById(R.id.close_button);
        assertNotNull(close);

        close.performClick();
        assertEquals(StreamingService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        // The bar goes away along with the service stop, so its close button is no longer in the
        // view tree.
        assertNull(home.findViewById(R.id.close_button));
    }

    @Test
    public void stopWithinTheSecondCancelsTheStart() {
        StreamingService.StartSteamService(home);
        StreamingService.StopStreamService(home);
        // The full second is idled after the stop to show the cancelled start does not fire late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(app.getNextStartedService());
        assertNull(home.findViewById(R.id.close_button));
    }
}
