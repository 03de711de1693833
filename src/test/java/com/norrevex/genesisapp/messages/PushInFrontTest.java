/*
 * Walks the app from OrgSearchActivity through SplashActivity to TiledNavigationActivity with the
 * config's menuStyle set to 3, then delivers a push through MessagingService while that screen is
 * up. The push should show a PopupWindow titled with the message. Clicking the popover should
 * leave no notification behind and start MessageDetailActivity with the message id. The server
 * started inside the test is closed in tearDown.
 */
package com.norrevex.genesisapp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.navigation.TiledNavigationActivity;
import com.norrevex.genesisapp.orgSearch.OrgSearchActivity;
import com.norrevex.genesisapp.services.MessagingService;
import com.norrevex.genesisapp.shared.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import stubs.Device;
import stubs.StandInServer;

/** A push while the app is in front: the in-app popover instead of a summarised notification. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the popover's font span reads Typeface.getStyle(), which the legacy shadow answers with a weight
public class PushInFrontTest {

    /**
     * A field so that tearDown can close the server after each test.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pushOverTheTiledHomeShowsThePopoverThatOpensTheMessage() throws Exception {
        server = StandInServer.start();
        server.reset();
        // The change is made to the server's stored config before any screen loads it; the loop
        // below waits for the splash to start TiledNavigationActivity.
        server.data().getAsJsonObject("config").getAsJsonObject("appearance").addProperty("menuStyle", 3);
        Application app = RuntimeEnvironment.getApplication();
        Device.start(app);
        // The launcher, the splash, then the tiled home with its menu grid
        Robolectric.buildActivity(OrgSearchActivity.class).setup();
        // The intent that OrgSearchActivity started is used to build the splash.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent home = null;
        // Polls for up to 15 seconds, dropping every started intent that is not
        // TiledNavigationActivity.
        for (long end = System.currentTimeMillis() + 15000; home == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && TiledNavigationActivity.class.getName().equals(started.getComponent().getClassName())) home = started;
        }
        // The home screen is built from the exact intent the splash started.
        Robolectric.buildActivity(TiledNavigationActivity.class, home).setup();
        // Runs the tasks the home screen posted during setup, so it is fully shown before the
        // push.
        shadowOf(Looper.getMainLooper()).idle();

        String message = "{\"notification\":{\"title\":\"Snow update\",\"body\":\"Sunday services are on.\"},\"type\":1,\"typeId\":\"msg-205\"}";
        Bundle data = new Bundle();
        data.putString("from", "church");
        data.putString("message", message);
        // The service gets the same payload shape the background test uses, this time while a
        // screen is in front.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Idling runs whatever the service posted to the main thread, so the popover is shown
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The most recent PopupWindow the app opened.
        PopupWindow popover = shadowOf(app).getLatestPopupWindow();
        assertTrue(popover.isShowing());
        assertEquals("Snow update", ((TextView) popover.getContentView().findViewById(R.id.text_title)).getText().toString());
        // Tapping it removes the notification posted with it and opens the message
        popover.getContentView().performClick();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // No notification remains once the popover is tapped.
        assertEquals(0, shadowOf(notifications).size());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        // From Java, the Kotlin companion's constant is read through Companion's getter.
        assertEquals("msg-205", opened.getStringExtra(MessageDetailActivity.Companion.getMESSAGE_ID_ARG()));
    }
}
