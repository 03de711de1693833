package com.norrevex.genesisapp.sermons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.IMediaObject;
import com.norrevex.genesisapp.models.MediaChannel;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.net.CallState;
import com.norrevex.genesisapp.net.providers.AppConfigProvider;
import com.norrevex.genesisapp.net.providers.MediaListProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import stubs.MediaRoutes;
import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Sermons and Discover job's data: the church's config, then its media channel from the
 * stand-in server through MediaListProvider, mapped to a MediaChannel.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MediaListProviderTest {
    /**
     * The organisation id passed to AppConfigProvider.
     */
    public static final String ORG = "f960ab58-98cc-4e52-b043-1c2dff221df3";

    @Before
    public void startServer() throws Exception {
        StandInServer.start().reset();
    }

    @Test
    public void loadsTheChannelOfTheConfiguredProjectVersion() throws Exception {
        AppConfigObjectV2 config = loadConfig();

        List<CallState<?>> states = new ArrayList<>();
        // The callback returns null as its Kotlin Unit result; Loading comes first and the outcome
        // second, so two states are awaited.
        new MediaListProvider(config).requestData(state -> { states.add(state); return null; });
        await(states, 2);

        assertTrue(states.get(0) instanceof CallState.Loading);
        // The cast fails with a ClassCastException if the second state is not a Success.
        MediaChannel channel = ((CallState.Success<MediaChannel>) states.get(1)).getData();
        assertEquals("Grace Community Sermons", channel.getTitle());
        assertEquals(KitUtils.MediaType.RSSPodcast, channel.getMediaType());
        List<IMediaObject> items = channel.getItems();
        assertEquals(4, items.size());

        // Newest first, each item's player chosen by its content type and URL.
        MediaItem audio = (MediaItem) items.get(0);
        assertEquals("Hope That Holds", audio.getTitle());
        assertEquals(KitUtils.MediaContentType.Audio, audio.getContentType());
        assertEquals("https://gracefairhaven.example/sermons/hope-that-holds", audio.getShareUrl());
        // The second and third items differ in player type, YouTube and Vimeo, which is read from
        // each item.
        assertEquals(KitUtils.MediaContentType.HTML, items.get(1).getContentType());
        assertEquals(KitUtils.VideoPlayerType.Youtube, items.get(1).getVideoPlayerType());
        assertEquals(KitUtils.VideoPlayerType.Vimeo, items.get(2).getVideoPlayerType());
        assertEquals(KitUtils.MediaContentType.Video, items.get(3).getContentType());
        // No share URL in the data: the media URL is shared.
        assertEquals(items.get(3).getUrl(), items.get(3).getShareUrl());
        assertFalse(audio.isFeatured());
    }

    @Test
    public void projectVersionWithoutMediaIsAnError() throws Exception {
        AppConfigObjectV2 config = loadConfig();
        // The media entry is removed after the config is loaded, so the config still names the
        // channel but the server has no media for it, and the provider reports an Error.
        MediaRoutes.data(StandInServer.start()).getAsJsonArray("media").remove(0);

        List<CallState<?>> states = new ArrayList<>();
        new MediaListProvider(config).requestData(state -> { states.add(state); return null; });
        await(states, 2);
        assertTrue(states.get(1) instanceof CallState.Error);
    }

    public static AppConfigObjectV2 loadConfig() throws Exception {
        List<CallState<AppConfigObjectV2>> states = new ArrayList<>();
        new AppConfigProvider(ORG).requestData(state -> { states.add(state); return null; });
        // Waits for one state; if that is only Loading, it waits for a second. This handles both a
        // Loading-then-Success sequence and a lone Success.
        await(states, 1);
        CallState<AppConfigObjectV2> last = states.get(states.size() - 1);
        if (last instanceof CallState.Loading) { await(states, 2); last = states.get(states.size() - 1); }
        return ((CallState.Success<AppConfigObjectV2>) last).getData();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round and sleeping 20 ms in between.
     * A last idle runs anything that arrived in the final round. If fewer than count states
     * arrived, it throws AssertionError listing those it got.
     */
    public static void await(List<?> states, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (states.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (states.size() < count) throw new AssertionError("no answer: " + states);
    }
}
