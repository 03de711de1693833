package com.norrevex.fmskit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevex.fmskit.activities.FormDetailsActivity;
import com.norrevex.fmskit.interfaces.EventFormListener;
import com.norrevex.fmskit.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * Job: open an event's form (as the events list does), fill it in and submit it; the stand-in
 * FMS portal stores the submission and the kit tells the app the form was sent.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class FormDetailsJobTest {
    private StandInServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        FmsApplication.INSTANCE.initWith(RuntimeEnvironment.getApplication(), new EventFormListener() {
            @Override
            public void formViewed(String formId, boolean isSpecialForm, boolean isFromListView, boolean isFromCalendar) {
                events.add("viewed " + formId);
            }

            @Override
            public void formSuccessfullySubmitted(String formId, boolean isContactForm, boolean isFromListView, boolean isFromCalendar) {
                events.add("submitted " + formId);
            }
        });
    }

    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fillsInAndSubmitsAnEventForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormDetailsActivity.class)
                .putExtra(Constants.argFormId, "form-event-picnic")
                .putExtra(Constants.argFormName, "Harbor Picnic")
                .putExtra(Constants.argUserToken, "user-token")
                .putExtra(Constants.argFmsClientId, "fms-client-8813")
                .putExtra(Constants.fromListView, true);
        ActivityController<FormDetailsActivity> controller = Robolectric.buildActivity(FormDetailsActivity.class, intent).setup();
        FormDetailsActivity activity = controller.get();

        View submit = activity.findViewById(R.id.submitFormButton);
        settleUntil(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertTrue(events.contains("viewed form-event-picnic"));

        View name = activity.findViewById(R.id.formContentLayout).findViewWithTag("p-name");
        ((EditText) name.findViewById(R.id.personNameFirstName)).setText("Sam");
        ((EditText) name.findViewById(R.id.personNameLastName)).setText("Rivera");
        View guests = activity.findViewById(R.id.formContentLayout).findViewWithTag("p-guests");
        ((EditText) guests.findViewById(R.id.editableTextInputEditText)).setText("3");
        View bring = activity.findViewById(R.id.formContentLayout).findViewWithTag("p-bring");
        RadioGroup group = (RadioGroup) ((android.view.ViewGroup) bring).getChildAt(1);
        ((RadioButton) group.getChildAt(1)).setChecked(true);

        submit.performClick();
        settleUntil(() -> !server.stored("submissions").isEmpty() && events.contains("submitted form-event-picnic"));

        List<JsonElement> stored = server.stored("submissions");
        assertEquals(1, stored.size());
        JsonObject submission = stored.get(0).getAsJsonObject();
        assertEquals("form-event-picnic", submission.get("formId").getAsString());
        String values = submission.get("submissionValues").toString();
        assertTrue(values, values.contains("Sam") && values.contains("Rivera") && values.contains("A dessert"));
        assertTrue(events.contains("submitted form-event-picnic"));
        assertNotNull(activity);
    }
}
