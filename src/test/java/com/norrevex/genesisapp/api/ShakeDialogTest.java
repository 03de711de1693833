package com.norrevex.genesisapp.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.genesisapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The hidden environment switcher: the name typed in ShakeDialog is stored by
 * Endpoints.setEnvironment and is what the next start reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeDialogTest {

    /**
     * Drives the dialog as a user would: shake, type the name, press the positive button. The main
     * looper is idled so work the click posted has run before the caller asserts.
     */
    private MaterialDialog chooseEnvironment(String name) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShakeDialog.onShake(activity);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void chosenEnvironmentIsStoredAndReadAtTheNextStart() {
        // The name is typed in lower case, yet it selects BETA and the toast shows the enum name.
        chooseEnvironment("beta");

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("BETA", ShadowToast.getTextOfLatestToast());
        // what a new start reads: the stored name, resolved to that environment's hosts
        Endpoints.Endpoint next = Endpoints.getEnvironment(context);
        assertEquals(Endpoints.Environment.BETA, next.environment);
        assertEquals("https://beta.service-a.example/api/", next.genesisUrl);
    }

    @Test
    public void anUnknownNameFallsBackToProduction() {
        // A name that matches no environment still resolves, to PROD, when it is read back.
        chooseEnvironment("nowhere");

        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Endpoints.Environment.PROD, Endpoints.getEnvironment(context).environment);
        // production is shown by the app's title, not its enum name
        assertEquals(context.getString(R.string.ministry_one_title), ShadowToast.getTextOfLatestToast());
    }
}
