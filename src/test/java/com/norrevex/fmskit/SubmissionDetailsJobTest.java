/*
 * Fetches one client's submissions through FMSKitServices on a real Volley queue, then opens the
 * first one in SubmissionDetailsActivity and checks that its answers are rendered and disabled.
 * The callback's map lands in an AtomicReference, which the test polls while advancing the main
 * looper, because Volley delivers its responses there. A second launch rebuilds the submission
 * JSON with an entry that has no fieldId placed first and a p-bring answer appended, then reads
 * back which radio options the content layout lists and which one is checked.
 */
package com.norrevex.fmskit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.volley.toolbox.Volley;
import com.norrevex.fmskit.activities.SubmissionDetailsActivity;
import com.norrevex.fmskit.models.SubmissionObject;
import com.norrevex.fmskit.services.FMSKitServices;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.Endpoints;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.StandInServer;

/**
 * Job: the user's past registrations ("My Events") come from the portal, and one opens read-only
 * with the answers that were sent.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class SubmissionDetailsJobTest {

    /**
     * The suppression covers the cast of the map's data entry to List<SubmissionObject>, which the
     * compiler cannot check.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void listsTheUsersSubmissionsAndShowsOneReadOnly() throws Exception {
        StandInServer.start().reset();
        Application app = RuntimeEnvironment.getApplication();
        // Stays null until the response callback runs, so the loop below can use null as "not
        // answered yet".
        AtomicReference<HashMap<String, Object>> answer = new AtomicReference<>();
        FMSKitServices.getInstance().getSubmissionsForClient(Endpoints.getEnvironment(app), "user-token", "40721",
                answer::set, Volley.newRequestQueue(app));
        // The 15-second deadline ends the wait even if no answer comes, and assertNotNull then
        // fails instead of the test hanging.
        long end = System.currentTimeMillis() + 15000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            // idleFor moves the paused main looper's clock ahead by 100 ms and runs what is due,
            // which includes Volley's delivery; the sleep gives its network threads real time to
            // work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull(answer.get());
        // The success flag sits under successParam and the parsed list under dataParam.
        assertTrue((Boolean) answer.get().get(Constants.successParam));
        List<SubmissionObject> submissions = (List<SubmissionObject>) answer.get().get(Constants.dataParam);
        assertEquals(1, submissions.size());
        SubmissionObject picnic = submissions.get(0);
        assertEquals("Harbor Picnic", picnic.getFormTitle());
        assertTrue(picnic.getCategories().contains("events-cat-1"));

        // opened as the submissions list opens it
        Intent intent = new Intent(app, SubmissionDetailsActivity.class)
                .putExtra(Constants.argFormJsonObject, picnic.getFormObject().toString())
                .putExtra("SubmissionObject", picnic);
        // setup() takes the activity through create, start and resume, so the form is built before
        // any view is looked up.
        SubmissionDetailsActivity activity = Robolectric.buildActivity(SubmissionDetailsActivity.class, intent).setup().get();
        // Each rendered field carries its field id as its tag, here "p-name".
        View name = activity.findViewById(R.id.formContentLayout).findViewWithTag("p-name");
        EditText first = name.findViewById(R.id.personNameFirstName);
        assertEquals("Sam", first.getText().toString().trim());
        assertEquals("Rivera", ((EditText) name.findViewById(R.id.personNameLastName)).getText().toString().trim());
        assertFalse(first.isEnabled());

        // a value with no field id (a payment total) ahead of the answers leaves every option listed
        JSONObject withTotal = new JSONObject(picnic.getFormObject().toString());
        // The new array starts with the "total" entry, which has no fieldId, so it comes before
        // every copied answer.
        JSONArray values = new JSONArray().put(new JSONObject().put("key", "total").put("value", "0"));
        // JSONArray cannot insert at an index, so the original answers are copied one by one after
        // the total.
        for (int i = 0; i < withTotal.getJSONArray("submissionValues").length(); i++) values.put(withTotal.getJSONArray("submissionValues").get(i));
        // put returns the array itself, so the p-bring answer is appended before the array
        // replaces submissionValues.
        withTotal.put("submissionValues", values.put(new JSONObject().put("fieldId", "p-bring").put("key", "p-bring").put("value", "A dessert")));
        // Only the SubmissionObject extra is replaced; argFormJsonObject still carries the first
        // submission's form JSON.
        intent.putExtra("SubmissionObject", new SubmissionObject(withTotal));
        ViewGroup content = Robolectric.buildActivity(SubmissionDetailsActivity.class, intent).setup().get().findViewById(R.id.formContentLayout);
        List<String> options = new ArrayList<>();
        // Only direct RadioButton children of the content layout are collected, and a checked one
        // gets a "* " prefix.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RadioButton) {
                RadioButton option = (RadioButton) content.getChildAt(i);
                options.add((option.isChecked() ? "* " : "") + option.getText());
            }
        }
        // All three options are still listed in order, and the appended answer checks "A dessert"
        // only.
        assertEquals(Arrays.asList("A salad", "* A dessert", "Nothing"), options);
    }
}
