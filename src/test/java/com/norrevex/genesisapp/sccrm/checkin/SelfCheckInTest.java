/*
 * Runs the self check-in flow through its view models and two activities under Robolectric,
 * against StandInServer. signIn runs before each test and leaves the app signed in, with no
 * check-in state and no stored QR code. Tests record the states a view model emits, trigger a
 * call, and await the first recorded state that matches a predicate before asserting on it.
 * CurrentCheckinManager and the QR code's shared preferences carry state between steps. This
 * covers the selected station, the saved groups and the stored code, so the calls must run in the
 * order shown.
 */
package com.norrevex.genesisapp.sccrm.checkin;

import static stubs.States.await;
import static stubs.States.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.sermons.MediaListProviderTest;
import com.norrevex.genesisapp.widgets.NoPaddingArrayAdapter;

import mb.android.kits.sccrm.SimpleChurchApplication;
import mb.android.kits.sccrm.checkin.CurrentCheckinManager;
import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember;
import mb.android.kits.sccrm.checkin.entities.CheckinFamilyMember;
import mb.android.kits.sccrm.checkin.entities.Group;
import mb.android.kits.sccrm.checkin.entities.Station;
import mb.android.kits.sccrm.checkin.net.CallState;
import mb.android.kits.sccrm.checkin.net.CheckedInFamilyProvider;
import mb.android.kits.sccrm.checkin.viewModels.CheckInFamilyViewModel;
import mb.android.kits.sccrm.checkin.viewModels.PersonCheckInViewModel;
import mb.android.kits.sccrm.checkin.viewModels.StationCheckInViewModel;
import mb.android.kits.sccrm.checkin.viewStates.CheckinFamilyViewState;
import mb.android.kits.sccrm.checkin.viewStates.GroupsCheckInViewState;
import mb.android.kits.sccrm.checkin.viewStates.StationsViewState;
import mb.android.kits.sccrm.network.ConnectivityChecker;
import mb.android.kits.sccrm.service.QrCodeService;
import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.signin.viewModels.SigninWithCredentialsViewModel;
import mb.android.kits.sccrm.signin.viewState.LoginWithCredentialsViewState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.StandInServer;

/**
 * Self check-in as a signed-in member (Laura Bennett, family 501) through the check-in screens'
 * view models, against the stand-in server: stations, the family, groups for a person, checking
 * in, the QR code and its 90-minute limit, and the people then listed as checked in with badges.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelfCheckInTest {
    private StandInServer server;
    /**
     * The Robolectric application, used as context for view models, preferences and system
     * services.
     */
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // WorkManager.initialize throws IllegalStateException once WorkManager is set up, so a
        // repeat call is caught and ignored. The single-thread executor is used only when this
        // call is the first.
        try {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        } catch (IllegalStateException alreadyInitialized) {
            // the application or an earlier test did it
        }
        SimpleChurchApplication.INSTANCE.newHostDomain("gracefairhaven");
        // Without clearing the check-in state and stored code,
        // handleActiveQRCodeOrActiveCheckedIns could find a code left by another test. It would
        // then go to the badge screen instead of the stations.
        CurrentCheckinManager.INSTANCE.clearCurrentCheckinginState();
        new QrCodeService().clearCodeSharedPrefs();
        SigninWithCredentialsViewModel login = new SigninWithCredentialsViewModel(app);
        // Recording starts before login so every state emitted during the call is captured.
        List<LoginWithCredentialsViewState> states = record(login.getViewState());
        login.login("lbennett", "harbor-light");
        // Any state after the in-progress one that is not a code success fails setup, so no test
        // runs signed out.
        assertTrue(await(states, s -> s != LoginWithCredentialsViewState.LoginWithCredentialsInProgress.INSTANCE)
                instanceof LoginWithCredentialsViewState.LoginWithCredentialsCodeSuccess);
    }

    /** Job: nothing checked in and no QR code, so the stations that take self check-in are listed. */
    @Test
    public void stationsAreListed() {
        StationCheckInViewModel vm = new StationCheckInViewModel();
        List<StationsViewState> states = record(vm.getStationsViewState());
        vm.handleActiveQRCodeOrActiveCheckedIns();
        // Waits for either a result or an error; on an error the cast below throws
        // ClassCastException and the test fails.
        StationsViewState last = await(states, s -> s instanceof StationsViewState.StationsReturned || s instanceof StationsViewState.ShowError);
        // With nothing checked in and no code, the first state sends the screen on to the
        // stations.
        assertTrue(states.get(0) instanceof StationsViewState.ContinueToStations);
        List<Station> stations = ((StationsViewState.StationsReturned) last).getStations();
        assertEquals(2, stations.size());
        assertEquals("Main Lobby Kiosk", stations.get(0).getStationName());
        assertEquals(21, stations.get(0).getStationId());
    }

    /** Job: the family is listed; a child is given a group and a note, checked in, and then shown with a badge code. */
    @Test
    public void familyIsCheckedInAndListedWithBadges() throws Exception {
        // Station 21 is selected first because later calls read the selected station from
        // CurrentCheckinManager.
        CurrentCheckinManager.INSTANCE.stationSelected(21, "Main Lobby Kiosk");
        CheckInFamilyViewModel family = new CheckInFamilyViewModel(app);
        List<CheckinFamilyViewState> states = record(family.getCheckinFamilyViewState());
        family.getCheckInFamily();
        CheckinFamilyViewState shown = await(states, s -> s instanceof CheckinFamilyViewState.CheckinFamilyShowFamily);
        List<CheckinFamilyMember> members = ((CheckinFamilyViewState.CheckinFamilyShowFamily) shown).getCheckinFamilyMembers();
        assertEquals(4, members.size());

        PersonCheckInViewModel groupsVm = new PersonCheckInViewModel();
        List<GroupsCheckInViewState> groups = record(groupsVm.getGroupsViewState());
        // The person is passed as the string "1003" here, while saveGroups below takes the int
        // 1003.
        groupsVm.makeGroupsForPersonCall("1003");
        GroupsCheckInViewState returned = await(groups, s -> s instanceof GroupsCheckInViewState.GroupsReturned);
        Group elementary = ((GroupsCheckInViewState.GroupsReturned) returned).getGroups().get(0);
        assertEquals("Elementary (6-10)", elementary.getName());

        // The chosen group and note are held in CurrentCheckinManager for person 1003 before
        // storeSelfCheckin runs.
        CurrentCheckinManager.INSTANCE.saveGroups(1003, Collections.singletonList(elementary), "Peanut allergy", null);
        // Clearing drops the family-list states, so the await below sees only states from the
        // store call.
        states.clear();
        family.storeSelfCheckin(Settings.Companion.load(app).getCurrentUserUID());
        CheckinFamilyViewState stored = await(states, s -> s instanceof CheckinFamilyViewState.StoreSelfCheckinSuccessful
                || s instanceof CheckinFamilyViewState.ShowError);
        // String.valueOf(stored) puts the actual state into the failure message, e.g. a ShowError.
        assertTrue(String.valueOf(stored), stored instanceof CheckinFamilyViewState.StoreSelfCheckinSuccessful);

        // the QR code is the check-in's name, kept for 90 minutes
        QrCodeService qr = new QrCodeService();
        assertTrue(qr.hasStoredCodeWithinTimeLimit());
        String code = qr.getCodeFromSharedPrefs();
        // The stored QR code must match a key in the server's check-in store, tying the local code
        // to that check-in.
        assertTrue(server.store("checkins").containsKey(code));
        assertNotNull(qr.getQrCodeImageCodeOrNull());
        server.store("checkins").get(code).getAsJsonObject().addProperty("scanned", true); // the station's kiosk scans it

        List<CallState<?>> checkedIn = new ArrayList<>();
        // The callback collects each CallState and returns Unit because it implements a Kotlin
        // function type.
        new CheckedInFamilyProvider(new ConnectivityChecker((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)))
                .requestData(s -> { checkedIn.add(s); return kotlin.Unit.INSTANCE; });
        // Waits past Loading; a non-success state makes the cast below fail.
        CallState<?> done = await(checkedIn, s -> s != CallState.Loading.INSTANCE);
        @SuppressWarnings("unchecked")
        List<CheckedInFamilyMember> people = (List<CheckedInFamilyMember>) ((CallState.Success<?>) done).getData();
        // Only person 1003, the one checked in, is listed, with badge code ML-101 and group 403.
        assertEquals(1, people.size());
        assertEquals(1003, people.get(0).getUid());
        assertEquals("ML-101", people.get(0).getCode());
        assertEquals(403, people.get(0).getGroup().getGroupId());

        // everyone on the code is checked in: the stations screen goes to the badges, the code is spent
        StationCheckInViewModel stationsVm = new StationCheckInViewModel();
        List<StationsViewState> stationStates = record(stationsVm.getStationsViewState());
        stationsVm.handleActiveQRCodeOrActiveCheckedIns();
        // A predicate that is always true makes await return the first recorded state. With every
        // person on the code checked in, that state is LoadBadgeScreen, and the stored code is
        // then cleared.
        assertTrue(await(stationStates, s -> true) instanceof StationsViewState.LoadBadgeScreen);
        assertFalse(qr.hasStoredCode());

        // the badges screen shows the code beside its label
        Intent withConfig = new Intent(app, CheckInCompleteActivity.class).putExtra(Constants.argAppConfig, MediaListProviderTest.loadConfig());
        CheckInCompleteActivity badges = Robolectric.buildActivity(CheckInCompleteActivity.class, withConfig).setup().get();
        TextView number = badges.findViewById(R.id.badgeNumber);
        // Awaiting on a one-item list of the view polls until the badge number has text.
        await(Collections.singletonList(number), v -> v.getText().length() > 0);
        assertEquals("ML-101", number.getText().toString());
        assertEquals("Badge code", ((TextView) badges.findViewById(R.id.badgeLabel)).getText().toString());
    }

    /** Job: a child added from the people screen's "+ Add a person" joins the family and is listed to check in. */
    @Test
    public void addedPersonIsListedToCheckIn() {
        CurrentCheckinManager.INSTANCE.stationSelected(21, "Main Lobby Kiosk");
        // The screen is built without intent extras; the station selected above is read from
        // CurrentCheckinManager.
        CheckInAddPersonActivity screen = Robolectric.buildActivity(CheckInAddPersonActivity.class).setup().get();
        Spinner relationship = screen.findViewById(R.id.relationshipSpinner);
        relationship.setSelection(2); // Child
        shadowOf(Looper.getMainLooper()).idle();
        // a church's white text colour is kept, not taken for "no colour given"
        TextView row = (TextView) new NoPaddingArrayAdapter<>(screen, android.R.layout.simple_spinner_item, List.of("Child"), Color.WHITE).getView(0, null, relationship);
        assertEquals(Color.WHITE, row.getCurrentTextColor());
        String[][] form = {{"firstNameInput", "Noah"}, {"lastNameInput", "Bennett"}, {"emailInput", "noah.bennett@mail.example"},
                {"phoneInput", "(508) 555-0190"}, {"birthInput", "06/14/2019"}};
        // Each field's id is looked up by name with getIdentifier. A name with no matching id
        // gives 0, findViewById then returns null, and setText throws.
        for (String[] f : form) ((EditText) screen.findViewById(screen.getResources().getIdentifier(f[0], "id", screen.getPackageName()))).setText(f[1]);
        screen.findViewById(R.id.nextBtn).performClick();
        // Awaiting isFinishing on a one-item list waits until the person is saved and the screen
        // closes itself.
        await(Collections.singletonList(screen), Activity::isFinishing);
        assertEquals(501, server.stored("people").get(0).getAsJsonObject().get("fid").getAsInt()); // Laura's family

        CheckInFamilyViewModel family = new CheckInFamilyViewModel(app);
        List<CheckinFamilyViewState> states = record(family.getCheckinFamilyViewState());
        family.getCheckInFamily();
        CheckinFamilyViewState shown = await(states, s -> s instanceof CheckinFamilyViewState.CheckinFamilyShowFamily);
        List<CheckinFamilyMember> members = ((CheckinFamilyViewState.CheckinFamilyShowFamily) shown).getCheckinFamilyMembers();
        // The family grows from 4 to 5 and the new child is listed last, at index 4.
        assertEquals(5, members.size());
        assertEquals("Noah", members.get(4).getFirstName());
    }

    /** Rule: groups by age, smart suggestions at the station, and all groups. */
    @Test
    public void groupChoiceForAPerson() {
        PersonCheckInViewModel vm = new PersonCheckInViewModel();
        List<GroupsCheckInViewState> smart = record(vm.getSmartGroupsViewState());
        List<GroupsCheckInViewState> all = record(vm.getAllGroupsViewState());
        // Station 21 and person 1004 are passed as strings.
        vm.makeSmartGroupsForPersonCall("21", "1004");
        // Waits for the first state that is not in progress; an error state would fail the
        // GroupsReturned cast.
        GroupsCheckInViewState suggested = await(smart, s -> !(s instanceof GroupsCheckInViewState.GroupRetrieveInProgress));
        List<Group> preschool = ((GroupsCheckInViewState.GroupsReturned) suggested).getGroups();
        assertEquals(1, preschool.size());
        assertEquals(402, preschool.get(0).getGroupId());

        vm.makeAllGroupsCall();
        GroupsCheckInViewState allGroups = await(all, s -> !(s instanceof GroupsCheckInViewState.GroupRetrieveInProgress));
        // Asking for all groups returns 5, where the smart suggestion returned 1.
        assertEquals(5, ((GroupsCheckInViewState.GroupsReturned) allGroups).getGroups().size());
    }

    /** Rule: a stored QR code counts for 90 minutes after it was saved, then it is cleared. */
    @Test
    public void qrCodeTimeLimit() {
        QrCodeService qr = new QrCodeService();
        // signIn cleared the stored code, so nothing counts yet.
        assertFalse(qr.hasStoredCodeWithinTimeLimit());
        qr.saveCodeToSharedPrefs("SC123456");
        assertTrue(qr.hasStoredCodeWithinTimeLimit());
        assertEquals("SC123456", qr.getCodeFromSharedPrefs());

        // The stored time is in seconds. Worked number: 91 × 60 = 5460 seconds back, one minute
        // past the 90-minute limit. commit writes synchronously, so the next check reads the new
        // time.
        long ninetyOneMinutesAgo = System.currentTimeMillis() / 1000 - 91 * 60;
        app.getSharedPreferences("mb.android.kits.sccrm.qrcode.storeselfcheckin", Context.MODE_PRIVATE)
                .edit().putLong("PREF_TIME_STORED", ninetyOneMinutesAgo).commit();
        // The expired check also clears the code, so the code then reads as "" and hasStoredCode
        // is false.
        assertFalse(qr.hasStoredCodeWithinTimeLimit());
        assertEquals("", qr.getCodeFromSharedPrefs());
        assertFalse(qr.hasStoredCode());

        // an expired code whose picture is still kept sends the stations screen on to the stations
        qr.saveCodeToSharedPrefs("SC123456");
        // A stored image makes this case differ from the badge case only in the expired time.
        qr.createAndStoreQrCodeImage("SC123456");
        app.getSharedPreferences("mb.android.kits.sccrm.qrcode.storeselfcheckin", Context.MODE_PRIVATE)
                .edit().putLong("PREF_TIME_STORED", ninetyOneMinutesAgo).commit();
        StationCheckInViewModel vm = new StationCheckInViewModel();
        List<StationsViewState> states = record(vm.getStationsViewState());
        vm.handleActiveQRCodeOrActiveCheckedIns();
        // The first state is ContinueToStations despite the kept image, because the code's time
        // has run out.
        assertTrue(String.valueOf(states), await(states, s -> true) instanceof StationsViewState.ContinueToStations);
    }
}
