/*
 * Primes the shared streaming state, polls until it reports live, then opens whichever home shell
 * the loaded config resolves to and checks the first three rows of its discover list by view type.
 * waitFor drives everything asynchronous here: it idles the main looper in a loop until a
 * condition holds or 15 seconds pass. The streaming handler is stopped once the list has filled,
 * before any assertion runs.
 */
package com.norrevex.genesisapp.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.sermons.MediaListProviderTest;
import com.norrevex.genesisapp.streaming.StreamingHandler;
import com.norrevex.genesisapp.streaming.StreamingState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Discover job: the home shell's first module shows the live-stream card while the church is
 * live, then the newest sermon as the featured card, then the upcoming events.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DiscoverFeedTest {
    private static final String ORG = "f960ab58-98cc-4e52-b043-1c2dff221df3";

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
    }

    @Test
    public void showsLiveStreamFeaturedSermonAndUpcomingEvents() throws Exception {
        AppConfigObjectV2 config = MediaListProviderTest.loadConfig();
        // The org and church ids go into the singleton before the flag check, and the wait below
        // blocks up to 15 seconds for isLive to turn true, so the list is built while the state
        // reads live.
        StreamingState.getInstance().setOrgId(ORG);
        StreamingState.getInstance().setChurchId("stream-grace-1");
        StreamingHandler.getInstance().checkFeatureFlags();
        waitFor(() -> StreamingState.getInstance().isLive());

        Intent home = NavigationUtil.getStartingMenuIntent(RuntimeEnvironment.getApplication(), config);
        // The shell class is taken from the intent's component name, so the activity built is
        // whichever one the config selects; the cast to an Activity subclass is unchecked.
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(home.getComponent().getClassName()), home).setup().get();
        RecyclerView list = activity.findViewById(R.id.discoverRecyclerView);
        // At least three items are needed because positions 0, 1 and 2 are read below; a shorter
        // list keeps the wait going until it fails.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // Stopped before the assertions, so it is stopped even when one of them fails.
        StreamingHandler.getInstance().stop();

        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Each position's view type is compared with a ViewType ordinal: the stream card at 0, the
        // featured sermon at 1, an ordinary row at 2.
        assertEquals(MyDiscoverRecyclerViewAdapter.ViewType.Stream.ordinal(), adapter.getItemViewType(0));
        assertEquals(MyDiscoverRecyclerViewAdapter.ViewType.Featured.ordinal(), adapter.getItemViewType(1));
        assertEquals(MyDiscoverRecyclerViewAdapter.ViewType.Row.ordinal(), adapter.getItemViewType(2));
        assertTrue(adapter.getItemCount() > 2);
    }

    private interface Condition { boolean met(); }

    /**
     * Checks the condition, idling the main looper and sleeping 20 ms between checks, for up to 15
     * seconds; the check after the loop means a condition that becomes true on the last pass still
     * passes.
     */
    private static void waitFor(Condition c) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!c.met() && System.currentTimeMillis() < end) {
            // Runs work posted to the main thread; without it, callbacks queued there would not
            // run while this thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!c.met()) throw new AssertionError("condition not met in time");
    }
}
