package com.norrevex.genesisapp.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.orgSearch.OrgSearchActivity;
import com.norrevex.genesisapp.shared.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.Device;
import stubs.StandInServer;

/**
 * The start chain, from the launcher to the church's home shell, on the stand-in server's data:
 * the shell the config's menu style names, the module list it shows, and the offline fallbacks.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartChainTest {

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
        server.close();
    }

    @Test
    public void launchLoadsConfigAndOpensTheHomeShell() {
        // The launcher (branded) hands the church id to the splash, and closes.
        assertTrue(Robolectric.buildActivity(OrgSearchActivity.class).setup().get().isFinishing());
        // getNextStartedActivity() removes the intent it returns, so each call yields the next
        // start.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertNotNull(splash.getStringExtra("CHURCH_ORGANIZATION_ID"));

        // The splash loads the config from the server, saves it, starts the tabbed shell and closes.
        Activity splashScreen = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash loads the config in the background, so the shell's start has to be awaited.
        Intent home = awaitStarted();
        assertEquals(TabbedNavigationActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splashScreen.isFinishing());
        // This saved config is what a later offline launch falls back to.
        AppConfigObjectV2 saved = AppConfigObjectV2.Companion.getFromSharedPrefs(app);
        assertNotNull(saved);

        // The shell lists the church's modules and shows the first one.
        Activity shell = Robolectric.buildActivity(TabbedNavigationActivity.class, home).setup().get();
        // Gives the shell half a second of main-looper work to fill its module list before the
        // texts are read.
        idle(500);
        assertTrue(visibleTexts(shell.getWindow().getDecorView()).contains("Discover"));
        assertTrue(visibleTexts(shell.getWindow().getDecorView()).contains("Sermons"));

        // The launch's analytics events reached the collector.
        assertFalse(server.stored("events").isEmpty());

        // Back on the home leaves the app: nothing is under it. A later start (the saved config)
        // closes the launcher too.
        shell.onBackPressed();
        assertTrue(shell.isFinishing());
        // A config is saved now, so the launcher goes straight on and finishes at once.
        assertTrue(Robolectric.buildActivity(OrgSearchActivity.class).setup().get().isFinishing());
    }

    @Test
    public void menuStyleChoosesTheShell() {
        assertEquals(TabbedNavigationActivity.class.getName(), homeFor(1).getComponent().getClassName());
        assertEquals(DrawerNavigationActivity.class.getName(), homeFor(2).getComponent().getClassName());
        assertEquals(TiledNavigationActivity.class.getName(), homeFor(3).getComponent().getClassName());
        // 0 is not one of the known styles.
        assertEquals(TabbedNavigationActivity.class.getName(), homeFor(0).getComponent().getClassName()); // an unknown style gives Tabs
    }

    @Test
    public void backOnTheDrawerHomeLeavesIt() {
        Activity drawer = Robolectric.buildActivity(DrawerNavigationActivity.class, homeFor(2)).setup().get();
        idle(500);
        drawer.onBackPressed(); // the drawer is closed
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void moduleListIsSortedFilteredAndEndsWithProfileAndMessages() {
        // Shuffle the menu's order and add an item of a kind the app does not know.
        JsonArray menu = config().getAsJsonArray("menu");
        // Reverses displayOrder, assuming the orders run 1..n. With n = 5, 1 becomes 5 and 5
        // becomes 1.
        int n = menu.size();
        for (JsonElement e : menu) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("displayOrder", n + 1 - m.get("displayOrder").getAsInt());
        }
        // A deep copy, so setting its subType and title leaves the first item unchanged. Subtype
        // 77 is one the app does not know.
        JsonObject unknown = menu.get(0).getAsJsonObject().deepCopy();
        unknown.addProperty("subType", 77);
        unknown.addProperty("title", "Unknown");
        menu.add(unknown);

        // load() goes through the splash and the server, so it parses the config as edited above.
        AppConfigObjectV2 config = load();
        List<String> titles = new ArrayList<>();
        for (AppConfigObjectV2.Menu m : config.getSortedMenuWithModules(false)) titles.add(m.getTitle());
        // Sorted by displayOrder (now reversed), unknown and People (signed out) left out; the
        // check-in entry only when the church has the SCCRM check-in module.
        List<String> expected = new ArrayList<>();
        // Walking the served array backwards gives the new ascending order, but only if it was
        // served in ascending displayOrder. Starting at n - 1 skips the added unknown item.
        for (int i = n - 1; i >= 0; i--) {
            String t = menu.get(i).getAsJsonObject().get("title").getAsString();
            // Entries of subType 9 are expected to be dropped by getSortedMenuWithModules(false);
            // the call with true below shows People returns.
            if (menu.get(i).getAsJsonObject().get("subType").getAsInt() != 9) expected.add(t);
        }
        // Check-in comes after the sorted modules and before Profile and Messages.
        if (config.hasModule(com.norrevex.genesisapp.helpers.KitUtils.ModuleType.SCCRMCheckIn)) expected.add("Check-in");
        expected.add("Profile");
        expected.add("Messages");
        assertEquals(expected, titles);

        List<String> withPeople = new ArrayList<>();
        for (AppConfigObjectV2.Menu m : config.getSortedMenuWithModules(true)) withPeople.add(m.getTitle());
        assertTrue(withPeople.contains("People"));
        assertFalse(withPeople.contains("Unknown"));
    }

    @Test
    public void offlineUsesTheSavedConfigElseShowsConnectionError() {
        // Going offline before the first launch means no config is fetched or saved.
        offline();
        // Nothing saved: the branded app says it needs a connection.
        Robolectric.buildActivity(SplashActivity.class, splashIntent()).setup();
        idle(500);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Connection Error", dialog.getTitleView().getText().toString());
        // Null means no shell was started behind the dialog.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A config saved by an earlier launch is used instead.
        online();
        // Online only long enough to fetch a config, then it is stored the way an earlier launch
        // would have left it.
        AppConfigObjectV2 saved = load();
        saved.storeInSharedPrefs(app);
        offline();
        // The request count marks where this launch's requests begin.
        int requests = server.requests().size();
        Robolectric.buildActivity(SplashActivity.class, splashIntent()).setup();
        Intent home = awaitStarted();
        assertEquals(TabbedNavigationActivity.class.getName(), home.getComponent().getClassName());
        for (StandInServer.Request r : server.requests().subList(requests, server.requests().size())) {
            // None of the offline launch's requests may be a config fetch.
            assertFalse(r.toString().contains("/config/"));
        }
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject config() {
        return server.data().getAsJsonObject("config");
    }

    private Intent splashIntent() {
        return new Intent(app, SplashActivity.class).putExtra("CHURCH_ORGANIZATION_ID", server.data().get("orgId").getAsString());
    }

    /** The shell's intent that the splash starts for a menu style set in the served config. */
    private Intent homeFor(int menuStyle) {
        config().getAsJsonObject("appearance").addProperty("menuStyle", menuStyle);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Robolectric.buildActivity(SplashActivity.class, splashIntent()).setup();
        return awaitStarted();
    }

    /** The config as the splash loads it from the server. */
    private AppConfigObjectV2 load() {
        Robolectric.buildActivity(SplashActivity.class, splashIntent()).setup();
        Intent home = awaitStarted();
        // The shell's intent carries the parsed config as a parcelable extra.
        return (AppConfigObjectV2) home.getParcelableExtra(Constants.argAppConfig);
    }

    private Intent awaitStarted() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle(50);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().contains(".navigation.")) {
                return started;
            }
        }
        throw new AssertionError("no home shell started");
    }

    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // If interrupted, idling stops early rather than failing.
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is read as offline by code that checks the active NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private void online() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    private static List<String> visibleTexts(android.view.View v) {
        List<String> out = new ArrayList<>();
        // isShown() is false when the view or any ancestor is hidden, so a hidden subtree adds no
        // texts.
        if (!v.isShown()) return out;
        // Trimmed so labels with padding spaces still compare equal.
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()).trim());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(visibleTexts(g.getChildAt(i)));
        }
        return out;
    }
}
