package com.norrevex.genesisapp.sermons;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.MediaChannel;
import com.norrevex.genesisapp.net.CallState;
import com.norrevex.genesisapp.net.providers.MediaListProvider;
import com.norrevex.genesisapp.streaming.StreamingHandler;
import com.norrevex.genesisapp.streaming.StreamingState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * One channel's sermons in SermonsListActivity while the church is live: the stream card comes
 * first and every sermon of the channel follows it, none hidden under the card.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SermonsChannelTest {

    @Before
    public void setUp() throws Exception {
        // The server and the StreamingState singleton outlive a single test, so both are reset
        // here to keep an earlier test's data or live flag out of this one.
        StandInServer.start().reset();
        StreamingState.getInstance().reset();
    }

    @After
    public void tearDown() {
        // Stops polling even when the test fails before its own stop call, so no poll keeps
        // running into the next test.
        StreamingHandler.getInstance().stop();
    }

    @Test
    public void channelListsEverySermonUnderTheLiveStreamCard() throws Exception {
        AppConfigObjectV2 config = MediaListProviderTest.loadConfig();
        List<CallState<?>> states = new ArrayList<>();
        new MediaListProvider(config).requestData(state -> { states.add(state); return null; });
        // Index 1 is taken as the Success that carries the channel; any other kind of state there
        // fails the cast and ends the test.
        MediaListProviderTest.await(states, 2);
        MediaChannel channel = ((CallState.Success<MediaChannel>) states.get(1)).getData();

        StreamingState.getInstance().setOrgId(MediaListProviderTest.ORG);
        StreamingState.getInstance().setChurchId("stream-grace-1");
        StreamingHandler.getInstance().checkFeatureFlags();
        long end = System.currentTimeMillis() + 10000;
        // Loops until a 10-second real-time deadline. Idling the main looper runs the callbacks
        // posted to it, and the short sleep gives work off the main thread time to finish. If live
        // never arrives, the loop simply ends and the adapter checks below fail.
        while (!StreamingState.getInstance().isLive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Polling stops before the activity opens, so no further status poll runs while the list
        // is being checked.
        StreamingHandler.getInstance().stop();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SermonsListActivity.class)
                .putExtra(Constants.argTappedItem, channel)
                .putExtra(Constants.showFeaturedParam, false)
                .putExtra(Constants.argAppConfig, config)
                .putExtra(Constants.argCurrentModuleConfig, config.getModules().get(1))
                .putExtra(Constants.argCurrentMenuConfig, config.getMenu().get(1));
        SermonsListActivity activity = Robolectric.buildActivity(SermonsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.sermonsRecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        // 5 is one stream card plus the four sermon titles checked below.
        assertEquals(5, adapter.getItemCount());
        assertEquals(MyMediaRecyclerViewAdapter.ViewType.Stream.ordinal(), adapter.getItemViewType(0));
        String[] titles = {"Hope That Holds", "Prepare the Way", "Waiting Well", "A Thankful Heart"};
        for (int i = 0; i < titles.length; i++) {
            // Each row is created and bound by hand into a throwaway FrameLayout, so the check
            // reads the adapter's data without depending on a layout pass. Position i + 1 skips
            // the stream card at 0.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(i + 1));
            adapter.bindViewHolder(row, i + 1);
            assertEquals(titles[i], ((TextView) row.itemView.findViewById(R.id.titleTextView)).getText().toString());
        }
    }
}
