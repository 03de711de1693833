/*
 * Drives the SCCRM sign-in view models without screens, recording each one's view states and
 * waiting for the first state past its in-progress one. Outcomes are checked against the persisted
 * Settings and the StandInServer's stores. Those stores include the one-time codes the server
 * generated, which the test reads back instead of receiving a message. Setup resets the server,
 * initialises WorkManager once and sets the host domain before any call. The last two tests make
 * no network call and check the auth-failure rule and the login mapping on plain values.
 */
package com.norrevex.genesisapp.sccrm.signin;

import static stubs.States.await;
import static stubs.States.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import mb.android.kits.sccrm.SimpleChurchApplication;
import mb.android.kits.sccrm.checkin.net.CallState;
import mb.android.kits.sccrm.network.AuthUtil;
import mb.android.kits.sccrm.session.GetMetaDataProvider;
import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.signin.entities.OtcContactType;
import mb.android.kits.sccrm.signin.entities.PermissionsContainer;
import mb.android.kits.sccrm.signin.net.LoginDataMapper;
import mb.android.kits.sccrm.signin.net.response.LoginDataResponse;
import mb.android.kits.sccrm.signin.viewModels.FindUserByContactMethodViewModel;
import mb.android.kits.sccrm.signin.viewModels.SigninWithCredentialsViewModel;
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeAnswerViewModel;
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeQuestionViewModel;
import mb.android.kits.sccrm.signin.viewState.LoginWithCredentialsViewState;
import mb.android.kits.sccrm.signin.viewState.MatchedFoundUserViewState;
import mb.android.kits.sccrm.signin.viewState.ValidateCodeAnswerViewState;
import mb.android.kits.sccrm.signin.viewState.ValidateCodeQuestionViewState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.StandInServer;

/**
 * Signing in to the church's SCCRM account through the sign-in screens' view models, against the
 * stand-in server (stubs/data/sccrm.json): by a one-time code, by username and password, password
 * reset; then the rules: wrong code or password refused, auth failure codes, the view states'
 * transitions and the login mapping.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SccrmSignInTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        try {
            // WorkManager may be initialised only once per process, so a repeat from the
            // application or an earlier test is caught and ignored.
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        } catch (IllegalStateException alreadyInitialized) {
            // the application or an earlier test did it
        }
        SimpleChurchApplication.INSTANCE.newHostDomain("gracefairhaven");
    }

    /** Email match, a code sent (read from what the server sent), signed in with it. */
    @Test
    public void signInByEmailAndOneTimeCode() {
        FindUserByContactMethodViewModel find = new FindUserByContactMethodViewModel();
        List<MatchedFoundUserViewState> found = record(find.getViewState());
        // An email with an empty phone is valid input, and getCode then looks the person up by
        // that email.
        assertTrue(find.validInputs("laura.bennett@mail.example", ""));
        find.getCode("laura.bennett@mail.example", "");
        MatchedFoundUserViewState state = await(found, s -> !(s instanceof MatchedFoundUserViewState.MatchedFoundUserInProgress));
        assertTrue(String.valueOf(state), state instanceof MatchedFoundUserViewState.UniqueUserFound);
        MatchedFoundUserViewState.UniqueUserFound user = (MatchedFoundUserViewState.UniqueUserFound) state;
        assertEquals(1001, user.getUid());
        assertTrue(user.getOtcContactType() instanceof OtcContactType.PhoneCellAndMail);

        ValidateCodeQuestionViewModel question = new ValidateCodeQuestionViewModel();
        // The uid found above must be passed on, since the code is sent to and checked for that
        // person.
        question.setPassedUid(user.getUid());
        List<ValidateCodeQuestionViewState> sent = record(question.getViewState());
        question.sendCode(false);
        assertEquals(ValidateCodeQuestionViewState.CodeSuccessfullySent.INSTANCE,
                await(sent, s -> s != ValidateCodeQuestionViewState.SendingCodeInProgress.INSTANCE));
        // The server keeps the code it generated under the uid as a string key; reading it here
        // replaces receiving it by phone or mail.
        JsonElement code = server.store("otc").get("1001");
        assertNotNull("the stand-in sent a code", code);

        ValidateCodeAnswerViewModel answer = new ValidateCodeAnswerViewModel(app);
        answer.setPassedUid(user.getUid());
        List<ValidateCodeAnswerViewState> login = record(answer.getViewState());
        answer.sendCode(code.getAsString());
        ValidateCodeAnswerViewState done = await(login, s -> s != ValidateCodeAnswerViewState.LoginWithCodeInProgress.INSTANCE);
        // Success also saves the session: Settings then holds uid 1001 and a session id the server
        // knows.
        assertTrue(String.valueOf(done), done instanceof ValidateCodeAnswerViewState.LoginWithCodeSuccess);

        Settings settings = Settings.Companion.load(app);
        assertTrue(settings.isLoggedIn());
        assertEquals(1001, settings.getCurrentUserUID());
        assertTrue(server.store("sessions").containsKey(settings.getSessionID()));
    }

    /** A wrong code is refused by the server, and a code is good for one sign-in only. */
    @Test
    public void wrongOrUsedCodeIsRefused() {
        // no such person: sending the code fails and the screen leaves its spinner
        ValidateCodeQuestionViewModel nobody = new ValidateCodeQuestionViewModel();
        // uid 999999 matches no one, so sending fails with ShowError and the spinner state ends.
        nobody.setPassedUid(999999);
        List<ValidateCodeQuestionViewState> refused = record(nobody.getViewState());
        nobody.sendCode(false);
        assertTrue(await(refused, s -> s != ValidateCodeQuestionViewState.SendingCodeInProgress.INSTANCE)
                instanceof ValidateCodeQuestionViewState.ShowError);

        ValidateCodeQuestionViewModel question = new ValidateCodeQuestionViewModel();
        question.setPassedUid(1001);
        List<ValidateCodeQuestionViewState> sent = record(question.getViewState());
        question.sendCode(true);
        await(sent, s -> s != ValidateCodeQuestionViewState.SendingCodeInProgress.INSTANCE);
        // A fresh code for 1001 is read from the server so that a wrong one can be derived from
        // it.
        int code = server.store("otc").get("1001").getAsInt();

        ValidateCodeAnswerViewModel answer = new ValidateCodeAnswerViewModel(app);
        answer.setPassedUid(1001);
        List<ValidateCodeAnswerViewState> states = record(answer.getViewState());
        // The wrong code is the real one plus one, with 999999 wrapping to 100000 so the guess
        // stays six digits; a code of 123456 gives 123457.
        answer.sendCode(String.valueOf(code == 999999 ? 100000 : code + 1));
        assertTrue(await(states, s -> s != ValidateCodeAnswerViewState.LoginWithCodeInProgress.INSTANCE)
                instanceof ValidateCodeAnswerViewState.ShowError);
        assertFalse(Settings.Companion.load(app).isLoggedIn());

        // not a number: refused without a call
        states.clear();
        int calls = server.requests().size();
        // A non-numeric code fails at once: ShowError is already the first state with no await,
        // and the server's request count is unchanged.
        answer.sendCode("abc");
        assertTrue(states.get(0) instanceof ValidateCodeAnswerViewState.ShowError);
        assertEquals(calls, server.requests().size());

        states.clear();
        // The real code then signs in, and sending it again is refused, so each code works once.
        answer.sendCode(String.valueOf(code));
        assertTrue(await(states, s -> s != ValidateCodeAnswerViewState.LoginWithCodeInProgress.INSTANCE)
                instanceof ValidateCodeAnswerViewState.LoginWithCodeSuccess);
        states.clear();
        answer.sendCode(String.valueOf(code));
        assertTrue(await(states, s -> s != ValidateCodeAnswerViewState.LoginWithCodeInProgress.INSTANCE)
                instanceof ValidateCodeAnswerViewState.ShowError);
    }

    /** Unknown contact, or a contact two people share: not a unique user, so the full form follows. */
    @Test
    public void noUniqueMatchLeadsToSignUp() {
        FindUserByContactMethodViewModel find = new FindUserByContactMethodViewModel();
        List<MatchedFoundUserViewState> states = record(find.getViewState());
        // Neither an unknown email nor one two people share gives a unique user, so both end in
        // UniqueUserNotFound.
        find.getCode("nobody@mail.example", "");
        assertTrue(await(states, s -> !(s instanceof MatchedFoundUserViewState.MatchedFoundUserInProgress))
                instanceof MatchedFoundUserViewState.UniqueUserNotFound);
        states.clear();
        find.getCode("shared.family@mail.example", "");
        assertTrue(await(states, s -> !(s instanceof MatchedFoundUserViewState.MatchedFoundUserInProgress))
                instanceof MatchedFoundUserViewState.UniqueUserNotFound);
        // by phone, whatever its formatting
        states.clear();
        // Lookup by phone alone, with the email empty, finds uid 1010.
        find.getCode("", "508-555-0177");
        MatchedFoundUserViewState byPhone = await(states, s -> !(s instanceof MatchedFoundUserViewState.MatchedFoundUserInProgress));
        assertEquals(1010, ((MatchedFoundUserViewState.UniqueUserFound) byPhone).getUid());
    }

    /** Username and password; a wrong password is refused; password reset by username. */
    @Test
    public void signInWithCredentialsAndResetPassword() {
        SigninWithCredentialsViewModel vm = new SigninWithCredentialsViewModel(app);
        List<LoginWithCredentialsViewState> states = record(vm.getViewState());

        // A wrong password ends in ShowError and leaves Settings signed out.
        vm.login("lbennett", "wrong-password");
        assertTrue(await(states, s -> s != LoginWithCredentialsViewState.LoginWithCredentialsInProgress.INSTANCE)
                instanceof LoginWithCredentialsViewState.ShowError);
        assertFalse(Settings.Companion.load(app).isLoggedIn());

        states.clear();
        vm.login("lbennett", "harbor-light");
        assertTrue(await(states, s -> s != LoginWithCredentialsViewState.LoginWithCredentialsInProgress.INSTANCE)
                instanceof LoginWithCredentialsViewState.LoginWithCredentialsCodeSuccess);
        assertEquals(1001, Settings.Companion.load(app).getCurrentUserUID());

        states.clear();
        // Reset goes by username. The server records one reset, and an unknown username ends in
        // ShowPasswordResetError instead.
        vm.passwordReset("lbennett");
        assertTrue(await(states, s -> !(s instanceof LoginWithCredentialsViewState.ResetPasswordLoading))
                instanceof LoginWithCredentialsViewState.ResetPasswordSuccess);
        assertEquals(1, server.store("resets").size());

        states.clear();
        vm.passwordReset("no-such-user");
        assertTrue(await(states, s -> !(s instanceof LoginWithCredentialsViewState.ResetPasswordLoading))
                instanceof LoginWithCredentialsViewState.ShowPasswordResetError);
    }

    /** The session's metadata comes back with the permissions; a session the server doesn't know is an auth failure. */
    @Test
    public void metadataNeedsAKnownSession() throws Exception {
        SigninWithCredentialsViewModel vm = new SigninWithCredentialsViewModel(app);
        List<LoginWithCredentialsViewState> states = record(vm.getViewState());
        // Signs in as a different member, uid 1010, to get a live session id; the await ensures
        // sign-in finished before Settings is read.
        vm.login("dokafor", "quiet-waters");
        await(states, s -> s != LoginWithCredentialsViewState.LoginWithCredentialsInProgress.INSTANCE);
        String session = Settings.Companion.load(app).getSessionID();

        List<CallState<?>> meta = new ArrayList<>();
        // The provider reports each CallState through a callback that returns Unit; Loading is
        // skipped to reach the result.
        new GetMetaDataProvider(session).requestData(s -> { meta.add(s); return kotlin.Unit.INSTANCE; });
        CallState<?> ok = await(meta, s -> s != CallState.Loading.INSTANCE);
        JSONObject data = (JSONObject) ((CallState.Success<?>) ok).getData();
        assertEquals(1010, data.getInt("uid"));
        // The metadata carries the uid and a permissions map, in which this member has ALL for
        // viewing members.
        assertEquals("ALL", data.getJSONObject("permissions").getJSONObject("perms").getString("view members"));

        meta.clear();
        // An unknown session id yields CallState.Error with getAuthFailure true.
        new GetMetaDataProvider("not-a-session").requestData(s -> { meta.add(s); return kotlin.Unit.INSTANCE; });
        CallState<?> refused = await(meta, s -> s != CallState.Loading.INSTANCE);
        assertTrue(refused instanceof CallState.Error);
        assertTrue(((CallState.Error) refused).getAuthFailure());
    }

    /** AuthUtil: 401 and 403 mean sign in again; other failures do not. */
    @Test
    public void authFailureCodes() {
        // Only 401 and 403 count as auth failures; 404, 500 and even 200 do not.
        assertTrue(AuthUtil.INSTANCE.isAuthFailure(401));
        assertTrue(AuthUtil.INSTANCE.isAuthFailure(403));
        assertFalse(AuthUtil.INSTANCE.isAuthFailure(404));
        assertFalse(AuthUtil.INSTANCE.isAuthFailure(500));
        assertFalse(AuthUtil.INSTANCE.isAuthFailure(200));
    }

    /** The login payload maps field for field into the permissions container. */
    @Test
    public void loginMapping() {
        // Builds the response by hand, so no server is involved. The mapper copies the names, uid,
        // session id, organisation name and admin flag one for one.
        LoginDataResponse response = new LoginDataResponse(
                new LoginDataResponse.Data("Laura", "Bennett", 1001, "s-1", "Grace Fellowship of Fairhaven", true), true);
        PermissionsContainer perms = new LoginDataMapper().map(response);
        assertEquals("Laura", perms.getFname());
        assertEquals("Bennett", perms.getLname());
        assertEquals(1001, perms.getUid());
        assertEquals("s-1", perms.getSession_id());
        assertEquals("Grace Fellowship of Fairhaven", perms.getOrg_name());
        assertTrue(perms.isAdmin());
    }
}
