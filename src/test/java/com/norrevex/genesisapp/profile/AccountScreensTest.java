/*
 * Drives the legacy giving account end to end under Robolectric by building real activities,
 * filling their fields and clicking their buttons. Each test then waits on the screen finishing, a
 * toast or a list's item count before it checks anything. Results are checked in two places: the
 * UserSession reloaded from the context and the StandInServer's named stores or request log. A
 * test therefore proves both the app side and the server side of a step. Tests that need a
 * signed-in user first run the sign-in helper and wait for that screen to finish before opening
 * anything else.
 */
package com.norrevex.genesisapp.profile;

import static com.norrevex.genesisapp.profile.AccountsTestSupport.EMAIL;
import static com.norrevex.genesisapp.profile.AccountsTestSupport.PASSWORD;
import static com.norrevex.genesisapp.profile.AccountsTestSupport.requestsTo;
import static com.norrevex.genesisapp.profile.AccountsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.giving.GiftsHistoryFragment;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.services.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/**
 * The legacy giving account, one test a job, each through the app's own screens against the stand-in server (the
 * church served without SCCRM, so the legacy giving account is used): sign in and reset the
 * password, create an account and edit it, the profile hub with logout, the payment methods, the
 * giving history.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountScreensTest {

    /**
     * Server returned by the shared startApp helper; tests read its named stores and request
     * counts to confirm what the screens sent.
     */
    private StandInServer server;
    /**
     * Robolectric's application context, used to build intents, read string resources and load the
     * saved UserSession.
     */
    private Context context;

    @Before
    public void startApp() throws Exception {
        server = AccountsTestSupport.startApp();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * setup takes the activity through create, start, resume and visible, so its views are laid
     * out and clickable on return. The controller is dropped, which is why the payment test builds
     * its own when it needs to pause and resume.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        return c.get();
    }

    private SignInActivity signIn(String email, String password) {
        SignInActivity a = open(SignInActivity.class, new Intent(context, SignInActivity.class));
        ((EditText) a.findViewById(R.id.emailTextInputEditText)).setText(email);
        ((EditText) a.findViewById(R.id.passwordTextInputEditText)).setText(password);
        // The click only starts sign-in and this helper returns at once. Callers must wait on
        // isFinishing or a toast, because the result arrives asynchronously.
        a.findViewById(R.id.signInButton).performClick();
        return a;
    }

    @Test
    public void signInWithEmailAndPasswordClosesTheScreenSignedIn() {
        SignInActivity a = signIn(EMAIL, PASSWORD);
        // The screen finishes only after both sign-in steps, so waiting on isFinishing, bounded at
        // 15000 ms, avoids racing the calls.
        assertTrue("the screen closes once both steps signed in", waitFor(a::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // Reloaded through UserSession.load, so the checks cover the session the rest of the app
        // reads, not the activity's fields.
        UserSession session = UserSession.load(context);
        assertTrue(session.isLoggedIn());
        assertEquals(5101, session.user.pid);
        assertEquals(40721, session.organization.churchid);
        assertNotNull("the ET token of the second step", session.etToken);
        // The saved payment methods arrive as part of sign-in, before the payment screen is ever
        // opened.
        assertEquals(2, session.paymentMethods.size());
        assertEquals("Visa ending 1111", session.paymentMethods.get(0).getMethodName());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        SignInActivity a = signIn(EMAIL, "not-the-password");
        // The failure shows only as a toast, so the test waits up to 10000 ms for the latest toast
        // text to equal the login_fail string.
        assertTrue(waitFor(() -> context.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The screen stays open for a retry, and no session is saved.
        assertFalse(a.isFinishing());
        assertFalse(UserSession.load(context).isLoggedIn());
    }

    @Test
    public void forgotPasswordSendsTheResetForAKnownEmailOnly() {
        SignInActivity a = open(SignInActivity.class, new Intent(context, SignInActivity.class));
        a.findViewById(R.id.forgotPassword).performClick();
        // The forgot-password click opens a MaterialDialog; ShadowDialog returns the most recent
        // one so its custom view can be searched.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText email = dialog.getView().findViewById(R.id.txtEmailAddress);
        TextView success = dialog.getView().findViewById(R.id.txtSuccess);
        TextView error = dialog.getView().findViewById(R.id.txtError);

        // The unknown address goes first. The dialog must still be open after that failure,
        // because the same dialog and views are reused for the second try.
        email.setText("nobody@example.org");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
        assertTrue(error.getText().toString().contains("No account"));

        // The known address on the same dialog shows the success view instead, and the server's
        // passwordResets store gains an entry keyed by that address.
        email.setText(EMAIL);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(waitFor(() -> success.getVisibility() == View.VISIBLE, 10000));
        assertEquals(context.getString(R.string.password_reset_success), success.getText().toString());
        assertTrue(server.store("passwordResets").containsKey(EMAIL));
    }

    @Test
    public void createAnAccountThenEditIt() {
        // With argIsSignUpView true the form creates an account; false, used further down, opens
        // it to edit the signed-in one.
        Intent intent = new Intent(context, SignUpActivity.class).putExtra(Constants.argIsSignUpView, true);
        SignUpActivity a = open(SignUpActivity.class, intent);
        type(a, R.id.firstNameEditText, "Nia");
        type(a, R.id.lastNameEditText, "Park");
        type(a, R.id.addressEditText, "1 Main Street");
        type(a, R.id.zipcodeEditText, "98225");
        type(a, R.id.emailEditText, "nia.park@example.org");
        type(a, R.id.passwordEditText, "a-long-password");
        type(a, R.id.cPasswordEditText, "a-long-password");
        type(a, R.id.pinEditText, "2468");
        type(a, R.id.cPinEditText, "2468");
        // Submit both creates the account and signs in with it, so the screen finishes only after
        // both calls.
        a.findViewById(R.id.submitButton).performClick();
        assertTrue("created, then signed in with the new account", waitFor(a::isFinishing, 15000));
        UserSession session = UserSession.load(context);
        assertTrue(session.isLoggedIn());
        assertEquals("nia.park@example.org", session.username);
        assertNotNull(session.etToken);

        // edit: the form opens filled in; a new last name is saved on the server and in the session
        SignUpActivity edit = open(SignUpActivity.class, new Intent(context, SignUpActivity.class).putExtra(Constants.argIsSignUpView, false));
        // Edit mode fills the fields from the saved account and disables the email field. The
        // server keys stored accounts by that email, as the lookup at the end shows.
        assertEquals("Park", ((EditText) edit.findViewById(R.id.lastNameEditText)).getText().toString());
        assertFalse(edit.findViewById(R.id.emailEditText).isEnabled());
        type(edit, R.id.lastNameEditText, "Park-Lee");
        edit.findViewById(R.id.submitButton).performClick();
        assertTrue(waitFor(edit::isFinishing, 15000));
        // The change is checked twice: in the reloaded session and in the server's stored account
        // record.
        assertEquals("Park-Lee", UserSession.load(context).user.lname);
        JsonObject stored = server.store("accounts").get("nia.park@example.org").getAsJsonObject();
        assertEquals("Park-Lee", stored.get("lname").getAsString());
    }

    @Test
    public void anAccountIsNotCreatedTwice() {
        Intent intent = new Intent(context, SignUpActivity.class).putExtra(Constants.argIsSignUpView, true);
        SignUpActivity a = open(SignUpActivity.class, intent);
        type(a, R.id.firstNameEditText, "Dana");
        type(a, R.id.lastNameEditText, "Whitfield");
        type(a, R.id.addressEditText, "14 Chuckanut Drive");
        type(a, R.id.zipcodeEditText, "98225");
        // EMAIL already has an account, so submit is refused with the exact server message as a
        // toast, and the screen stays open.
        type(a, R.id.emailEditText, EMAIL);
        type(a, R.id.passwordEditText, "another-password");
        type(a, R.id.cPasswordEditText, "another-password");
        type(a, R.id.pinEditText, "1111");
        type(a, R.id.cPinEditText, "1111");
        a.findViewById(R.id.submitButton).performClick();
        assertTrue(waitFor(() -> "User already exists, cannot create account.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(a.isFinishing());
    }

    @Test
    public void theProfileHubOpensPaymentMethodsAndLogsOut() {
        assertTrue(waitFor(signIn(EMAIL, PASSWORD)::isFinishing, 15000));
        ProfileActivity p = open(ProfileActivity.class, new Intent(context, ProfileActivity.class));

        p.findViewById(R.id.editPaymentMethods).performClick();
        // getNextStartedActivity pops recorded intents in order without launching them, so each
        // click is matched to the intent it started.
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());

        p.findViewById(R.id.editProfileImageButton).performClick();
        next = shadowOf(p).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        // The default given is true, so reading false proves the hub set the edit-mode extra
        // explicitly.
        assertFalse(next.getBooleanExtra(Constants.argIsSignUpView, true));

        // Clicking the menu item with id 212 finishes the hub with result code 22 and clears the
        // saved session, username included, as the following asserts show.
        assertTrue(shadowOf(p).clickMenuItem(212));
        assertEquals(22, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
        UserSession session = UserSession.load(context);
        assertFalse(session.isLoggedIn());
        assertEquals(null, session.username);
    }

    @Test
    public void paymentMethodsListTheSavedOnesAndANewCardIsThenListed() {
        assertTrue(waitFor(signIn(EMAIL, PASSWORD)::isFinishing, 15000));
        // Keeps the controller, unlike open, so this screen can be paused and resumed after the
        // new card is added.
        ActivityController<PaymentActivity> c = Robolectric.buildActivity(PaymentActivity.class, new Intent(context, PaymentActivity.class)).setup();
        RecyclerView list = c.get().findViewById(R.id.methodsList);
        // one recurring gift, the header, two saved methods, the add row
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5, 10000));

        // The details screen is opened directly, with CC passed by its enum ordinal and the title
        // as a string resource id.
        Intent add = new Intent(context, PaymentMethodDetailsActivity.class)
                .putExtra(Constants.argPaymentMethodType, KitUtils.PaymentType.CC.ordinal())
                .putExtra(Constants.argTitle, R.string.add_new_payment_method);
        PaymentMethodDetailsActivity d = open(PaymentMethodDetailsActivity.class, add);
        type(d, R.id.txtAccountNumber, "4111111111111112");
        d.findViewById(R.id.submitButton).performClick();
        // The toast is read without waiting, so the number is rejected on the click itself, before
        // any server call, and the screen stays open.
        assertEquals("Card number is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());

        // The same screen is reused with a number it accepts; submit then reaches the server and
        // the screen finishes.
        type(d, R.id.txtAccountNumber, "5454545454545454");
        d.findViewById(R.id.submitButton).performClick();
        assertTrue(waitFor(d::isFinishing, 10000));

        // Pausing and resuming the kept controller lets the list update, and the count goes from 5
        // to 6 with the new card.
        c.pause().resume();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 6, 10000));
        assertEquals(3, UserSession.load(context).paymentMethods.size());
        // The new card is third, at index 2, and is kept masked. Of its 16 digits the first four
        // and last four stay and the middle eight become x, so 5454545454545454 reads
        // 5454xxxxxxxx5454.
        assertEquals("5454xxxxxxxx5454", UserSession.load(context).paymentMethods.get(2).getCardNumber());
    }

    @Test
    public void givingHistoryListsTheAccountsGifts() {
        assertTrue(waitFor(signIn(EMAIL, PASSWORD)::isFinishing, 15000));
        // ProfileActivity is used only as a host. commitNow adds the fragment to the content view
        // synchronously, so getView is non-null on the next line.
        ProfileActivity host = open(ProfileActivity.class, new Intent(context, ProfileActivity.class));
        GiftsHistoryFragment history = GiftsHistoryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        RecyclerView gifts = history.getView().findViewById(R.id.giftsList);
        assertTrue(waitFor(() -> gifts.getAdapter().getItemCount() == 3, 10000));
        // Exactly one call reaches the history endpoint, so filling the three-item list makes no
        // repeat request.
        assertEquals(1, requestsTo(server, "account/historyList"));
    }

    /**
     * Replaces the field's whole text; the cast fails if the id does not name an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
