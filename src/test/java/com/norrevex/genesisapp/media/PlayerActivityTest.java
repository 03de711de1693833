/*
 * Builds the player activity from an intent carrying a sermon item and the loaded app config, then
 * reads the shadow notification manager. It checks that exactly one notification shows the
 * sermon's title and that none remain once the activity is destroyed. The config is loaded in
 * setUp after the server reset.
 */
package com.norrevex.genesisapp.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.sermons.MediaListProviderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The audio player: playing a sermon puts its now-playing notification up (the sermon's title)
 * and closing the player takes it down.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlayerActivityTest {
    private AppConfigObjectV2 config;

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        config = MediaListProviderTest.loadConfig();
    }

    @Test
    public void playingShowsTheNotificationAndClosingRemovesIt() {
        // Of the item's fields only the title is checked, against the notification's EXTRA_TITLE.
        MediaItem item = new MediaItem("s1", "Hope That Holds", "Romans 5", "https://host.example/s1.mp3", "", "", "audio/mpeg", "2026-12-13T17:00:00");
        // The module and menu entries at index 1 are passed as the current ones, so the loaded
        // config needs at least two of each or get(1) throws.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("media_item", item)
                .putExtra(Constants.argAppConfig, config)
                .putExtra(Constants.argCurrentModuleConfig, config.getModules().get(1))
                .putExtra(Constants.argCurrentMenuConfig, config.getMenu().get(1));
        // setup runs create, start and resume; the idle after it lets posted work finish so the
        // notification exists before it is counted.
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowNotificationManager notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        // The count must be exactly one, so any second notification posted during setup fails the
        // test.
        assertEquals(1, notifications.getAllNotifications().size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Hope That Holds", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The lifecycle is unwound in order through pause, stop and destroy; the empty check that
        // follows has no looper idle before it, so the notification must already be gone when
        // destroy returns.
        player.pause().stop().destroy();
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
