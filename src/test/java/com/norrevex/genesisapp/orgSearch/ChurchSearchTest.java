package com.norrevex.genesisapp.orgSearch;

import static com.norrevex.genesisapp.demo.PreviewTestSupport.await;
import static com.norrevex.genesisapp.demo.PreviewTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.shared.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.StandInServer;

/**
 * Church search on the stand-in server's churches (stubs/data/demo.json): by text (three
 * characters at least), near the device, and choosing a church, which loads it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChurchSearchTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
    }

    /**
     * Counts every search since the reset, so each check compares against the total for the whole
     * test.
     */
    private long searches() {
        return server.requests().stream().filter(r -> r.path.endsWith("v2/search/church")).count();
    }

    /**
     * Zero while no adapter is set, so polls that run before the first results arrive do not
     * throw.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void textSearchNeedsThreeCharacters() throws Exception {
        // Two characters, one short of the minimum, so the screen shows the hint instead of
        // searching.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgResultsActivity.class).putExtra("CHURCH_SEARCH", "Gr");
        OrgResultsActivity activity = Robolectric.buildActivity(OrgResultsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please search with at least 3 characters",
                ((TextView) activity.findViewById(R.id.searchResultsDescription)).getText().toString());
        // The pause gives any search that was sent time to reach the log before the count is
        // checked as zero.
        Thread.sleep(300);
        assertEquals(0, searches());

        ((EditText) activity.findViewById(R.id.churchSearchTerm)).setText("Gra");
        // The three-character text set above starts a search with no button press, and the
        // server's data gives two rows for it.
        RecyclerView list = activity.findViewById(R.id.orgsRecyclerView);
        await("the results", () -> rows(list) == 2);
        // reduce keeps the last matching request, so the pattern checked is the one most recently
        // sent, not the one from an earlier keystroke.
        assertEquals("Gra", server.requests().stream().filter(r -> r.path.endsWith("v2/search/church"))
                .reduce((first, last) -> last).get().query.get("pattern"));
        // The description combines the result count with the quoted term, here 2 and "Gra".
        assertEquals("2 matching \"Gra\"", ((TextView) activity.findViewById(R.id.searchResultsDescription)).getText().toString());
    }

    @Test
    public void choosingAResultLoadsThatChurch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgResultsActivity.class).putExtra("CHURCH_SEARCH", "Bellingham");
        OrgResultsActivity activity = Robolectric.buildActivity(OrgResultsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.orgsRecyclerView);
        await("the results", () -> rows(list) == 1);
        // A RecyclerView creates its child views only after measure and layout, so getChildAt(0)
        // would return null without these two calls; 1080 by 2000 pixels leaves room for the
        // single row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();

        Intent selected = nextStarted(OrgSelectedResultActivity.class);
        // The church id travels as the CHURCH_ORGANIZATION_ID extra from the result row to the
        // selected screen and on to the splash, and is checked at both hops.
        assertEquals("2b7e3c1a-5d4f-4e8a-9b1c-7a6d5e4f3c21", selected.getStringExtra("CHURCH_ORGANIZATION_ID"));
        OrgSelectedResultActivity result = Robolectric.buildActivity(OrgSelectedResultActivity.class, selected).setup().get();
        assertEquals("Bellingham Bay Fellowship", ((TextView) result.findViewById(R.id.churchName)).getText().toString());
        result.findViewById(R.id.selectChurchBtn).performClick();

        Intent splash = nextStarted(SplashActivity.class);
        assertEquals("2b7e3c1a-5d4f-4e8a-9b1c-7a6d5e4f3c21", splash.getStringExtra("CHURCH_ORGANIZATION_ID"));
    }

    @Test
    public void locationSearchFindsTheChurchesNearTheDevice() throws Exception {
        // The permission is granted and a fix simulated before the activity is built, because the
        // list is awaited with no other input to start a search.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location bellingham = new Location(LocationManager.NETWORK_PROVIDER);
        bellingham.setLatitude(48.75);
        bellingham.setLongitude(-122.48);
        bellingham.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(bellingham);

        OrgResultsLocationActivity activity = Robolectric.buildActivity(OrgResultsLocationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.orgsRecyclerView);
        await("the churches near", () -> rows(list) > 0);
        // The first search request carries the simulated latitude as the query value "48.75".
        StandInServer.Request search = server.requests().stream().filter(r -> r.path.endsWith("v2/search/church")).findFirst().get();
        assertEquals("48.75", search.query.get("latitude"));
        // Fairhaven and Bellingham are within the 80 km radius; Seattle and Portland are not
        assertEquals(2, rows(list));
        // The count is only a lower bound, so repeated searches while the location settles do not
        // fail the test.
        assertTrue(searches() >= 1);
    }
}
