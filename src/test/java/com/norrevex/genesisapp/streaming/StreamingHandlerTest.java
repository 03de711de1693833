package com.norrevex.genesisapp.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.norrevex.genesisapp.models.Events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.MediaRoutes;
import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The live-stream job's polling: the feature flags turn streaming on, the handler then asks for
 * the stream status every minute, and each change of the live state is posted once.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StreamingHandlerTest {
    private static final String ORG = "f960ab58-98cc-4e52-b043-1c2dff221df3";
    /**
     * A copy-on-write list, because EventBus by default delivers on whichever thread posts the
     * event, while the test thread reads the list.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();
    private StandInServer server;

    @Subscribe
    public void onStatus(Events.StreamStatusUpdate update) {
        posted.add(update);
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        StreamingState.getInstance().reset();
        // This org id is also the key the tests edit under the server's features and streaming
        // data.
        StreamingState.getInstance().setOrgId(ORG);
        StreamingState.getInstance().setChurchId("stream-grace-1");
        // Registered before the handler starts, so the first change to live is caught; it is
        // removed in tearDown.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StreamingHandler.getInstance().stop();
    }

    @Test
    public void flagsStartPollingAndLiveChangesArePostedOnce() throws Exception {
        StreamingHandler.getInstance().checkFeatureFlags();
        waitFor(() -> StreamingState.getInstance().isLive());

        assertTrue(StreamingState.getInstance().isStreamingEnabled());
        // Exactly one post: the change from off to live at the first status answer.
        assertEquals(1, posted.size());
        assertEquals("https://yourstreamlive.com/audio/stream-grace-1/hls", StreamingState.getInstance().getAudioUrl());

        // The stream goes off air: the next poll, a minute later, notices and posts again.
        status().addProperty("isLive", false);
        // Advancing the fake clock one minute fires the scheduled poll, which now gets a not-live
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> !StreamingState.getInstance().isLive());
        assertEquals(2, posted.size());

        // Same state on the poll after: nothing new is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Three status requests mean the third poll has reached the server, so the count of 2 is
        // checked after a poll that found no change.
        waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("/status")).count() >= 3);
        assertEquals(2, posted.size());
    }

    @Test
    public void flagOffKeepsTheStreamOff() throws Exception {
        // Turns live streaming off for this org in the server's features data before the flags are
        // read.
        MediaRoutes.data(server).getAsJsonObject("features").getAsJsonObject(ORG).addProperty("liveStreaming", false);
        StreamingHandler.getInstance().checkFeatureFlags();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.contains("/features/")));
        // Two fake minutes cover two poll intervals. The sleep and the idle that follow let any
        // late answer land, so a missing /status request is not just a timing gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(StreamingState.getInstance().isStreamingEnabled());
        assertFalse(StreamingState.getInstance().isLive());
        assertFalse(server.requests().stream().anyMatch(r -> r.path.endsWith("/status")));
    }

    /**
     * Returns the org's streaming entry in the server data; the first test edits this entry so the
     * next poll gets a different answer.
     */
    private JsonObject status() {
        return MediaRoutes.data(server).getAsJsonObject("streaming").getAsJsonObject(ORG);
    }

    private interface Condition { boolean met(); }

    /**
     * Checks the condition for up to 10 seconds of real time, idling the main looper on each pass.
     * It throws AssertionError instead of returning false, so a condition that is never met fails
     * the test at the wait.
     */
    private static void waitFor(Condition c) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!c.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!c.met()) throw new AssertionError("condition not met in time");
    }
}
