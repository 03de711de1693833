/*
 * Boots the app through the splash into the drawer shell with check-in switched off, then calls
 * the drawer's check-in handler three times, adding one more piece of local state before each
 * call. With nothing stored the handler opens CheckInActivity. A saved QR code makes it open
 * QRCodeActivity. Stored checked-in members then take priority and open CheckInStationsActivity.
 * Each result is read as the next intent the shadow application recorded, so that queue is drained
 * after the drawer's own setup.
 */
package com.norrevex.genesisapp.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonPrimitive;
import com.norrevex.genesisapp.sccrm.checkin.CheckInActivity;
import com.norrevex.genesisapp.sccrm.checkin.CheckInStationsActivity;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinState;
import com.norrevex.genesisapp.sccrm.qrcode.QRCodeActivity;
import com.norrevex.genesisapp.shared.SplashActivity;

import java.util.Collections;

import mb.android.kits.sccrm.checkin.CheckedinManager;
import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember;
import mb.android.kits.sccrm.checkin.entities.Group;
import mb.android.kits.sccrm.checkin.entities.StoredCheckedInFamilyMembers;
import mb.android.kits.sccrm.service.QrCodeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.Device;
import stubs.StandInServer;

/**
 * The drawer's check-in icon while the church has check-in closed: stored check-ins reopen
 * check-in (its badges), else a QR code within its time limit is shown, else the landing screen
 * shows check-in not active.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CheckinIconTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Device.start(app);
    }

    @After
    public void tearDown() {
        // Closed after each test so the next setUp starts it afresh.
        server.close();
    }

    @Test
    public void iconWhileCheckInIsClosed() {
        // Menu style 2 makes the splash start the drawer shell, which owns checkinClicked.
        server.data().getAsJsonObject("config").getAsJsonObject("appearance").addProperty("menuStyle", 2);
        server.store("checkinState").put("active", new JsonPrimitive(false)); // the church closed check-in
        // The splash needs the church id extra to load that church's config from the server.
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)
                .putExtra("CHURCH_ORGANIZATION_ID", server.data().get("orgId").getAsString())).setup();
        Intent home = awaitStarted();
        // Building the drawer may start other activities; the empty loop after it drains the
        // queue, so each later read sees only what checkinClicked starts.
        DrawerNavigationActivity drawer = Robolectric.buildActivity(DrawerNavigationActivity.class, home).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // These three resets run after setup, so nothing the splash or drawer loaded decides the
        // first click.
        CheckinState.getInstance().setLive(false); // as the check-in-active poll reports it
        CheckedinManager.INSTANCE.clearCheckedInUsers();
        new QrCodeService().clearCodeSharedPrefs();

        // First case, with every source empty: the handler starts CheckInActivity.
        drawer.checkinClicked();
        assertEquals(CheckInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A freshly saved code is enough to change the target on the next click.
        new QrCodeService().saveCodeToSharedPrefs("SC123456");
        drawer.checkinClicked();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The saved code from the step before is still present, so this shows stored members
        // winning over it.
        CheckedinManager.INSTANCE.storeCheckedInUsers(new StoredCheckedInFamilyMembers(Collections.singletonList(
                new CheckedInFamilyMember("Ellie", new Group(), "Bennett", "ML-101", 1003))));
        drawer.checkinClicked();
        assertEquals(CheckInStationsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idles the main looper every 50 ms for up to 15 seconds and returns the first started intent
     * whose class name contains ".navigation.". Other started intents are consumed and dropped
     * along the way, and a timeout fails with an AssertionError.
     */
    private Intent awaitStarted() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().contains(".navigation.")) {
                return started;
            }
            // An interrupt during the wait becomes a test failure rather than being swallowed.
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        throw new AssertionError("no home shell started");
    }
}
