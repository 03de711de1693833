/*
 * Robolectric tests of the staff preview against StandInServer: sign-in from HomeActivity, the
 * projects list, choosing a project, exit and sign-out, and ConfigPollingService, run once per
 * poll() call. Each test begins with a reset server and cleared Credentials. The poll tests seed
 * the user preferences with the project id, the preview start and end, and the last config
 * download time. The server's previewServed store holds, per project id, the time its config was
 * first served, and the last download time is set on either side of the later revision to get
 * either no change or ConfigUpdatedActivity.
 */
package com.norrevex.genesisapp.demo;

import static com.norrevex.genesisapp.demo.PreviewTestSupport.await;
import static com.norrevex.genesisapp.demo.PreviewTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonPrimitive;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.demo.activities.ConfigUpdatedActivity;
import com.norrevex.genesisapp.demo.activities.DemoSplashActivity;
import com.norrevex.genesisapp.demo.activities.ExitActivity;
import com.norrevex.genesisapp.demo.activities.HomeActivity;
import com.norrevex.genesisapp.demo.activities.HowToActivity;
import com.norrevex.genesisapp.demo.activities.ProjectsActivity;
import com.norrevex.genesisapp.demo.data.ProjectsAdapter;
import com.norrevex.genesisapp.demo.services.ConfigPollingService;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.Credentials;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.navigation.DrawerNavigationActivity;
import com.norrevex.genesisapp.navigation.TabbedNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.Device;
import stubs.StandInServer;

/**
 * The staff preview on the stand-in server's data (stubs/data/demo.json): sign in, the projects,
 * a project's preview, and the config poll with its rules (the preview time window and change
 * detection by If-Modified-Since).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StaffPreviewTest {
    /**
     * Project id used throughout; projectRequests counts config fetches for it.
     */
    private static final String SUMMER = "a1f0c9e2-7b3d-4c8a-9e21-5d6c7b8a9f01";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        // Without this, a sign-in stored by an earlier test would send HomeActivity straight on to
        // the projects, as the exit test relies on.
        Credentials.clearCredentials();
    }

    /**
     * Counts recorded requests whose path ends with /<SUMMER>/project, which are the config
     * fetches for that one project.
     */
    private long projectRequests() {
        return server.requests().stream().filter(r -> r.path.endsWith("/" + SUMMER + "/project")).count();
    }

    @Test
    public void signInListsTheStaffsPreviewProjects() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.demoEmailTextInputEditText)).setText("staff@gracefairhaven.example");
        ((EditText) home.findViewById(R.id.demoPasswordTextInputEditText)).setText("preview-2026");
        ((Button) home.findViewById(R.id.goButton)).performClick();

        // Sign-in passes the account's church ids on as an integer list, here 40721 and 40755, and
        // also stores the credentials.
        Intent projects = nextStarted(ProjectsActivity.class);
        assertEquals(new ArrayList<>(Arrays.asList(40721, 40755)), projects.getIntegerArrayListExtra("BUNDLE_CHURCH_IDS"));
        assertTrue(Credentials.hasCredentials());

        ProjectsActivity activity = Robolectric.buildActivity(ProjectsActivity.class, projects).setup().get();
        // The list is looked up inside the condition on every check, because its adapter is set
        // only once the projects reply is handled.
        await("the projects", () -> {
            RecyclerView list = activity.findViewById(R.id.projectsRecyclerView);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.projectsRecyclerView);
        // two church headers and the projects whose preview window holds now (not Easter's)
        assertEquals(5, list.getAdapter().getItemCount());
        // Five items less the two headers leaves three projects, and the first position is a
        // church header.
        assertEquals(ProjectsAdapter.ViewType.Header.ordinal(), list.getAdapter().getItemViewType(0));
        // The projects call sends both church ids comma-joined in etChurchIds, in the order
        // sign-in returned them.
        assertEquals("40721,40755", server.requests().stream()
                .filter(r -> r.path.endsWith("v2/projects/etChurches")).findFirst().get().query.get("etChurchIds"));
    }

    @Test
    public void wrongPasswordStaysOnTheSignInForm() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.demoEmailTextInputEditText)).setText("staff@gracefairhaven.example");
        ((EditText) home.findViewById(R.id.demoPasswordTextInputEditText)).setText("wrong");
        ((Button) home.findViewById(R.id.goButton)).performClick();

        // Waiting for the account/m1churchlist request first shows that the password was actually
        // sent before the alert is looked for.
        await("the sign-in call", () -> server.requests().stream().anyMatch(r -> r.path.endsWith("account/m1churchlist")));
        String title = home.getString(R.string.demo_invalid_credentials_alert_title);
        // The alert is matched by its title text among all dialogs shown, and it must still be
        // showing.
        await("the invalid-credentials alert", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d instanceof MaterialDialog && title.contentEquals(((MaterialDialog) d).getTitleView().getText())));
        // A failed sign-in leaves the form open, starts no activity and stores no credentials.
        assertFalse(home.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(Credentials.hasCredentials());
    }

    @Test
    public void choosingAProjectOpensHowToAndThenTheChurchsHome() throws Exception {
        Device.start(RuntimeEnvironment.getApplication()); // HowToActivity queues the messages fetch
        ArrayList<Integer> ids = new ArrayList<>(Arrays.asList(40721));
        // Built with a single church id through the activity's own getStartIntent.
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class,
                ProjectsActivity.getStartIntent(RuntimeEnvironment.getApplication(), ids)).setup().get();
        projects.onClicked(SUMMER);

        Intent howTo = nextStarted(HowToActivity.class);
        AppConfigObjectV2 config = howTo.getParcelableExtra(Constants.argAppConfig);
        assertEquals(SUMMER, config.getApp().getProjectId());
        // Choosing a project stores its id and a nonzero preview start time in the user
        // preferences, the same keys the poll tests seed by hand.
        assertEquals(SUMMER, prefs().getString(Constants.projectIdParam, ""));
        assertTrue(prefs().getLong(Constants.previewModeStartTimeParam, 0) > 0);

        HowToActivity activity = Robolectric.buildActivity(HowToActivity.class, howTo).setup().get();
        ((Button) activity.findViewById(R.id.okButton)).performClick();
        // menuStyle 1: tabs
        Intent main = nextStarted(TabbedNavigationActivity.class);
        // The menu config travels with the intent to the navigation screen.
        assertNotNull(main.getParcelableExtra(Constants.argCurrentMenuConfig));
    }

    @Test
    public void pollSeesOnlyAConfigPublishedAfterTheLastDownload() throws Exception {
        // Preview started at now−60 s with no end time set, so the poll runs; the last download at
        // now is later than the revision at now−10 s.
        long now = System.currentTimeMillis();
        prefs().edit().putString(Constants.projectIdParam, SUMMER)
                .putLong(Constants.previewModeStartTimeParam, now - 60_000)
                .putLong(Constants.configDownloadTimeParam, now).commit();
        // the project's config was first served 30 s ago; its second revision came out 10 s ago
        server.store("previewServed").put(SUMMER, new JsonPrimitive(now - 30_000));

        poll();
        await("the poll", () -> projectRequests() == 1);
        // Exactly one /project request was made, and it carried If-Modified-Since, the header that
        // change detection rests on.
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/project")
                && r.headers.keySet().stream().anyMatch(h -> h.equalsIgnoreCase("If-Modified-Since"))).count());
        // downloaded after the change: 304, nothing to show
        Thread.sleep(500);
        // Half a second of real time plus an idle lets any late reply run before the check that no
        // activity was started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // downloaded before the change: the poll sees the new revision
        prefs().edit().putLong(Constants.configDownloadTimeParam, now - 15_000).commit();
        // The last download at now−15 s now precedes the revision at now−10 s, so the same poll
        // finds a newer config and opens ConfigUpdatedActivity with it.
        poll();
        Intent updated = nextStarted(ConfigUpdatedActivity.class);
        AppConfigObjectV2 config = updated.getParcelableExtra(Constants.argAppConfig);
        // The name shows this is the second revision's config.
        assertEquals("Grace (summer, v2)", config.getApp().getName());
    }

    @Test
    public void loadingAnUpdateShowsTheSplashThenTheHomeInItsNewMenuStyle() throws Exception {
        long now = System.currentTimeMillis();
        // Same timeline as the second poll above: a download at now−15 s is older than the
        // revision, so the first poll already reports an update.
        prefs().edit().putString(Constants.projectIdParam, SUMMER)
                .putLong(Constants.previewModeStartTimeParam, now - 60_000)
                .putLong(Constants.configDownloadTimeParam, now - 15_000).commit();
        server.store("previewServed").put(SUMMER, new JsonPrimitive(now - 30_000));
        poll();
        Intent updated = nextStarted(ConfigUpdatedActivity.class);

        // OK on the update screen leads to DemoSplashActivity, which then hands off to the drawer
        // screen.
        ConfigUpdatedActivity activity = Robolectric.buildActivity(ConfigUpdatedActivity.class, updated).setup().get();
        ((Button) activity.findViewById(R.id.okButton)).performClick();
        Intent splash = nextStarted(DemoSplashActivity.class);
        DemoSplashActivity splashScreen = Robolectric.buildActivity(DemoSplashActivity.class, splash).setup().get();
        // the new revision's menuStyle 2: the drawer; the splash closes as it hands off
        Intent main = nextStarted(DrawerNavigationActivity.class);
        assertTrue(splashScreen.isFinishing());
        assertEquals("Grace (summer, v2)", ((AppConfigObjectV2) main.getParcelableExtra(Constants.argAppConfig)).getApp().getName());
    }

    @Test
    public void exitReturnsToTheProjectsAndSignOutToTheForm() throws Exception {
        // Credentials are set first so that exit finds a signed-in staff account.
        Credentials.setCredentials("staff@gracefairhaven.example", "preview-2026");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ((Button) exit.findViewById(R.id.exitButton)).performClick();
        // Exit finishes itself and starts HomeActivity, which the next line picks up.
        assertTrue(exit.isFinishing());

        // the staff account is still signed in: HomeActivity goes straight on to the projects
        Robolectric.buildActivity(HomeActivity.class, nextStarted(HomeActivity.class)).setup();
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class, nextStarted(ProjectsActivity.class)).setup().get();

        // Signing out from the projects menu clears the credentials, finishes the projects screen
        // and returns to HomeActivity's form.
        shadowOf(projects).clickMenuItem(R.id.menuSignOut);
        assertFalse(Credentials.hasCredentials());
        assertTrue(projects.isFinishing());
        assertNotNull(nextStarted(HomeActivity.class));
    }

    @Test
    public void noPollOutsideThePreviewWindow() throws Exception {
        long now = System.currentTimeMillis();
        // preview ended after it started: the poll does not ask
        prefs().edit().putString(Constants.projectIdParam, SUMMER)
                .putLong(Constants.previewModeStartTimeParam, now - 60_000)
                .putLong(Constants.previewModeEndTimeParam, now - 1_000)
                .putLong(Constants.configDownloadTimeParam, now - 120_000).commit();
        // A second of real time plus an idle gives any request the chance to appear before the
        // check that none did.
        poll();
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, projectRequests());

        // back in preview (a newer start): it asks again
        prefs().edit().putLong(Constants.previewModeStartTimeParam, now).commit();
        // The start at now is now later than the end at now−1 s, so the window counts as open and
        // the poll makes one request.
        poll();
        await("the poll", () -> projectRequests() == 1);
    }

    /**
     * Builds ConfigPollingService and runs a single handleIntent on the test thread, so each call
     * is one poll pass with no scheduling.
     */
    private void poll() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigPollingService.class);
        Robolectric.buildIntentService(ConfigPollingService.class, intent).create().handleIntent();
    }

    /**
     * The private user preferences file from which the app reads the project id, the preview times
     * and the last download time.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE);
    }
}
