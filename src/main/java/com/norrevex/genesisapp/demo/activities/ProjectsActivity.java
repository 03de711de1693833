/*
 * Shows a two-column grid of projects for the church IDs passed in the start intent, and opens a
 * preview of whichever project the user taps. On create, the IDs go to the view model and
 * getProjects sends a request. On success, its handler rebuilds the RecyclerView from the view
 * model's flattened list of headers and projects, and swipe-to-refresh repeats the same path. A
 * tap saves the project ID, fetches that project's config, then sets preview, streaming and
 * host-domain state, fires organization, person and metadata requests, and opens HowToActivity.
 * Every resume wipes the message and core databases, and the back and menu actions either exit
 * with config polling restarted or sign out.
 */
package com.norrevex.genesisapp.demo.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.demo.data.ProjectsAdapter;
import com.norrevex.genesisapp.demo.models.ProjectsViewModel;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.Credentials;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.interfaces.OnClickProject;
import com.norrevex.genesisapp.messages.MessageConstants;
import com.norrevex.genesisapp.messages.db.MessagesDatabase;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.Events;
import com.norrevex.genesisapp.models.preview.ProjectsChurchesFlattened;
import com.norrevex.genesisapp.net.CallState;
import com.norrevex.genesisapp.net.providers.AppConfigProvider;
import com.norrevex.genesisapp.services.ChurchSearchService;
import com.norrevex.genesisapp.services.ConfigPollSingleton;
import com.norrevex.genesisapp.services.handlers.ResponseListHandler;
import com.norrevex.genesisapp.shared.Features;
import com.norrevex.genesisapp.shared.FlavorSpecific;
import com.norrevex.genesisapp.shared.GenesisBaseAnalyticsActivity;
import com.norrevex.genesisapp.streaming.StreamingHandler;
import com.norrevex.genesisapp.streaming.StreamingState;
import com.norrevex.genesisapp.utils.ValidateLoginUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import mb.android.kits.ministryid.MinistryIdApplication;
import mb.android.kits.sccrm.SimpleChurchApplication;
import mb.android.kits.sccrm.coreDb.CoreDatabase;
import mb.android.kits.sccrm.directory.GetPersonProvider;
import mb.android.kits.sccrm.network.ConnectivityChecker;
import mb.android.kits.sccrm.session.GetMetaDataProvider;
import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.signin.net.OrganizationProvider;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProjectsActivity extends GenesisBaseAnalyticsActivity implements OnClickProject {

    public String SCREEN_NAME = "Projects"; //$NON-NLS-1$

    private static final String TAG = ChurchSearchService.class.getName();

    private static final String BUNDLE_CHURCH_IDS = "BUNDLE_CHURCH_IDS";

    /**
     * Builds the intent that opens this screen. CLEAR_TOP clears activities above an existing
     * instance in the task, and NEW_TASK lets a non-activity context start it. onCreate reads the
     * list back under the same key with getIntegerArrayListExtra.
     */
    public static Intent getStartIntent(Context context, ArrayList<Integer> churchIds) {
        Intent intent = new Intent(context, ProjectsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BUNDLE_CHURCH_IDS, churchIds);
        return intent;
    }

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Replaced by a new anonymous handler on every getProjects call, so each request reports to
     * its own handler.
     */
    private ResponseListHandler projectsHandler;
    private ProjectsViewModel projectsVM;
    private AppConfigObjectV2 configObject;


    private RecyclerView projectsRecyclerView;
    private GridLayoutManager projectsLayoutManager;
    private ProjectsAdapter projectsAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the intent asks to leave preview mode, the preview end time is recorded and
        // background config polling is stopped. The back dialog's exit button starts polling
        // again.
        final Bundle extras = getIntent().getExtras();

        if (extras != null
                && extras.getBoolean(Constants.argExitPreviewMode)) {
            updateTimeInUserPrefs(Constants.previewModeEndTimeParam, System.currentTimeMillis());
            cancelRepeatingAlarm();
        }

        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes. churchIds is null when the intent has no such extra, and it is passed on
        // unchanged.
        projectsVM = ViewModelProviders.of(this).get(ProjectsViewModel.class);

        // Collect the church IDs from the intent
        ArrayList<Integer> churchIds = getIntent().getIntegerArrayListExtra(BUNDLE_CHURCH_IDS);
        
        // Set the church IDs
        projectsVM.setChurchIds(churchIds);

        // Must run before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_projects);

        Toolbar toolbar = findViewById(R.id.previewProjToolbar);
        toolbar.setTitle(R.string.projects);
        setSupportActionBar(toolbar);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

        initSwipeRefresh();

        // First load. The spinner is shown at once and stays on until the handler gets a result.
        getProjects();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetMessages();

        // wipe DB when we return to Projects List
        Executors.newSingleThreadExecutor().execute(() -> {
            CoreDatabase.Companion.getDatabase(this).clearAllTables();
        });


    }

    /**
     * Clears the messages database on a background thread and removes four message sync keys, so
     * the next message sync starts without a last-sync time or unread state. apply() writes the
     * preferences asynchronously.
     */
    private void resetMessages() {

        Executors.newSingleThreadExecutor().execute(() -> {
            MessagesDatabase.Companion.getDatabase(this).clearAllTables();
        });

        SharedPreferences prefs = getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(MessageConstants.PREF_MESSAGES_LAST_SYNC_TIME);
        editor.remove(MessageConstants.INTITIAL_MESSAGES_SINCE_TIME);
        editor.remove(MessageConstants.PREF_MESSAGES_NAVIGATE_TO_MESSAGES);
        editor.remove(MessageConstants.PREF_MESSAGES_UNREAD);
        editor.apply();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_preview_projects, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item leads to sign-out, whichever item was tapped.
        signOut();

        return true;
    }

    private void signOut() {
        // Credentials are cleared before the event is posted, so subscribers reacting to
        // LoginStateUpdate already see the signed-out state. finish() removes this screen after
        // HomeActivity starts, so back from Home does not return here.
        Credentials.clearCredentials();
        // Set values to null and broadcast an event to update all modules on sign out
        EventBus.getDefault().post(new Events.LoginStateUpdate());
        showToastWithMessage(R.string.signed_out);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }


    private void initSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(
                this::getProjects
        );
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back only leaves through the dialog's positive
        // button. Tapping outside the dialog does not dismiss it.
        new MaterialDialog.Builder(this)
                .backgroundColorRes(android.R.color.white)
                .titleColorRes(R.color.container_primaryText)
                .contentColorRes(R.color.container_secondaryText)
                .negativeColorRes(android.R.color.holo_blue_dark)
                .positiveColorRes(android.R.color.holo_blue_dark)
                .title(R.string.exit_app)
                .content(R.string.preview_exit_content)
                .positiveText(R.string.preview_exit)
                .negativeText(R.string.preview_cancel_button)
                .onPositive((dialog, which) -> runOnUiThread(() -> {
                    ProjectsActivity.this.finish();

                    // Resume polling for config updates
                    ConfigPollSingleton cpm = ConfigPollSingleton.getInstance(this);

                    // Starts config polling whenever the user confirms exit. This pairs with the
                    // stop done in onCreate for exit-preview intents.
                    cpm.startBackgroundPoll();

                }))
                .canceledOnTouchOutside(false)
                .show();
    }


    /**
     * Turns on the spinner, installs a fresh handler, then asks the view model to load projects.
     * Every handler path turns the spinner off again on the UI thread.
     */
    private void getProjects(){
    //Get locally logged in church's projects

        swipeRefresh.setRefreshing(true);

        setupProjectsHandler();
        projectsVM.retrieveChurchProjects(projectsHandler);
    }

    //Create handler for request
    private void setupProjectsHandler(){
        projectsHandler = new ResponseListHandler() {

            @Override
            public void onSuccess(List dataList) {

                // Need to update UI items

                ProjectsActivity.this.runOnUiThread(
                        () -> {
                            dataReceived();
                            swipeRefresh.setRefreshing(false);
                        }
                );
            }

            // On both failure paths the spinner is stopped on the main thread. A null exception is
            // not logged.
            @Override
            public void onRequestFailure(Call call, Exception e){
                if (e != null) {
                    Logging.logRequestFailure(call, e);
                }
                ProjectsActivity.this.runOnUiThread(() -> swipeRefresh.setRefreshing(false));
            }

            @Override
            public void onResponseFailure(String responseBody, Exception e) {
                if (e != null) {
                    Logging.logResponseFailure(responseBody, e);
                }
                ProjectsActivity.this.runOnUiThread(() -> swipeRefresh.setRefreshing(false));
            }
        };
    }


    /**
     * Called on each successful load. It rebuilds the layout manager and adapter, then hands the
     * adapter the flattened list and redraws the whole grid.
     */
    private void dataReceived(){

        projectsVM.getChurchProjects();

        setupRecyclerView(projectsVM.getProjectsChurchesFlattened());

        projectsAdapter.setProjects(projectsVM.getProjectsChurchesFlattened());
        projectsAdapter.notifyDataSetChanged();

    }

    /**
     * The span lookup keeps the list passed here, so that list must hold the same items, in the
     * same order, as the list later given to the adapter. Otherwise getSpanSize could read the
     * wrong item or go out of range.
     */
    private void setupRecyclerView(final List<ProjectsChurchesFlattened> projectsChurchesFlattened) {

        projectsRecyclerView = (RecyclerView) findViewById(R.id.projectsRecyclerView);

        // With 2 spans, a list of [header, A, B, C] lays out as: header across row 1, A and B in
        // row 2, and C alone in row 3.
        int spanCount = 2;
        projectsLayoutManager = new GridLayoutManager(this, spanCount);

        // Set the Section Headers to use the full width of the RecyclerView
        projectsLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // If the position is a section header, set its span size to the entire row. If it's
                // not a section header, it only takes up one span.
                if(projectsChurchesFlattened.get(position).isHeader()){
                    return spanCount;
                }else{
                    return 1;
                }
            }
        });

        projectsRecyclerView.setLayoutManager(projectsLayoutManager);

        projectsAdapter = new ProjectsAdapter();
        projectsAdapter.setProjectClickListener(this);
        projectsRecyclerView.setAdapter(projectsAdapter);
    }


    /**
     * The tapped project's ID is used as the preview code. Error shows a toast, and Loading
     * produces no visible change. On Success, the config is stored in configObject before
     * setupForPreviewMode, because startPreviewMode reads that field. Login validation runs before
     * preview setup, and the three kit requests are fired after HowToActivity has been started.
     * The callback returns null because the provider's lambda must return a value.
     */
    private void fetchConfigurationForCode(@NonNull String previewCode) {

        new AppConfigProvider(previewCode)
                .requestDataForPreviewModeApp((configCallState) -> {
                    boolean isLoading = configCallState instanceof CallState.Loading;
                    if (configCallState instanceof CallState.Error) {
                        showToastWithMessage(R.string.alert_incorrect_preview_code);
                    }

                    if (configCallState instanceof CallState.Success) {
                        AppConfigObjectV2 config = ((CallState.Success<AppConfigObjectV2>)configCallState).getData();
                        configObject = config;

                        //Validate logged in status
                        ValidateLoginUtil loginValidator = new ValidateLoginUtil(ProjectsActivity.this, config);
                        loginValidator.validateLoggedInStatus();

                        setupForPreviewMode();

                        getOrgWhiteLabelInfo();
                        getPersonInfo();
                        getMetaData();

                    }

                    return null;
                });
    }

    /**
     * Does nothing without a session ID. The person request's result is ignored. Any exception
     * while getting the connectivity service or building the request is logged at debug level and
     * swallowed.
     */
    private void getPersonInfo() {
        Settings settings = Settings.Companion.load(this);

        // If there is no session, don't call.
        if (settings.getSessionID() == null || settings.getSessionID().isEmpty()) return;

        try {
            Object connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager instanceof ConnectivityManager) {
                ConnectivityChecker connectivityChecker = new ConnectivityChecker((ConnectivityManager) connectivityManager);
                GetPersonProvider personProvider = new GetPersonProvider(connectivityChecker);
                personProvider.requestData(callState -> null);
            }
        } catch (Exception e) {
            // When an error occurs, DO NOT crash.
            Log.d("Error", "getPersonInfo: " + e.getMessage());
        }
    }

    /**
     * Only runs with a session ID. On success, the returned JSON becomes the user meta on the same
     * Settings object loaded above, and that object is saved. Note that this CallState comes from
     * the kit's checkin package, not the app's net CallState.
     */
    private void getMetaData() {
        Settings settings = Settings.Companion.load(this);

        // If there is no session, don't call.
        if (settings.getSessionID() == null || settings.getSessionID().isEmpty()) return;

        GetMetaDataProvider metaDataProvider = new GetMetaDataProvider(settings.getSessionID());
        metaDataProvider.requestData(callState -> {
            if (callState instanceof mb.android.kits.sccrm.checkin.net.CallState.Success) {
                settings.setUserMeta(((mb.android.kits.sccrm.checkin.net.CallState.Success<JSONObject>) callState).getData());
                settings.save(this);
            }

            return null;
        });
    }

    /**
     * Errors from the organization request are only logged. Exceptions thrown while setting it up
     * are caught so the preview flow continues.
     */
    private void getOrgWhiteLabelInfo() {
        try {
            Object connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager instanceof ConnectivityManager) {
                ConnectivityChecker connectivityChecker = new ConnectivityChecker((ConnectivityManager) connectivityManager);
                OrganizationProvider organizationProvider = new OrganizationProvider(connectivityChecker, true);
                organizationProvider.requestData(callState -> {
                    if (callState instanceof mb.android.kits.sccrm.checkin.net.CallState.Error) {
                        Logging.log("Error getting white label info");
                    }

                    return null;
                });
            }
        } catch (Exception e) {
            // When an error occurs, DO NOT crash.
            Log.d("ERROR", "getOrgWhiteLabelInfo: ");
        }
    }

    private void updateTimeInUserPrefs (String key, long time) {
        // Mode 0 is Context.MODE_PRIVATE. The same user preferences file is used by
        // saveSelectedProjectId.
        SharedPreferences userPrefs = getSharedPreferences(Constants.userPrefsId, 0);
        SharedPreferences.Editor prefsEditor = userPrefs.edit();
        prefsEditor.putLong(key, time);
        prefsEditor.apply();
    }

    /**
     * The start time is written before the config check in startPreviewMode, so it is recorded
     * even if that check fails.
     */
    private void setupForPreviewMode() {
        updateTimeInUserPrefs(Constants.previewModeStartTimeParam, System.currentTimeMillis());
        startPreviewMode();
    }

    private void startPreviewMode() {
        // When FlavorSpecific rejects the config, nothing below runs and no message is shown.
        if (FlavorSpecific.verifyAppConigState(this, configObject, false)) {

            Features features = new Features(configObject.getApp()
                    .getGenesisOrganizationID());
            features.checkFeaturesWeb();

            try {
                // Failures setting the Crashlytics key are logged so they do not stop the preview
                // from starting.
                FirebaseCrashlytics.getInstance().setCustomKey("KEY_PROJ_ID", configObject.getApp().getProjectId());
            } catch (Exception ex) {
                Logging.logException(ex);
            }


            final Intent intent = new Intent(this, HowToActivity.class);
            intent.putExtra(Constants.argAppConfig, configObject);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Streaming state gets the organization ID and streaming church ID before feature
            // flags are checked and HowToActivity starts.
            StreamingState.getInstance()
                    .setOrgId(configObject.getApp().getGenesisOrganizationID());
            StreamingState.getInstance().setChurchId(getStreamingIdFromModules(configObject.getModules()));

            StreamingHandler.getInstance().checkFeatureFlags();

            try {
                // A blank SCCRM domain resets only SimpleChurchApplication to an empty host.
                // MinistryIdApplication keeps its previous domain. Exceptions here are logged, and
                // startActivity still runs.
                if (!KitUtils.isNullOrEmptyOrWhitespace(configObject.getApp().getSccrmDomain())) {
                    SimpleChurchApplication.INSTANCE.newHostDomain(configObject.getApp().getSccrmDomain());
                    MinistryIdApplication.INSTANCE.newHostDomain(configObject.getApp().getSccrmDomain());
                } else {
                    SimpleChurchApplication.INSTANCE.newHostDomain("");
                }
            } catch (Exception e) {
                Log.e("ProjectsActivity", e.getMessage(), e);
            }

            startActivity(intent);
        }

    }

    @NonNull
    private String getStreamingIdFromModules (@Nullable final List<AppConfigObjectV2.Module> modules) {

        if (modules != null) {

            for (AppConfigObjectV2.Module module : modules) {

                if (!KitUtils.isNullOrEmptyOrWhitespace(module.getStreamingId())) {
                    return module.getStreamingId();
                }
            }
        }

        return "";
    }


    private void cancelRepeatingAlarm() {

        // Stop polling for config updates
        final ConfigPollSingleton cpm = ConfigPollSingleton.getInstance(this);

        cpm.stopBackgroundPoll();
    }

    /**
     * Stores the tapped project ID in user preferences before its config is fetched, so the ID is
     * kept even if the fetch fails.
     */
    private void saveSelectedProjectId(@NonNull final String projectId) {
        SharedPreferences userPrefs = getSharedPreferences(Constants.userPrefsId, 0);
        SharedPreferences.Editor prefsEditor = userPrefs.edit();
        prefsEditor.putString(Constants.projectIdParam, projectId);
        prefsEditor.apply();
    }

    public void showToastWithMessage (@StringRes int resourceId) {
        showToastWithMessage(resourceId, Toast.LENGTH_SHORT);
    }

    public void showToastWithMessage (@StringRes int resourceId, int duration) {
        Toast.makeText(ProjectsActivity.this, resourceId, duration)
                .show();
    }

    /**
     * Feature flags are checked here and again in startPreviewMode, after StreamingState holds the
     * new organization ID.
     */
    @Override
    public void onClicked(String projectId) {
        StreamingHandler.getInstance().checkFeatureFlags();
        saveSelectedProjectId(projectId);
        fetchConfigurationForCode(projectId);
    }
}
