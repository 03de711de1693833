/*
 * Shows the signed-in user's profile screen, with buttons to edit the profile and payment methods
 * and a logout menu item. When sccrmActive() is true it fills the header name and picture from
 * stored Settings on every resume and observes an EditPersonViewModel whose success state
 * refreshes the shown name and the saved preferred name; otherwise the avatar and name are hidden
 * and editing opens SignUpActivity in edit mode. Logout, whether chosen from the menu or reported
 * back by a child screen as result code 22, ends the session, clears the local database on a
 * background thread, posts a login-state event and returns 22 to this activity's caller before
 * finishing. The gesture callbacks do nothing, and the boolean ones return false.
 */
package com.norrevex.genesisapp.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;

import com.norrevex.fmskit.utils.FMSKitNavigationUtil;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.demo.activities.ExitActivity;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.Events;
import com.norrevex.genesisapp.services.UserSession;
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mb.android.kits.analytics.types.UserAnalytics;
import mb.android.kits.sccrm.coreDb.CoreDatabase;
import mb.android.kits.sccrm.directory.entities.GetPersonResult;
import mb.android.kits.sccrm.directory.viewModels.EditPersonViewModel;
import mb.android.kits.sccrm.directory.viewState.EditPersonViewState;
import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.signin.Logout;

import org.greenrobot.eventbus.EventBus;

public class ProfileActivity extends NonTemplateBaseActivity implements GestureDetector.OnGestureListener {
    public String SCREEN_NAME = "Profile";
    /**
     * Request codes tell onActivityResult which child screen returned; only the edit-profile code
     * triggers a session refresh there.
     */
    private final int paymentActivityRequestCode = 118;
    private final int editProfileActivityRequestCode = 119;
    /**
     * Menu item id for logout, matched in onOptionsItemSelected.
     */
    private final int logoutId = 212;
    private GestureDetector mDetector;
    private EditPersonViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        //Circle Image Setup

        if (sccrmActive()) {
            performLoginBySccrm();
        } else {
            // INVISIBLE rather than GONE, so the hidden avatar and name still keep their space in
            // the layout.
            CircleImageView imageView = findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.profileFab);
            imageView.setVisibility(View.INVISIBLE);

            TextView headerName = findViewById(R.id.headerName);
            headerName.setVisibility(View.INVISIBLE);
        }

        FrameLayout editProfileButton = findViewById(R.id.editProfileImageButton);
        editProfileButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both edit paths use the edit-profile request code, so onActivityResult re-syncs
                // the session after either one returns RESULT_OK.
                if (sccrmActive()) {
                    showSCCRMAccountView();
                } else {
                    showEditAccountView();
                }
            }
        });

        FrameLayout editPaymentMethods = findViewById(R.id.editPaymentMethods);
        editPaymentMethods.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showEditPaymentView();
            }
        });

        //Set Title in Toolbar

        setupToolbarWithTitle("Profile", true,
                ResourcesCompat.getColor(getResources(), R.color.backgroundColorForToolbarLight, null),
                false);

        demoAppSetup();

        setupYourChurchArea();

        // The view model is created only when sccrmActive(); otherwise viewModel stays null.
        if (sccrmActive()) {
            setupViewModel();
        }
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(EditPersonViewModel.class);

        // Observed with this activity as lifecycle owner, so state updates arrive only while it is
        // active and stop when it is destroyed.
        viewModel.getViewState().observe(this, state -> {
            viewStateChanged(state);
        });
    }

    /**
     * Handles two states: GetPersonCallSuccess posts a LoginStateUpdate and sets the header name,
     * and ShowError with an auth failure hands off to handleAuthenticatedResponse(true); any other
     * state is ignored.
     */
    private void viewStateChanged(EditPersonViewState state) {
        if (state instanceof EditPersonViewState.GetPersonCallSuccess) {
            EditPersonViewState.GetPersonCallSuccess callSuccessState = (EditPersonViewState.GetPersonCallSuccess) state;
            GetPersonResult person = callSuccessState.getGetPersonResult();
            EventBus.getDefault().post(new Events.LoginStateUpdate());
            TextView headerName = findViewById(R.id.headerName);
            String name;
            // A non-empty preferred name is shown before the first name, so preferred "Sam" with
            // first name "Samuel" shows "Sam Samuel", and it is copied into the in-memory session
            // user and the persisted Settings; otherwise the full name is shown and nothing is
            // saved.
            if (!person.getPreferredName().isEmpty()) {
                name = person.getPreferredName() + " " + person.getFname();
                if (mSession != null && mSession.user != null) {
                    mSession.user.preferredName = person.getPreferredName();
                }
                Settings settings = Settings.Companion.load(this);
                settings.setPreferredName(person.getPreferredName());
                settings.save(this);

            } else {
                name = person.getFullName();
            }
            headerName.setText(name);
        }

        if (state instanceof EditPersonViewState.ShowError) {
            Boolean authFailure = ((EditPersonViewState.ShowError) state).getAuthFailure();
            if (authFailure) {
                handleAuthenticatedResponse(true);
            }
        }
    }

    /**
     * Runs on every resume when sccrmActive(), so the header and picture reflect Settings changes
     * made by child screens; the generic icon is set first and also serves as the Picasso
     * placeholder until the thumbnail loads.
     */
    private void setupRoundImageView() {
        CircleImageView imageView = findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.profileFab);

        Settings sccrmSettings = Settings.Companion.load(this);

        TextView headerName = findViewById(R.id.headerName);
        // The name is set only when a session is stored; otherwise the header keeps whatever text
        // it had.
        if (sccrmSettings.getSession() != null) {
            headerName.setText(sccrmSettings.getSession().getFullName());
        }
        imageView.setCircleBackgroundColor(ContextCompat.getColor(this, R.color.backgroundColorForImageLight));
        imageView.setImageDrawable(getDrawable(R.drawable.ic_generic_profile));

        Picasso picasso = Picasso.with(this);

        RequestCreator creator = picasso.load(sccrmSettings.getProfilePictureUri(sccrmSettings.getCurrentUserUID(), "thumb"))
                .placeholder(R.drawable.ic_generic_profile);
        creator.into(imageView);
    }

    private void showSCCRMAccountView() {
        Intent intent = new Intent(this, ProfileSCCRMActivity.class);
        // Every child screen opened here receives the same app config, current module and current
        // menu extras.
        intent.putExtra(Constants.argAppConfig, configObject);
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
        intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
        startActivityForResult(intent, editProfileActivityRequestCode);
    }

    //Load up Edit Profile Activity

    void showEditAccountView() {
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtra(Constants.argAppConfig, configObject);
        intent.putExtra(Constants.argIsSignUpView, false); //for SignUpActivity to load the register or edit view
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
        intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
        startActivityForResult(intent, editProfileActivityRequestCode);
    }

    void showEditPaymentView() {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra(Constants.argAppConfig, configObject);
        intent.putExtra(Constants.argIsSignUpView, false);
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
        intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
        startActivityForResult(intent, paymentActivityRequestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logAnalyticsForScreen();
        FMSKitNavigationUtil.setNavigatedToSignIn(this);

        if (sccrmActive()) {
            setupRoundImageView();
        }
    }

    /**
     * Analytics errors are logged and swallowed so they cannot interrupt onResume.
     */
    private void logAnalyticsForScreen() {
        try {
            AnalyticsEvent.INSTANCE.logPageView(MbaTypes.EventNames.PROFILE);
            trackScreenView(SCREEN_NAME);
        } catch (Exception ignored) {
            Logging.logException(ignored);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the logout item in group 0 with order 1; returning true lets the menu be shown.
        menu.add(0, logoutId, 1, R.string.action_logout);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar up button just finishes without setting a result.
            case android.R.id.home:
                //back button

                finish();

                return true;

            // Logout order: end the app session, log out and reload Settings when sccrmSettings
            // exists, delete user analytics, set result 22 for the caller, post LoginStateUpdate,
            // clear all database tables on a new single-thread executor, then finish; the table
            // clearing runs in the background and may still be going when the screen closes.
            case logoutId:

                if (this.mSession != null) {
                    this.mSession.logout(this, configObject);
                }

                if (sccrmSettings != null) {
                    new Logout().logout(this);
                    sccrmSettings = sccrmSettings.load(this);
                }

                UserAnalytics.Companion.delete();
                setResult(22);
                Executor executor = Executors.newSingleThreadExecutor();

                // post event to log out user
                EventBus.getDefault().post(new Events.LoginStateUpdate());

                try {
                    executor.execute(() -> CoreDatabase.Companion.getDatabase(this).clearAllTables());

                } catch (Exception s) {
                    Log.e(ProfileActivity.class.getSimpleName(), s.getMessage());
                }
                finish();

                return true;
        }

        // Any other item id is also reported as handled.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 22 means a child screen logged the user out; the logout is repeated here and
        // 22 is passed on to this activity's caller so it travels up the stack. Unlike the menu
        // path, the database is cleared only when sccrmSettings is non-null.
        if (resultCode == 22) {
            // user logged out from the opened screen
            UserAnalytics.Companion.delete();

            if (this.mSession != null) {
                this.mSession.logout(this, configObject);
            }

            if (sccrmSettings != null) {
                new Logout().logout(this);
                sccrmSettings = sccrmSettings.load(this);
                Executor executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> CoreDatabase.Companion.getDatabase(this).clearAllTables());
            }

            setResult(22);
            EventBus.getDefault().post(new Events.LoginStateUpdate());
            finish();
        }

        // Checked separately from the logout branch; after a successful profile edit the session
        // is re-synced so mSession holds the updated user.
        if (requestCode == editProfileActivityRequestCode && resultCode == RESULT_OK) {
            //User has updated their profile need to refresh mSession variable
            mSession = UserSession.sync(this, configObject);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    //Setup Custom Code

    void demoAppSetup() {
    }

    private void exitDialog() {
        startActivity(new Intent(ProfileActivity.this, ExitActivity.class));
    }

    /**
     * Every gesture callback ignores its event: the boolean ones return false and the void ones
     * have empty bodies.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
