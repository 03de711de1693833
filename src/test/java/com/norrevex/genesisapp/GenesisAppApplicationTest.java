package com.norrevex.genesisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norrevex.fmskit.FmsApplication;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.genesisapp.shared.Features;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

import mb.android.kits.analytics.MbAnalyticsApplication;
import mb.android.kits.analytics.network.MbPlatform;
import mb.android.kits.analytics.types.DeviceAnalytics;
import mb.android.kits.ministryid.MinistryIdApplication;
import mb.android.kits.sccrm.SimpleChurchApplication;
import mb.android.kits.sccrm.service.SimpleChurchApi;

/**
 * The application named by the manifest starts, builds its component and hands itself to the kits.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // as the suite's other tests: mixed modes in one JVM leave Build$VERSION uninitialised
public class GenesisAppApplicationTest {

    @Test
    public void startsFromManifestAndSetsUpKitsAndComponent() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof GenesisAppApplication);
        GenesisAppApplication app = GenesisAppApplication.getInstance();
        // getInstance must be the very object Robolectric created, not a second one.
        assertSame(application, app);

        // The app's component injects the shared Retrofit (base URL of the current environment)
        // and the Application.
        assertNotNull(app.getNetComponent());
        // Features gets its context and Retrofit from the app's component, so both are checked
        // against the app.
        Features features = new Features("f960ab58-98cc-4e52-b043-1c2dff221df3");
        assertSame(app, features.getContext());
        // The Retrofit base URL must equal the current environment's genesisUrl, string for
        // string.
        assertEquals(Endpoints.getEnvironment(app).genesisUrl, features.getRetrofit().baseUrl().toString());

        // SCCRM kit: its component injects the kit's API.
        assertNotNull(SimpleChurchApplication.INSTANCE.getNetComponent());
        assertNotNull(SimpleChurchApi.INSTANCE.getRetrofit());

        // FMS kit: its context is the app's, and form events come back to the application.
        assertSame(app, FmsApplication.INSTANCE.getContext());
        // The application itself receives form events from the FMS kit.
        assertSame(app, FmsApplication.INSTANCE.getEventFormListener());

        // MinistryId and analytics kits.
        assertNotNull(MinistryIdApplication.INSTANCE.getNetComponent());
        assertSame(app, MbAnalyticsApplication.INSTANCE.getApplication());
        // The analytics kit's device record must load with platform MinistryOne.
        assertEquals(MbPlatform.MinistryOne, DeviceAnalytics.Companion.load().getPlatformId());
    }
}
