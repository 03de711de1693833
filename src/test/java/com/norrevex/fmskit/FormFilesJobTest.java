/*
 * Robolectric tests of the two upload fields on the form-event-retreat form. setUp starts and
 * resets StandInServer, registers an EventFormListener that ignores its callbacks, opens
 * FormDetailsActivity and waits for the submit button, so each test begins on a built form. One
 * test answers the file picker's intent with a local PDF, and the other draws a stroke on the
 * signature pad and saves it. Both then wait for the row's fileUrl text to fill in and check the
 * row along with the first record the server stored under uploads.
 */
package com.norrevex.fmskit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.norrevex.fmskit.activities.FormDetailsActivity;
import com.norrevex.fmskit.interfaces.EventFormListener;
import com.norrevex.fmskit.list.SignatureFragment;
import com.norrevex.fmskit.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * Jobs: on the Family Retreat form, a file the member picks uploads to the portal and stays as the
 * field's answer; a signature drawn on the pad uploads the same way.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class FormFilesJobTest {
    private StandInServer server;
    /**
     * Built in setUp and shared by row() and both tests.
     */
    private FormDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        // The callbacks are left empty because these tests assert only on views and stored
        // uploads.
        FmsApplication.INSTANCE.initWith(RuntimeEnvironment.getApplication(), new EventFormListener() {
            @Override
            public void formViewed(String formId, boolean isSpecialForm, boolean isFromListView, boolean isFromCalendar) {
            }

            @Override
            public void formSuccessfullySubmitted(String formId, boolean isContactForm, boolean isFromListView, boolean isFromCalendar) {
            }
        });
        // The form id selects the form whose rows r-waiver and r-signature the tests look up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormDetailsActivity.class)
                .putExtra(Constants.argFormId, "form-event-retreat")
                .putExtra(Constants.argFormName, "Family Retreat 2027")
                .putExtra(Constants.argUserToken, "user-token")
                .putExtra(Constants.argFmsClientId, "fms-client-8813")
                .putExtra(Constants.fromListView, true);
        activity = Robolectric.buildActivity(FormDetailsActivity.class, intent).setup().get();
        View submit = activity.findViewById(R.id.submitFormButton);
        // Waiting here means the field rows exist by the time a test looks them up by tag.
        settleUntil(() -> submit.getVisibility() == View.VISIBLE);
    }

    /**
     * Loops for at most 15 s of real time, sleeping 50 ms each round, so there are about 300
     * rounds at most. At 100 ms of looper time per round, that can advance the looper clock by up
     * to about 30 s. It returns without failing on timeout.
     */
    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a field row by its tag, which is the field id, for example "r-waiver"; findViewWithTag
     * returns null if no row has that tag.
     */
    private View row(String fieldId) {
        return activity.findViewById(R.id.formContentLayout).findViewWithTag(fieldId);
    }

    @Test
    public void aPickedFileUploadsAndBecomesTheAnswer() throws Exception {
        // Tapping the upload area starts a picker for result; the test takes that intent rather
        // than letting any picker run.
        row("r-waiver").findViewById(R.id.uploadConstraintLayout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        // The path is resolved against the working directory the tests run in, so the file must
        // exist there.
        File pdf = new File("stubs/data/files/medical-form.pdf").getAbsoluteFile();
        // Delivers RESULT_OK with the file's Uri to the activity as the picker's answer, which is
        // what starts the upload.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        TextView fileUrl = row("r-waiver").findViewById(R.id.fileUrl);
        // fileUrl stays empty until the upload's reply is handled, so non-empty text marks that
        // the upload has completed.
        settleUntil(() -> fileUrl.getText().length() > 0);

        assertTrue(fileUrl.getText().toString(), fileUrl.getText().toString().endsWith("/medical-form.pdf"));
        // The row also shows the picked file's name on its own, taken from the end of the Uri.
        assertEquals("medical-form.pdf", ((TextView) row("r-waiver").findViewById(R.id.filenameText)).getText().toString());
        JsonObject stored = server.stored("uploads").get(0).getAsJsonObject();
        // The stored size matching the local file's length shows the whole file was sent; get(0)
        // relies on this being the only upload since reset.
        assertEquals(pdf.length(), stored.get("size").getAsLong());
    }

    @Test
    public void aDrawnSignatureUploadsAndIsShown() throws Exception {
        View signature = row("r-signature");
        ((EditText) signature.findViewById(R.id.fullName)).setText("Laura Bennett");
        // The Draw option is selected first; the tap on the signature area that follows then opens
        // SignatureFragment, found by its TAG.
        signature.findViewById(R.id.drawRB).performClick();
        signature.findViewById(R.id.signatureConstraintLayout).performClick();
        settleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(SignatureFragment.Companion.getTAG()) != null);

        // The pad lives in the dialog fragment's own view, not in the activity's layout, so it is
        // looked up there.
        View pad = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SignatureFragment.Companion.getTAG()))
                .requireView().findViewById(R.id.signaturePad);
        // One stroke: down at (40,40), move to (60,120), up at (80,200) over 40 ms, all sharing
        // the same down time t, which gives the pad ink to save.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 80, 200, 0));
        ((View) pad.getParent()).findViewById(R.id.saveButton).performClick();
        // As with the file row, fileUrl fills in only after the saved signature has been uploaded.
        TextView fileUrl = signature.findViewById(R.id.fileUrl);
        settleUntil(() -> fileUrl.getText().length() > 0);

        // The signature is uploaded as an image named signature.jpg and is then shown in the row's
        // signatureImageView.
        assertTrue(fileUrl.getText().toString(), fileUrl.getText().toString().endsWith("/signature.jpg"));
        assertEquals(View.VISIBLE, signature.findViewById(R.id.signatureImageView).getVisibility());
        JsonObject stored = server.stored("uploads").get(0).getAsJsonObject();
        assertEquals("signature.jpg", stored.get("name").getAsString());
    }
}
