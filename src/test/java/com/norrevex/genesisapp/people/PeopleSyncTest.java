package com.norrevex.genesisapp.people;

import static stubs.States.await;
import static stubs.States.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;


import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import mb.android.kits.sccrm.SimpleChurchApplication;
import mb.android.kits.sccrm.checkin.entities.Group;
import mb.android.kits.sccrm.checkin.entities.Leader;
import mb.android.kits.sccrm.checkin.net.CallState;
import mb.android.kits.sccrm.coreDb.CoreDatabase;
import mb.android.kits.sccrm.directory.entities.Person;
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse;
import mb.android.kits.sccrm.groups.FilterOptionDay;
import mb.android.kits.sccrm.groups.FilterOptionsText;
import mb.android.kits.sccrm.groups.PersonActionAddToGroupProvider;
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinViewModel;
import mb.android.kits.sccrm.groups.viewState.GroupsToJoinViewState;
import mb.android.kits.sccrm.network.ConnectivityChecker;
import mb.android.kits.sccrm.service.SimpleChurchApi;
import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.session.entities.User;
import mb.android.kits.sccrm.signin.net.MuxCallProvider;
import stubs.StandInServer;

/**
 * People for a signed-in member (Laura Bennett, uid 1001) against the stand-in server
 * (stubs/data/people.json): the people/groups sync into the Room database, joining a group, and
 * the groups to join with their filters; then the rules: a later sync brings edits and new joins,
 * and a member who is not signed in gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PeopleSyncTest {
    /**
     * One worker thread serves every test. Room refuses queries on the main thread, and a single
     * thread runs the reads in the order they are submitted.
     */
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();
    private StandInServer server;
    private Application app;
    private ConnectivityChecker connectivity;

    @Before
    public void setUp() throws Exception {
        // Reset after start so each test begins from the server's seeded data, not from the
        // sessions, joins or edits an earlier test stored.
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // Initialise the kit with this application before any other kit call, then point it at the
        // church host the server answers for.
        SimpleChurchApplication.INSTANCE.initWith(app);
        SimpleChurchApplication.INSTANCE.newHostDomain("gracefairhaven");
        connectivity = new ConnectivityChecker((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Signed in as the sign-in code leaves it: the server knows the session, Settings hold it.
        server.store("sessions").put("people-test-session", new JsonPrimitive(1001));
        Settings settings = Settings.Companion.load(app);
        // The token and uid must match the server entry above, or the server does not recognise
        // the session.
        settings.updateSession(new User("Laura", "Bennett", true, "Grace Fellowship of Fairhaven", "people-test-session", 1001, false), app);
        // With the directory on, its group 300 is synced as well. That is why 300 shows among the
        // synced groups but never among the groups to join.
        settings.setDirectoryEnabled(true);
        settings.setDirectoryID(300);
        // A zero sync time makes the first sync a full one. The later-sync test checks that the
        // next request no longer asks from 0.
        settings.setLastSuccessfulSync(0);
        // Saved before the API reloads its user info, so the reload picks up this session.
        settings.save(app);
        SimpleChurchApi.INSTANCE.reloadUserInfo();
        // Open the database on the worker, then empty its tables, so no rows from an earlier test
        // in the same process survive.
        db(() -> { CoreDatabase.Companion.getDatabase(app); CoreDatabase.Companion.resetTables(); return null; });
        // Kit state is static and outlives a test. Filters and the running flag an earlier test
        // left behind are cleared here.
        GroupsToJoinViewModel.Companion.resetState();
        MuxCallProvider.Companion.setRunning(false);
    }

    /** Job: My Groups and the directory are synced from the server into the local database. */
    @Test
    public void syncBringsPeopleGroupsLeadersAndMembershipsIntoTheDatabase() throws Exception {
        // The first state after Loading is the outcome, either Success or Error.
        CallState<?> synced = sync();
        // The failure message shows the state, so an Error says why.
        assertTrue(String.valueOf(synced), synced instanceof CallState.Success);
        CoreDatabase db = CoreDatabase.Companion.getDatabase(app);

        List<Long> uids = db(() -> db.personDao().loadAllPersonUids());
        // The DAO's order is not relied upon. Sorting makes the comparison independent of it.
        Collections.sort(uids);
        // Exactly these five uids; a person too many or too few fails.
        assertEquals(List.of(1001L, 1002L, 1010L, 1020L, 1030L), uids);
        Person debbie = db(() -> db.personDao().getPersonById(1010));
        assertEquals("Debbie", debbie.getPreferredName());
        assertEquals("(508) 555-0190", debbie.getPhoneCell());

        List<Integer> gids = db(() -> db.groupDao().loadAllGroups()).stream().map(Group::getGroupId).sorted().collect(Collectors.toList());
        assertEquals(List.of(300, 320, 330, 340, 350), gids);
        Group smallGroup = db(() -> db.groupDao().loadGroupByIdNotLive(320));
        assertEquals("Tuesday", smallGroup.getMeetingDay());
        assertTrue(smallGroup.getSelfRequest());

        List<String> members = db(() -> db.groupPersonJoionDao().getPeopleInGroup(320L)).stream()
                .map(Person::getFirstName).sorted().collect(Collectors.toList());
        assertEquals(List.of("Deborah", "Laura", "Samuel"), members);
        List<Leader> leaders = db(() -> db.leaderDao().loadAllLeaders());
        assertTrue(leaders.stream().anyMatch(l -> l.getGroupCreatorId() == 320 && l.getUid() == 1010));
        // Group 330 has exactly one leader after the sync.
        assertEquals(1, (int) db(() -> db.groupDao().loadGroupWithLeadersById(330)).getLeaders().size());

        // The sync time moved on, so the next sync asks only for what changed since.
        assertTrue(Settings.Companion.load(app).getLastSuccessfulSync() > 0);
    }

    /** Job: joining a group that adds by itself; the next sync brings the new membership. */
    @Test
    public void joiningAGroupShowsAfterTheNextSync() throws Exception {
        // The first sync stores the member's current groups before she joins another.
        sync();
        List<CallState<?>> states = new ArrayList<>();
        // buildRequestBody takes the uid, then the group id, both as strings. The callback returns
        // Unit because it is a Kotlin function type.
        new PersonActionAddToGroupProvider(PersonActionAddToGroupProvider.Companion.buildRequestBody("1001", "330"))
                .requestData(s -> { states.add(s); return kotlin.Unit.INSTANCE; });
        // Loading states are skipped; the next state is the outcome of the join.
        CallState<?> done = await(states, s -> !(s instanceof CallState.Loading));
        assertTrue(String.valueOf(done), done instanceof CallState.Success);
        // The server keys joins as "group:uid".
        assertTrue(server.store("groupJoins").containsKey("330:1001"));

        // A group that takes requests keeps a request and adds nobody.
        states.clear();
        new PersonActionAddToGroupProvider(PersonActionAddToGroupProvider.Companion.buildRequestBody("1001", "350"))
                .requestData(s -> { states.add(s); return kotlin.Unit.INSTANCE; });
        await(states, s -> !(s instanceof CallState.Loading));
        assertTrue(server.store("groupRequests").containsKey("350:1001"));

        // Memberships in the database are checked only after this sync.
        sync();
        CoreDatabase db = CoreDatabase.Companion.getDatabase(app);
        List<Long> inBreakfast = db(() -> db.groupPersonJoionDao().getPeopleInGroup(330L)).stream()
                .map(p -> (long) p.getUserId()).sorted().collect(Collectors.toList());
        // Group 330 now holds the member besides 1002 and 1020.
        assertEquals(List.of(1001L, 1002L, 1020L), inBreakfast);
        // Group 350 still has its two people, since a request adds nobody.
        assertEquals(2, db(() -> db.groupPersonJoionDao().getPeopleInGroup(350L)).size());
    }

    /** Rule: a later sync asks from the last sync time and brings a person edited since. */
    @Test
    public void laterSyncBringsEditedPeople() throws Exception {
        sync();
        JsonObject edit = new JsonObject();
        edit.addProperty("phoneCell", "(774) 555-0199");
        // Half of Long.MAX_VALUE is later than any sync time the app records, so the edit counts
        // as newer.
        edit.addProperty("updated", Long.MAX_VALUE / 2);
        server.store("personEdits").put("1020", edit);
        sync();
        CoreDatabase db = CoreDatabase.Companion.getDatabase(app);
        assertEquals("(774) 555-0199", db(() -> db.personDao().getPersonById(1020)).getPhoneCell());
        // The mux body is URL-encoded, so "/api/people/sync/0?" appears as
        // "%2Fapi%2Fpeople%2Fsync%2F0%3F". A mux request without it shows that the later sync
        // asked from a non-zero time.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/mux")
                && !r.body.contains("%2Fapi%2Fpeople%2Fsync%2F0%3F")));
    }

    /** Rule: without a session the server refuses the sync and nothing is stored. */
    @Test
    public void syncWithoutSessionStoresNothing() throws Exception {
        // With no sessions left, the token set up above is unknown to the server.
        server.store("sessions").clear();
        CallState<?> state = sync();
        assertTrue(String.valueOf(state), state instanceof CallState.Error);
        CoreDatabase db = CoreDatabase.Companion.getDatabase(app);
        // A refused sync stores no person at all.
        assertEquals(0, db(() -> db.personDao().loadAllPersonUids()).size());
    }

    /** Job: find a group: the groups one can join, then by day and by search text. */
    @Test
    public void groupsToJoinAndTheirFilters() throws Exception {
        sync(); // stores the member's own groups (GetPersonProvider)
        GroupsToJoinViewModel vm = new GroupsToJoinViewModel();
        // Recording starts before the call so no state is missed.
        List<GroupsToJoinViewState> states = record(vm.getViewState());
        vm.getGroupsToJoinDetails(true);
        // In-progress states are skipped; the first other state is the outcome.
        GroupsToJoinViewState state = await(states, s -> !(s instanceof GroupsToJoinViewState.GroupsToJoinCallInProgress));
        assertTrue(String.valueOf(state), state instanceof GroupsToJoinViewState.GroupsToJoinCallSuccess);
        // Not the directory, not 320 (already a member), not 350 (full).
        assertEquals(List.of(330, 340), gids(((GroupsToJoinViewState.GroupsToJoinCallSuccess) state).getGroups()));

        // The filters are singletons shared across view models. They are reset below so later
        // checks and tests start unfiltered.
        FilterOptionDay.INSTANCE.setSelectedText("Saturday");
        assertEquals(List.of(330), gids(vm.getFilteredGroups()));
        assertTrue(vm.groupsAreFiltered());
        // The day filter is cleared first so it does not combine with the search text.
        FilterOptionDay.INSTANCE.resetState();
        assertEquals(List.of(340), gids(vm.updateSearchText("young")));
        GroupsToJoinViewModel.Companion.resetState();
        // resetState also clears the search text. With nothing filtering, both joinable groups
        // come back.
        assertEquals("", FilterOptionsText.INSTANCE.getSearchText());
        assertEquals(2, vm.getFilteredGroups().size());
    }

    // ------------------------------------------------------------------ helpers

    private CallState<?> sync() {
        List<CallState<?>> states = new ArrayList<>();
        new MuxCallProvider(connectivity).requestData(s -> { states.add(s); return kotlin.Unit.INSTANCE; });
        // await returns the first recorded state that passes the test.
        return await(states, s -> !(s instanceof CallState.Loading));
    }

    private static List<Integer> gids(List<PeopleGroupsMuxResponse.Data.Groups.DataGroup> groups) {
        return groups.stream().map(PeopleGroupsMuxResponse.Data.Groups.DataGroup::getGid).collect(Collectors.toList());
    }

    /** Room refuses the main thread: database reads run on a worker. */
    private static <T> T db(Callable<T> call) throws Exception {
        // Blocks the test thread until the worker finishes. An exception from the call comes back
        // wrapped in ExecutionException.
        return DB.submit(call).get();
    }
}
