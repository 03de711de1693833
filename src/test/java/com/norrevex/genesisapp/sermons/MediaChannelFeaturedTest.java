/*
 * Checks MediaChannel.setFeatured on a channel mapped from a three-sermon response listed newest
 * first. A known id flags that item and moves it to index 0, and the others keep their order
 * behind it. An empty or unknown id changes neither order nor flags. The last test sends the
 * channel through a Parcel and checks that the order, the flag and the item data come back intact.
 */
package com.norrevex.genesisapp.sermons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.norrevex.genesisapp.models.MediaChannel;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.net.providers.MediaListToMediaChannelMapper;
import com.norrevex.genesisapp.sermons.net.MediaResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

/**
 * The featured rule the Discover card and the Sermons list rest on: the module's featured id
 * flags that sermon and brings it to the top; without an id the newest sermon stays first.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // as the suite's other tests: mixed modes in one JVM leave Build$VERSION uninitialised
public class MediaChannelFeaturedTest {

    /**
     * Each call maps a new response, so every test starts from an unflagged channel with the items
     * in the order s3, s2, s1.
     */
    private static MediaChannel channel() {
        MediaResponse response = new MediaResponse("c1", "Sermons", "", "", "", 3, Arrays.asList(
                new MediaResponse.Item("s3", "Newest", "", "https://host.example/3.mp3", "", "", "audio/mpeg", "2026-12-13T17:00:00"),
                new MediaResponse.Item("s2", "Middle", "", "https://host.example/2.mp3", "", "", "audio/mpeg", "2026-12-06T17:00:00"),
                new MediaResponse.Item("s1", "Oldest", "", "https://host.example/1.mp3", "", "", "audio/mpeg", "2026-11-29T17:00:00")));
        return new MediaListToMediaChannelMapper().map(response);
    }

    @Test
    public void featuredIdFlagsThatSermonAndPutsItFirst() {
        MediaChannel channel = channel();
        // s2 moves from index 1 to index 0 and is flagged; s3 drops to index 1 and stays
        // unflagged; the size stays 3, so the move neither duplicates nor loses an item.
        channel.setFeatured("s2");
        assertEquals("s2", channel.getItems().get(0).getId());
        assertTrue(channel.getItems().get(0).isFeatured());
        assertEquals("s3", channel.getItems().get(1).getId());
        assertFalse(channel.getItems().get(1).isFeatured());
        assertEquals(3, channel.getItems().size());
    }

    @Test
    public void emptyOrUnknownFeaturedIdKeepsTheNewestFirst() {
        MediaChannel channel = channel();
        // The two calls in a row show that neither value moves or flags any item.
        channel.setFeatured("");
        channel.setFeatured("no-such-sermon");
        assertEquals("s3", channel.getItems().get(0).getId());
        for (int i = 0; i < 3; i++) assertFalse(channel.getItems().get(i).isFeatured());
    }

    @Test
    public void channelTravelsInAnIntentWithItsItems() {
        MediaChannel channel = channel();
        channel.setFeatured("s1");
        Parcel parcel = Parcel.obtain();
        channel.writeToParcel(parcel, 0);
        // Reading starts at the Parcel's current position, so it is rewound to 0 after writing.
        parcel.setDataPosition(0);
        MediaChannel copy = MediaChannel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Sermons", copy.getTitle());
        assertEquals(3, copy.getItems().size());
        MediaItem first = (MediaItem) copy.getItems().get(0);
        assertEquals("s1", first.getId());
        assertTrue(first.isFeatured());
        // The item's date string is formatted from its timestamp; it survives the round trip as
        // well.
        assertEquals("Nov 29, 2026", first.getDateString());
    }
}
