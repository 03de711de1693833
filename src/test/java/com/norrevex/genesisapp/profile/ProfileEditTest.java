package com.norrevex.genesisapp.profile;

import static stubs.States.await;
import static stubs.States.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;


import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import mb.android.kits.sccrm.SimpleChurchApplication;
import mb.android.kits.sccrm.directory.entities.GetPersonResult;
import mb.android.kits.sccrm.directory.net.request.EditPersonRequest;
import mb.android.kits.sccrm.directory.viewModels.EditPersonViewModel;
import mb.android.kits.sccrm.directory.viewState.EditPersonViewState;
import mb.android.kits.sccrm.service.SimpleChurchApi;
import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.session.entities.User;
import stubs.Device;
import stubs.DeviceMediaStore;
import stubs.StandInServer;

/**
 * The SCCRM profile of a signed-in member (Laura Bennett, uid 1001) through the profile screen's
 * view model against the stand-in server: load, edit and save (the edit reads back), the photo
 * (picked on the screen itself); then the rules: invalid fields are refused before any request, and the secondary address with
 * its type travels with the edit.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ProfileEditTest {
    /**
     * Started and reset in setUp before each test; the tests read its request log and its stores
     * directly.
     */
    private StandInServer server;
    private Application app;

    /**
     * The session has to be in place before any view model is built, because a new
     * EditPersonViewModel starts loading the person without any further call.
     */
    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SimpleChurchApplication.INSTANCE.initWith(app);
        SimpleChurchApplication.INSTANCE.newHostDomain("gracefairhaven");
        // Signed in as the sign-in code leaves it: the server knows the session, Settings hold it.
        server.store("sessions").put("profile-test-session", new JsonPrimitive(1001));
        // The token and uid given to User are the key and value just put into the server's
        // sessions store; if they differ, the server refuses the calls.
        Settings settings = Settings.Companion.load(app);
        settings.updateSession(new User("Laura", "Bennett", true, "Grace Fellowship of Fairhaven", "profile-test-session", 1001, false), app);
        // Runs after Settings hold the new user, so the API reads this session and not one left
        // from an earlier test.
        SimpleChurchApi.INSTANCE.reloadUserInfo();
    }

    /** Job: load the member, change phone, email and a second address, save; it reads back edited. */
    @Test
    public void editAndSaveReadsBackEdited() {
        // Reads the profile before any edit, so the checks after the save show a change rather
        // than the starting data.
        GetPersonResult laura = load();
        assertEquals("Laura", laura.getFname());
        assertEquals("14 Elm Street", laura.getAddress());

        EditPersonViewModel vm = new EditPersonViewModel();
        List<EditPersonViewState> states = record(vm.getViewState());
        // The positional arguments are first name, last name, preferred name, mobile phone, an
        // empty field, email, then two address blocks. Each block is street, city, state, postal
        // code, country, two empty fields and a label; the second block's label comes back as
        // address2Label.
        vm.editPerson(new EditPersonRequest("Laura", "Bennett-Hale", "Laurie", "(508) 555-0177", "", "laurie@mail.example",
                "14 Elm Street", "Fairhaven", "MA", "02719", "US", "", "", "Home",
                "9 Dune Road", "Westport", "MA", "02790", "US", "", "", "Summer"));
        // Waits for ShowError as well as success, so a refused save ends the wait at once and the
        // assert prints that state.
        EditPersonViewState saved = await(states, s -> s instanceof EditPersonViewState.EditPersonCallSuccess || s instanceof EditPersonViewState.ShowError);
        assertTrue(String.valueOf(saved), saved instanceof EditPersonViewState.EditPersonCallSuccess);

        // load() builds a new view model, so these values come from the server after the save and
        // not from the state of the editing view model.
        GetPersonResult again = load();
        assertEquals("Bennett-Hale", again.getLname());
        assertEquals("Laurie", again.getPreferredName());
        assertEquals("(508) 555-0177", again.getPhoneCell());
        assertEquals("laurie@mail.example", again.getMail());
        assertEquals("9 Dune Road", again.getAddress2());
        assertEquals("Summer", again.getAddress2Label());
    }

    /** Rule: blank names, a bad email or no mobile number are refused without a request. */
    @Test
    public void invalidFieldsAreRefusedBeforeAnyRequest() {
        EditPersonViewModel vm = new EditPersonViewModel();
        // validInputs takes email, mobile phone, first name and last name in that order; each
        // refusal below breaks one of them.
        assertTrue(vm.validInputs("laura.bennett@mail.example", "(508) 555-0142", "Laura", "Bennett"));
        // An email whose domain has no dot is refused.
        assertFalse(vm.validInputs("laura.bennett@mail", "(508) 555-0142", "Laura", "Bennett"));
        // A mobile phone that is only a space counts as blank.
        assertFalse(vm.validInputs("laura.bennett@mail.example", " ", "Laura", "Bennett"));
        assertFalse(vm.validInputs("laura.bennett@mail.example", "(508) 555-0142", "", "Bennett"));
        assertFalse(vm.isEmailValid(""));

        // Counts the requests made so far, so the check at the end looks only at what this edit
        // sent.
        int before = server.requests().size();
        List<EditPersonViewState> states = record(vm.getViewState());
        // Only the first name and a malformed email are set; every other field keeps the request's
        // defaults.
        EditPersonRequest request = new EditPersonRequest();
        request.setFname("Laura");
        request.setMail("not-an-email");
        vm.editPerson(request);
        EditPersonViewState refused = await(states, s -> s instanceof EditPersonViewState.ShowError);
        assertTrue(((EditPersonViewState.ShowError) refused).getMessage().startsWith("Invalid inputs"));
        // Only POSTs count, because the new view model may still send its own read of the person.
        assertTrue(server.requests().subList(before, server.requests().size()).stream().noneMatch(r -> r.method.equals("POST")));
    }

    /**
     * Job: on the profile screen the member picks a new photo (the chooser over the gallery), the
     * cropper hands it back, Save uploads it; the app then fetches that picture for the member.
     */
    @Test
    @org.robolectric.annotation.Config(application = GenesisAppApplication.class, shadows = DeviceMediaStore.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newPhotoIsSaved() throws Exception {
        Device.gallery(app);
        // CAMERA is granted in advance so the photo action is not held up by a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ProfileSCCRMActivity screen = Robolectric.buildActivity(ProfileSCCRMActivity.class, new Intent(app, ProfileSCCRMActivity.class)).setup().get();
        // Waits until the first-name field shows the loaded name, so the profile load has finished
        // before the photo button is pressed.
        await(List.of(screen), s -> ((EditText) s.findViewById(R.id.firstNameInput)).getText().toString().equals("Laura"));

        screen.findViewById(R.id.profileFab).performClick();
        // The button starts a chooser for a result; the test answers it as the gallery would.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        // A solid red 64 by 64 PNG in the cache directory stands as the picked photo; its file Uri
        // is the chooser's answer.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) { red.compress(Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // After the pick, the screen starts the cropper for a result; the test runs
        // CropImageActivity on that intent and passes its result code and intent back.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        await(List.of(screen), s -> ReflectionHelpers.getField(s, "path") != null); // the avatar is compressed off the UI thread

        // Save uploads the photo; the screen finishing marks that the upload is done.
        screen.findViewById(R.id.nextBtn).performClick();
        await(List.of(screen), Activity::isFinishing);
        // The server keeps the upload Base64-encoded under the uid, so it is decoded and read back
        // with ImageIO.
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(server.store("pictures").get("1001").getAsString())));
        assertEquals(64, stored.getWidth());
        // The mask keeps the red channel: pure red gives 0xff0000, which is above 0xe00000, so any
        // red above 0xe0 passes and compression may shift the colour slightly.
        assertTrue("the picked red picture", (stored.getRGB(32, 32) & 0xff0000) > 0xe00000);

        List<Bitmap> got = new ArrayList<>();
        // The callback collects the bitmap, and the await predicate accepts the first one
        // delivered; a width of 64 matches the picked picture.
        SimpleChurchApi.INSTANCE.getProfileBitmap(1001, "gracefairhaven", 1L, b -> { got.add(b); return kotlin.Unit.INSTANCE; });
        await(got, b -> true);
        assertEquals(64, got.get(0).getWidth());
    }

    // ------------------------------------------------------------------ helpers

    private static GetPersonResult load() {
        // Nothing is called on the view model but getViewState, so its own load is what produces
        // GetPersonCallSuccess.
        EditPersonViewModel vm = new EditPersonViewModel();
        List<EditPersonViewState> states = record(vm.getViewState());
        EditPersonViewState s = await(states, x -> x instanceof EditPersonViewState.GetPersonCallSuccess || x instanceof EditPersonViewState.ShowError);
        assertTrue(String.valueOf(s), s instanceof EditPersonViewState.GetPersonCallSuccess);
        return ((EditPersonViewState.GetPersonCallSuccess) s).getGetPersonResult();
    }
}
