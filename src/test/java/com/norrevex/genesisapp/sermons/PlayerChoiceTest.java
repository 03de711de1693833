package com.norrevex.genesisapp.sermons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.media.PlayerActivity;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.shared.PlayVideoActivity;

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
 * Tapping play on a sermon's details opens the player its content type and URL call for: audio
 * in PlayerActivity, other video in PlayVideoActivity, a YouTube page in YoutubePlayerActivity
 * (or the YouTube watch URL outside the app when YouTube is not installed), any other web page
 * in WebViewVideoActivity.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlayerChoiceTest {
    /**
     * Loaded afresh for each test and passed to the details screen with the module and menu
     * entries it takes.
     */
    private AppConfigObjectV2 config;

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        config = MediaListProviderTest.loadConfig();
    }

    private Intent play(String url, String contentType) {
        // The URL is used both as the media URL and as the share URL.
        MediaItem item = new MediaItem("s1", "Hope That Holds", "Romans 5", url, url, "", contentType, "2026-12-13T17:00:00");
        // The config must hold at least two modules and two menu entries, or get(1) throws.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SermonDetailsActivity.class)
                .putExtra(Constants.argTappedItem, item)
                .putExtra(Constants.argAppConfig, config)
                .putExtra(Constants.argCurrentModuleConfig, config.getModules().get(1))
                .putExtra(Constants.argCurrentMenuConfig, config.getMenu().get(1));
        SermonDetailsActivity activity = Robolectric.buildActivity(SermonDetailsActivity.class, intent).setup().get();
        activity.findViewById(com.norrevex.genesisapp.R.id.playImageButton).performClick();
        // Returns the intent started by the click; assertNotNull fails clearly if the click
        // started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void audioOpensTheAudioPlayer() {
        Intent next = play("https://host.example/s1.mp3", "audio/mpeg");
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // The audio player receives the whole item as a parcelable extra, not just its URL.
        MediaItem passed = next.getParcelableExtra("media_item");
        assertEquals("https://host.example/s1.mp3", passed.getUrl());
    }

    @Test
    public void videoOpensTheVideoPlayer() {
        Intent next = play("https://host.example/s1.mp4", "video/mp4");
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        // The video player gets only the URL, as a string extra.
        assertEquals("https://host.example/s1.mp4", next.getStringExtra(Constants.argMediaItemURL));
    }

    @Test
    public void youtubePageOpensTheYoutubePlayerWhenYoutubeIsInstalled() {
        // Registers a package under YouTube's package name in Robolectric's package manager, which
        // is reset between tests, so the next test runs without it.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);

        Intent next = play("https://www.youtube.com/embed/Gr4ceAdv2wk", "text/html");
        assertEquals(YoutubePlayerActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds only the video id, the path segment after /embed/.
        assertEquals("Gr4ceAdv2wk", next.getStringExtra(Constants.youtubeUrlComponentParam));
    }

    @Test
    public void youtubePageOpensOutsideTheAppWithoutYoutube() {
        Intent next = play("https://www.youtube.com/embed/Gr4ceAdv2wk", "text/html");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // Without the package, a VIEW intent opens the watch URL built from the same id.
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=Gr4ceAdv2wk"), next.getData());
    }

    @Test
    public void otherWebVideoOpensTheWebViewPlayer() {
        // An HTML page that is not a YouTube embed goes to WebViewVideoActivity with the full URL
        // unchanged.
        Intent next = play("https://player.vimeo.com/video/771029384", "text/html");
        assertEquals(WebViewVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://player.vimeo.com/video/771029384", next.getStringExtra(Constants.argMediaItemURL));
    }
}
