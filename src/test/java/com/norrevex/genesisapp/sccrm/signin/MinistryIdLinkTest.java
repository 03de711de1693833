/*
 * Checks Ministry ID linking against the StandInServer, mixing direct synchronous Retrofit calls
 * with the link view model. The token is shared through MinistryIdToken, so it must be saved
 * before the view model's login, which links it to the account whose credentials are given. The
 * server's sessions and auth0Links stores confirm the outcome.
 */
package com.norrevex.genesisapp.sccrm.signin;

import static stubs.States.await;
import static stubs.States.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;



import java.util.List;

import mb.android.kits.ministryid.MinistryIdApi;
import mb.android.kits.ministryid.network.MinistryIdToken;
import mb.android.kits.ministryid.network.response.LoginWithAuth0TokenResponse;
import mb.android.kits.ministryid.viewmodels.LinkUsingUsernameAndPasswordViewModel;
import mb.android.kits.ministryid.viewmodels.LinkUsingUsernameAndPasswordViewState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import retrofit2.Response;
import stubs.StandInServer;

/**
 * Web sign-in and linking: an Auth0 token whose Ministry ID is not linked yet is linked by
 * signing in with the SCCRM username and password (the kit's LinkUsingUsernameAndPassword), after
 * which the same token signs in straight away; an unknown token is refused.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MinistryIdLinkTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        // Points the kit's Retrofit client at the church host before any test call.
        MinistryIdApi.INSTANCE.initRetrofitDomain("gracefairhaven.crmhost.example");
    }

    @Test
    public void unlinkedTokenIsLinkedBySigningInThenSignsInDirectly() throws Exception {
        String token = "auth0-at-new-visitor";
        // execute runs the call synchronously on the test thread. The token is known but not yet
        // linked, so success is true while userLinked is false.
        Response<LoginWithAuth0TokenResponse> first = MinistryIdApi.INSTANCE.loginWithAuth0Token(token).execute();
        assertTrue(first.body().getSuccess());
        assertFalse(first.body().getData().getUserLinked());

        // The view model links the token saved here, so saving must come first.
        MinistryIdToken.INSTANCE.saveMinistryIdToken(token);
        LinkUsingUsernameAndPasswordViewModel vm = new LinkUsingUsernameAndPasswordViewModel(RuntimeEnvironment.getApplication());
        List<LinkUsingUsernameAndPasswordViewState> states = record(vm.getViewState());
        vm.login("mbennett", "north-pier");
        LinkUsingUsernameAndPasswordViewState linked = await(states, s -> s instanceof LinkUsingUsernameAndPasswordViewState.AccountsLinkedSuccess
                || s instanceof LinkUsingUsernameAndPasswordViewState.AccountsLinkedFailure
                || s instanceof LinkUsingUsernameAndPasswordViewState.ShowError);
        assertTrue(String.valueOf(linked), linked instanceof LinkUsingUsernameAndPasswordViewState.AccountsLinkedSuccess);
        assertEquals(1002, ((LinkUsingUsernameAndPasswordViewState.AccountsLinkedSuccess) linked).getPerms().getUid());

        Response<LoginWithAuth0TokenResponse> again = MinistryIdApi.INSTANCE.loginWithAuth0Token(token).execute();
        assertTrue(again.body().getData().getUserLinked());
        assertEquals(1002, again.body().getData().getUid());
        // After linking, the same token signs in directly as uid 1002, and the returned session id
        // exists in the server's sessions store.
        assertNotNull(server.store("sessions").get(again.body().getData().getSession_id()));
    }

    @Test
    public void wrongPasswordLinksNothingAndUnknownTokenIsRefused() throws Exception {
        MinistryIdToken.INSTANCE.saveMinistryIdToken("auth0-at-new-visitor");
        LinkUsingUsernameAndPasswordViewModel vm = new LinkUsingUsernameAndPasswordViewModel(RuntimeEnvironment.getApplication());
        List<LinkUsingUsernameAndPasswordViewState> states = record(vm.getViewState());
        vm.login("mbennett", "not-it");
        assertTrue(await(states, s -> s != LinkUsingUsernameAndPasswordViewState.LoginWithCredentialsInProgress.INSTANCE)
                instanceof LinkUsingUsernameAndPasswordViewState.ShowError);
        // The failed sign-in leaves the link store empty, so the token stays unlinked.
        assertTrue(server.store("auth0Links").isEmpty());

        Response<LoginWithAuth0TokenResponse> unknown = MinistryIdApi.INSTANCE.loginWithAuth0Token("made-up-token").execute();
        // A token the server has never seen gets HTTP 401; body is not read, as Retrofit leaves it
        // null on an error response.
        assertEquals(401, unknown.code());
    }
}
