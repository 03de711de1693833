/*
 * Decides at launch whether to open a saved organization or show the organization search screen.
 * onCreate injects Retrofit, then checks a legacy JSON config, a saved AppConfigObjectV2 and the
 * branded flag; any of these can yield an organization id, and loadChurch then starts
 * SplashActivity and finishes this activity. Otherwise the search layout is shown, with buttons
 * leading to OrgResultsActivity and OrgResultsLocationActivity. An install-referrer connection is
 * also opened, which can launch the splash screen for the referred organization once per install.
 * A shake shows two hidden buttons for five seconds, and pressing them in order opens ShakeDialog.
 */
package com.norrevex.genesisapp.orgSearch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonElement;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.api.MessagesApi;
import com.norrevex.genesisapp.api.ShakeDialog;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.net.BaseResponse;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinHandler;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinState;
import com.norrevex.genesisapp.shared.Features;
import com.norrevex.genesisapp.shared.GenesisBaseAnalyticsActivity;
import com.norrevex.genesisapp.shared.SplashActivity;
import com.norrevex.genesisapp.streaming.StreamingHandler;
import com.norrevex.genesisapp.streaming.StreamingState;
import com.squareup.seismic.ShakeDetector;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the referrer listener to receive the referral result, and the shake listener to
 * receive hearShake.
 */
public class OrgSearchActivity extends GenesisBaseAnalyticsActivity implements InstallReferrerStateListener, ShakeDetector.Listener {

    private static final String TAG = "OrgSearchActivity";
    public static final String LAUNCH_FOR_MESSAGES_ARG = "LAUNCH_FOR_MESSAGES_ARG";
    public static final String MESSAGE_ID_ARG = "MESSAGE_ID_ARG";
    /**
     * Created only on the search-screen path of onCreate; stays null when a saved or branded
     * organization is loaded.
     */
    InstallReferrerClient referrerClient;
    public String SCREEN_NAME = "Church Search Main";
    public static final String SHARED_PREFS_REFERRER = "com.norrevex.ministryone.referrer";
    public static final String REFERRER_INSTALLED = "REFERRER_INSTALLED";
    public static final String SHARED_PREFS_LOCATION_DONT_ASK = "com.norrevex.ministryone.location.dont.ask";
    /**
     * Set on each shake and cleared in stopShakeListening.
     */
    private boolean shaken;
    static final int LOCATION = 1;
    private SensorManager sensorManager;
    private ShakeDetector shakeDetector;
    private Button enviro1;
    private Button enviro2;
    /**
     * Set by the first hidden button and checked by the second; nothing here resets it while the
     * activity lives.
     */
    private boolean enviro1Enabled;

    @Inject
    Retrofit retrofit;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (KitUtils.isBrandedApp()) {
            setContentView(R.layout.activity_branded_splash);
        }

        // Fills the @Inject fields; it must run before onStart, because unregisterFCMToken uses
        // retrofit.
        GenesisAppApplication.getInstance().getNetComponent().injectApp(this);
        AppConfigObjectV2 appConfigObjectV2 = AppConfigObjectV2.Companion.getFromSharedPrefs(this);

        // Legacy path: the v1 JSON is read only when no v2 config is saved.
        if (appConfigObjectV2 == null) {
            try {
                String oldConfigJson = getOldConfigFromSharedPrefs();
                if(oldConfigJson != null) {
                    JSONObject config = new JSONObject(oldConfigJson);
                    String genesisOrganizationId = getGenesisOrganizationIdFromV1Config(config);
                    String streamingId = getGenesisOrganizationIdFromV1Config(config);
                    // A blank id falls through to the v2 check below; with a null config that
                    // leads to the search screen or the branded id.
                    if (!KitUtils.isNullOrEmptyOrWhitespace(genesisOrganizationId)) {
                        loadChurch(genesisOrganizationId, streamingId);
                        return;
                    }
                }
            } catch (Exception e) {

            }
        }

        // Example: a saved config with a non-blank organization id refreshes its feature flags,
        // then loads that organization with the streaming id from its modules.
        if (configSavedFromPreviousLoad(appConfigObjectV2)) {
            new Features(appConfigObjectV2.getApp().getGenesisOrganizationID()).checkFeaturesWeb();
            String streamingId = getStreamingIdFromModules(appConfigObjectV2.getModules());
            loadChurch(appConfigObjectV2.getApp().getGenesisOrganizationID(), streamingId);
        } else {
            // Branded builds always open their fixed organization, so the referral check never
            // runs for them.
            if (KitUtils.isBrandedApp()) {
                String churchOrgId = "f960ab58-98cc-4e52-b043-1c2dff221df3";
                loadChurch(churchOrgId, null);
            } else {
                // The referrer connection is asynchronous; its callback may start SplashActivity
                // on top of the search screen once it is drawn.
                initAndCheckForReferral();
                StreamingHandler.getInstance().checkFeatureFlags();
                trackScreenView("Container Launch");
                setContentView(R.layout.activity_container_org_search);
                fadeInActivity();
                initViews();
            }
        }
    }

    /**
     * True only for a non-null config whose app has a non-blank organization id.
     */
    private boolean configSavedFromPreviousLoad(AppConfigObjectV2 appConfigObjectV2) {
        return appConfigObjectV2 != null && !KitUtils.isNullOrEmptyOrWhitespace(appConfigObjectV2.getApp().getGenesisOrganizationID());
    }

    /**
     * Returns the first non-blank streaming id in list order. For example, modules with ids "",
     * "abc" and "xyz" give "abc"; a null list or all-blank ids give "".
     */
    private String getStreamingIdFromModules(List<AppConfigObjectV2.Module> modules) {
        if(modules != null) {
            for(AppConfigObjectV2.Module module : modules) {
                if(!KitUtils.isNullOrEmptyOrWhitespace(module.getStreamingId())) {
                    return module.getStreamingId();
                }
            }
        }
       return "";
    }

    /**
     * Starts the splash screen for orgId, then primes the streaming and check-in singletons and
     * closes this screen. Check-in is always enabled here, whatever the config says.
     */
    private void loadChurch(String orgId, String streamingId) {
        loadChurchFromSharedPrefs(orgId);
        StreamingState.getInstance().setOrgId(orgId);
        StreamingState.getInstance().setChurchId(streamingId);
        StreamingHandler.getInstance().checkFeatureFlags();
        CheckinState.getInstance().setCheckinEnabled(true);
        CheckinHandler.getInstance().start();
        // Removes this screen from the back stack, so going back from the organization does not
        // return to search.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // finish() is called inside onCreate on the load paths, so the platform skips onStart
        // there; this runs only while the search screen is in use.
        unregisterFCMToken();
    }

    /**
     * Marks the device as unregistered locally before sending the delete request with the FCM
     * token, organization id and branded flag. A response with a body sets the same flag again; a
     * failure is only logged.
     */
    private void unregisterFCMToken() {
        KitUtils.registeredFCM(OrgSearchActivity.this, false);
        MessagesApi messagesApi = retrofit.create(MessagesApi.class);
        String fcmToken = KitUtils.getFCMToken(this);
        messagesApi.deleteDevice(fcmToken, getGenesisOrganizationId(), KitUtils.isBrandedApp()).enqueue(new Callback<BaseResponse<JsonElement>>() {
            @Override
            public void onResponse(Call<BaseResponse<JsonElement>> call, Response<BaseResponse<JsonElement>> response) {

                if (response.body() != null) {
                    KitUtils.registeredFCM(OrgSearchActivity.this, false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<JsonElement>> call, Throwable t) {

                Log.d(TAG, "Failed FCM Delete");
            }
        });
    }

    /**
     * Returns "" when no v2 config is saved; a branded build always returns its fixed id, whatever
     * the config holds.
     */
    private String getGenesisOrganizationId() {
        AppConfigObjectV2 configObjectV2 = AppConfigObjectV2.Companion.getFromSharedPrefs(this);
        String organizationId = configObjectV2 != null ? configObjectV2.getApp().getGenesisOrganizationID() : "";
        organizationId = KitUtils.isBrandedApp() ? "f960ab58-98cc-4e52-b043-1c2dff221df3" : organizationId;

        return organizationId;
    }

    /**
     * The sensor fields are set only here, so shake listening does nothing on the paths that load
     * an organization directly.
     */
    private void initViews() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        enviro1 = findViewById(R.id.enviro1);
        enviro1.setOnClickListener(view -> enviro1Clicked());
        enviro2 = findViewById(R.id.enviro2);
        enviro2.setOnClickListener(view -> enviro2Clicked());

        Button churchSearchButton = findViewById(R.id.churchSearchButton);
        churchSearchButton.setOnClickListener(view -> getResults());

        FrameLayout locationHitButton = findViewById(R.id.churchSearchUseLocationClickable);
        locationHitButton.setOnClickListener((view -> checkLocationPermissions()));
    }

    /**
     * Fades the layout from fully transparent to opaque over 1000 ms; setFillAfter keeps it opaque
     * after the animation ends.
     */
    private void fadeInActivity() {
        ConstraintLayout mainLayout = findViewById(R.id.mainLayout);
        AlphaAnimation lala = new AlphaAnimation(0.0f, 1.0f);
        lala.setDuration(1000);
        lala.setFillAfter(true);
        mainLayout.startAnimation(lala);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is tracked only while no v2 config has been saved.
        if (AppConfigObjectV2.Companion.getFromSharedPrefs(this) == null) {
            trackScreenView(SCREEN_NAME);
        }

        // Paired with stopShakeListening in onPause, so the sensor is listened to only while the
        // screen is in the foreground.
        startShakeListening();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopShakeListening();
    }

    @AfterPermissionGranted(LOCATION)
    private void checkLocationPermissions() {

        String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, locationPermissions)) {
            startActivity(new Intent(this, OrgResultsLocationActivity.class));
        } else if (getLocationpermissionDontAsk()) {
            new MaterialDialog.Builder(this).title(getString(R.string.location_permission_denied_title))
                    .content(getString(R.string.location_permission_denied_content))
                    .positiveText(getString(R.string.yes))
                    .negativeText(getString(R.string.no))
                    .onPositive((dialog, which) -> {
                        goToSettings();
                        dialog.dismiss();
                    })
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_rationale), LOCATION, locationPermissions);
        }
    }

    /**
     * Opens the system app-details settings screen for the package URI built below.
     */
    private void goToSettings() {

        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + "com.norrevex.ministryone" + "f960ab5898cc4e52b0431c2dff221df3"));
        startActivity(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call the @AfterPermissionGranted method once the
        // permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        if (requestCode == LOCATION) {
            // False when the permission was granted or can still be asked for, which clears any
            // earlier "don't ask" value.
            boolean permDontAsk = EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.ACCESS_FINE_LOCATION);
            storeLocationPermissionDontAsk(permDontAsk);
        }
    }

    /**
     * Hides the keyboard if a view has focus, then passes the raw search text under CHURCH_SEARCH;
     * an empty field is sent as "".
     */
    private void getResults() {

        Intent getChurchIntent = new Intent(this, OrgResultsActivity.class);
        EditText editText = findViewById(R.id.churchSearchTerm);
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        getChurchIntent.putExtra("CHURCH_SEARCH", editText.getText().toString());
        startActivity(getChurchIntent);

    }

    /**
     * Returns the legacy v1 config JSON stored under "AppConfigObject", or null if it was never
     * saved.
     */
    private String getOldConfigFromSharedPrefs() {
        return getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getString("AppConfigObject", null);
    }

    /**
     * Tries Constants.genesisOrganizationIDParam first, then the camel-case key. Returns "" when
     * neither key is present or reading fails.
     */
    private String getGenesisOrganizationIdFromV1Config(JSONObject config) {
        String genesisOrganizationId = "";

        try {
            if (config.has(Constants.genesisOrganizationIDParam)) {
                genesisOrganizationId = config.getString(Constants.genesisOrganizationIDParam);
            } else if (config.has(Constants.genesisOrganizationIDParamCamelCase)) {
                genesisOrganizationId = config.getString(Constants.genesisOrganizationIDParamCamelCase);
            }
        } catch (Exception e) {

        }
        return genesisOrganizationId;
    }

    private void storeThatChurchWasLoadedAtLeastOnce() {
        SharedPreferences mPrefs = getSharedPreferences(SHARED_PREFS_REFERRER, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putBoolean(REFERRER_INSTALLED, true);
        // commit writes synchronously, so the flag is stored before the referral is acted on.
        prefsEditor.commit();
    }

    private void storeLocationPermissionDontAsk(boolean isDontAsk) {
        SharedPreferences mPrefs = getSharedPreferences(SHARED_PREFS_REFERRER, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putBoolean(SHARED_PREFS_LOCATION_DONT_ASK, isDontAsk);
        prefsEditor.commit();
    }

    /**
     * Returns false when the value was never stored.
     */
    private boolean getLocationpermissionDontAsk() {
        SharedPreferences mPrefs = getSharedPreferences(SHARED_PREFS_REFERRER, Context.MODE_PRIVATE);
        if (mPrefs.contains(SHARED_PREFS_LOCATION_DONT_ASK)) {
            return mPrefs.getBoolean(SHARED_PREFS_LOCATION_DONT_ASK, false);
        } else {
            return false;
        }
    }

    /**
     * Only the key's presence counts; its stored value is never read.
     */
    private boolean wasReferralLoadedAtLeastOnce() {
        SharedPreferences mPrefs = getSharedPreferences(SHARED_PREFS_REFERRER, Context.MODE_PRIVATE);
        if (mPrefs.contains(REFERRER_INSTALLED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result arrives later in onInstallReferrerSetupFinished.
     */
    private void initAndCheckForReferral() {
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {

        // Only OK reads the referrer. Any other code is just logged, and the connection is ended
        // only after a successful read.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    handleReferral(response);
                    referrerClient.endConnection();
                } catch (RemoteException e) {
                    Logging.logException(e);
                }

                break;
            default:
                Log.d(TAG, "onInstallReferrerSetupFinished: responseCode not found");
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

    private void handleReferral(ReferrerDetails response) {
        // The flag is stored before the referrer is checked, so even a blank or organic referrer
        // uses up the single referral check.
        if (!wasReferralLoadedAtLeastOnce()) {
            storeThatChurchWasLoadedAtLeastOnce();

            String referrerUrl = response.getInstallReferrer();

            if (!KitUtils.isNullOrEmptyOrWhitespace(referrerUrl)) {
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey("KEY_ORG_ID", referrerUrl);
                } catch (Exception e) {
                    Logging.logException(e);
                }
                loadChurchFromReferral(referrerUrl);
            }
        }
    }

    /**
     * Starts SplashActivity for the given organization id with a fresh analytics id and tags crash
     * reports with that id. It reads no shared preferences.
     */
    private void loadChurchFromSharedPrefs(String referralOrgId) {
        GenesisAppApplication.getInstance().mbAnalyticsId = UUID.randomUUID().toString();

        Intent churchConfigIntent = new Intent(this, SplashActivity.class);
        churchConfigIntent.putExtra("CHURCH_ORGANIZATION_ID", referralOrgId);
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("KEY_ORG_ID", referralOrgId);
        } catch (Exception e) {
            Logging.logException(e);
        }
        // Extras must be added before startActivity, because the intent is handed over at that
        // call.
        checkLaunchDirectlyToSpecificActivity(churchConfigIntent);
        startActivity(churchConfigIntent);
    }

    /**
     * Copies a messages launch request, and the message id when present, from this activity's
     * intent to the splash intent.
     */
    private void checkLaunchDirectlyToSpecificActivity(Intent churchConfigIntent) {
        if(getIntent().hasExtra(OrgSearchActivity.LAUNCH_FOR_MESSAGES_ARG)) {
            churchConfigIntent.putExtra("LOAD_DIRECTLY_TO_SPECIFIC_ACTIVITY", "Messages");
            if(getIntent().hasExtra(OrgSearchActivity.MESSAGE_ID_ARG)) {
                Log.d("ID", getIntent().getStringExtra(OrgSearchActivity.MESSAGE_ID_ARG));
            churchConfigIntent.putExtra(OrgSearchActivity.MESSAGE_ID_ARG, getIntent().getStringExtra(OrgSearchActivity.MESSAGE_ID_ARG));

            }
        }
    }

    /**
     * Launches the splash screen with the whole referrer string as the organization id and
     * FROM_REFERRAL set. It does not call finish, so search stays underneath.
     */
    private void loadChurchFromReferral(String referrerUrl) {
        if (isAValidOrgId(referrerUrl)) {
            GenesisAppApplication.getInstance().mbAnalyticsId = UUID.randomUUID().toString();
            Intent churchConfigIntent = new Intent(this, SplashActivity.class);
            churchConfigIntent.putExtra("CHURCH_ORGANIZATION_ID", referrerUrl);
            churchConfigIntent.putExtra("FROM_REFERRAL", true);
            startActivity(churchConfigIntent);
        }
    }

    /**
     * Compares in lower case, so a referrer containing "Organic" or "ORGANIC" also returns false,
     * as does null.
     */
    private boolean isAValidOrgId(String referrerUrl) {
        return referrerUrl != null && !referrerUrl.toLowerCase().contains("organic");
    }

    @Override
    public void hearShake() {

        // Shows the current endpoint environment name, with PROD replaced by a fixed label.
        String env = Endpoints.getEnvironment(this).environment.name();
        Toast.makeText(this, env.equals("PROD") ? "MinistryOne" : env, Toast.LENGTH_SHORT).show();
        shaken = true;
        setEnviroButtonsEnabled(true);
        startClickableTimer();
    }

    private void startClickableTimer() {

        // Each shake posts its own 5000 ms hide; a timer from an earlier shake can hide the
        // buttons sooner after a later shake.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setEnviroButtonsEnabled(false);
            }
        }, 5000);
    }

    private void setEnviroButtonsEnabled(boolean enabled) {
        // INVISIBLE rather than GONE keeps the buttons' layout space, so the screen does not shift
        // when they appear.
        int visibility = enabled ? View.VISIBLE : View.INVISIBLE;
        enviro1.setVisibility(visibility);
        enviro2.setVisibility(visibility);
    }

    private void startShakeListening() {
        // Both are null unless initViews ran, which happens only on the search-screen path.
        if (sensorManager != null && shakeDetector != null) {
            shakeDetector.start(sensorManager);
        }
    }

    private void stopShakeListening() {
        shaken = false;
        if (sensorManager != null && shakeDetector != null) {
            shakeDetector.stop();
            sensorManager.unregisterListener(shakeDetector);
        }
    }

    /**
     * First of the two-step sequence: after this, enviro2 opens the shake dialog.
     */
    private void enviro1Clicked() {
        enviro1Enabled = true;
    }

    private void enviro2Clicked() {
        if (enviro1Enabled) {

            ShakeDialog.onShake(this);

        }

    }

}
