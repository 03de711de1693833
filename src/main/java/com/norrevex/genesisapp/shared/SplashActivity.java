/*
 * Runs the launch screen that loads a church's app configuration and routes into the app. onCreate
 * points analytics at an environment, shows the splash layout and reads the launching intent. When
 * an organization id extra is present it fetches that church's config online, or falls back to the
 * cached config when offline or on error. The resulting config feeds analytics, SCCRM session
 * requests and background workers, then startHomeActivity, which may register the FCM token before
 * launchApp opens the start menu and finishes this screen. Flags read from intent extras decide
 * referral confirmation and whether to jump to messages.
 */
package com.norrevex.genesisapp.shared;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.JsonElement;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.analytics.NorreVexAnalytics;
import com.norrevex.genesisapp.api.MessagesApi;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.helpers.NetworkUtils;
import com.norrevex.genesisapp.messages.MessageConstants;
import com.norrevex.genesisapp.messages.MessageListActivity;
import com.norrevex.genesisapp.messages.models.http.request.RegisterFirebaseTokenRequest;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.net.BaseResponse;
import com.norrevex.genesisapp.net.CallState;
import com.norrevex.genesisapp.net.providers.AppConfigProvider;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinHandler;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinState;
import com.norrevex.genesisapp.services.UserSession;
import com.norrevex.genesisapp.utils.ValidateLoginUtil;
import com.norrevex.genesisapp.workers.MessagesWorker;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mb.android.kits.analytics.network.AnalyticsEnvironment;
import mb.android.kits.analytics.network.AnalyticsNetwork;
import mb.android.kits.ministryid.MinistryIdApplication;
import mb.android.kits.sccrm.SimpleChurchApplication;
import mb.android.kits.sccrm.checkin.CheckedInWorkManager;
import mb.android.kits.sccrm.directory.GetPersonProvider;
import mb.android.kits.sccrm.network.ConnectivityChecker;
import mb.android.kits.sccrm.session.GetMetaDataProvider;
import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.signin.net.OrganizationProvider;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SplashActivity extends GenesisBaseAnalyticsActivity {

  /**
   * Intent extra key; only its presence is checked, and it makes launchApp flag navigation to
   * messages.
   */
  public static final String LOAD_DIRECTLY_TO_SPECIFIC_ACTIVITY = "LOAD_DIRECTLY_TO_SPECIFIC_ACTIVITY";
  /**
   * Injected in onCreate through the net component; startHomeActivity uses it to build the
   * messages API.
   */
  @Inject
  Retrofit retrofit;
  /**
   * Set when the intent carries FROM_REFERRAL; a successful online load then asks the user to
   * confirm the church before going home.
   */
  public boolean passedFromReferral;
  /**
   * Screen name reported on every onResume.
   */
  public String SCREEN_NAME = "Church App Launch";
  /**
   * Stays null unless the direct-launch extra is present, in which case it holds
   * MessageListActivity.
   */
  private Class passedIntentClass;
  private String passedOrgId = "";
  /**
   * True only when CHURCH_ORGANIZATION_ID was supplied; gates the select_content analytics event
   * after a successful load.
   */
  private boolean passedFromContainerApp;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection runs before any loading starts, so the retrofit field is set by the time
    // startHomeActivity needs it.
    GenesisAppApplication.getInstance().getNetComponent().injectApp(this);

    // DEV1, TEST1, BETA and INT builds report to the INT analytics domain; STAGING and every other
    // environment report to PROD.
    if(Endpoints.getEnvironment(this).environment == Endpoints.Environment.DEV1 || Endpoints.getEnvironment(this).environment == Endpoints.Environment.TEST1 || Endpoints.getEnvironment(this).environment == Endpoints.Environment.BETA || Endpoints.getEnvironment(this).environment == Endpoints.Environment.INT){
      AnalyticsNetwork.AnalyticsService.INSTANCE.initRetrofitDomain(AnalyticsEnvironment.INT);
    }else if(Endpoints.getEnvironment(this).environment == Endpoints.Environment.STAGING){
      AnalyticsNetwork.AnalyticsService.INSTANCE.initRetrofitDomain(AnalyticsEnvironment.PROD);
    }else{
      AnalyticsNetwork.AnalyticsService.INSTANCE.initRetrofitDomain(AnalyticsEnvironment.PROD);
    }


    // Branded apps use their own splash layout with no fade-in; the generic layout fades in.
    if (KitUtils.isBrandedApp()) {
      setContentView(R.layout.activity_branded_splash);
    } else {
      setContentView(R.layout.activity_splash);
      setActivityVisibility();
    }

    handleIntent();
  }

  /**
   * All loading is gated on the CHURCH_ORGANIZATION_ID extra; without it this method starts
   * nothing. The referral and direct-launch flags are read before the load begins because the load
   * callbacks consult them.
   */
  private void handleIntent() {
    Intent intent = getIntent();
    if (intent.hasExtra("CHURCH_ORGANIZATION_ID")) {
      passedFromContainerApp = true;
      passedOrgId = intent.getStringExtra("CHURCH_ORGANIZATION_ID");

      checkLaunchDirectlyToSpecificActivity(intent);

      if (intent.hasExtra("FROM_REFERRAL")) {
        passedFromReferral = true;
      }

      // Online, fresh config is fetched for the id; offline, the cached config is used and
      // passedOrgId plays no part.
      if (NetworkUtils.isOnline(this)) {
        loadSelectedChurchFromChurchId(passedOrgId);
      } else {
        loadConfiguration();
      }
    }
  }

  private void checkLaunchDirectlyToSpecificActivity(Intent intent) {
    if (intent.hasExtra(LOAD_DIRECTLY_TO_SPECIFIC_ACTIVITY)) {
      passedIntentClass = MessageListActivity.class;
    }
  }

  private void setActivityVisibility() {
    RelativeLayout layout = findViewById(R.id.splashLayout);
    // Fades from fully transparent to opaque over 250 ms; setFillAfter keeps the layout opaque
    // once the animation ends.
    AlphaAnimation animation = new AlphaAnimation(0, 1);
    animation.setDuration(250);
    animation.setFillAfter(true);
    layout.startAnimation(animation);
  }

  /**
   * Asks whether to load the named church: yes goes to startHomeActivity, no resets to the
   * container app. A null config or blank organization name skips the dialog and resets straight
   * away. Outside taps do not dismiss it, so one of the two buttons must be chosen.
   */
  private void referralConfirmationDialog(AppConfigObjectV2 configObject) {
    if (configObject != null && !KitUtils.isNullOrEmptyOrWhitespace(configObject.getApp().getOrganizationName())) {
      String message = getResources().getString(R.string.load_church_dialog, configObject.getApp().getOrganizationName());
      new MaterialDialog.Builder(this)
              .backgroundColorRes(android.R.color.white)
              .contentColorRes(R.color.container_secondaryText)
              .negativeColorRes(android.R.color.holo_blue_dark)
              .positiveColorRes(android.R.color.holo_blue_dark)
              .content(message)
              .positiveText(R.string.yes)
              .negativeText(R.string.no)
              .onNegative((dialog, which) -> loadPreviousScreen())
              .onPositive((dialog, which) -> startHomeActivity(configObject))
              .canceledOnTouchOutside(false)
              .show();
    } else {
      loadPreviousScreen();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, before the screen view is tracked.
    updateAndroidSecurityProvider();
    trackScreenView(SCREEN_NAME);
  }

  private void checkConfigurationFile(AppConfigObjectV2 configObject) {
    startHomeActivity(configObject);
  }

  private void loadSelectedChurchFromChurchId(String churchId) {
    // Error falls back to the cached config through loadConfiguration; Success runs the whole
    // setup chain below; any other state does nothing. The lambda returns null because the
    // callback type requires a value.
    new AppConfigProvider(churchId).requestData((state) -> {
      if (state instanceof CallState.Error) {
        SplashActivity.this.loadConfiguration();
      }

      if (state instanceof CallState.Success) {
        AppConfigObjectV2 data = (AppConfigObjectV2) ((CallState.Success) state).getData();
        // Stored first, so the cached copy read by later offline launches matches this response.
        data.storeInSharedPrefs(SplashActivity.this);
        // Feature checks and analytics run only when the Genesis organization id is known.
        if(data != null && data.getApp() != null && data.getApp().getGenesisOrganizationID() != null){
          Features features = new Features(data.getApp().getGenesisOrganizationID());
          features.checkFeaturesWeb();

          NorreVexAnalytics.Companion.saveProjectVersionIdAnalytics(data.getApp().getVersionId());
          // SESSION_START is logged on every such load; a church seen for the first time also logs
          // CHURCH_SELECTION before GET_CONFIG, otherwise only GET_CONFIG follows.
          boolean isNewChurch = NorreVexAnalytics.Companion.saveChurchAnalytics(data.getApp().getGenesisOrganizationID(), data.getApp().getResellerName());
          AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.SETUP, MbaTypes.EventNames.SESSION_START);
          if(isNewChurch){
            AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.SETUP, MbaTypes.EventNames.CHURCH_SELECTION);
            AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.SETUP, MbaTypes.EventNames.GET_CONFIG);
          }else{
            AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.SETUP, MbaTypes.EventNames.GET_CONFIG);
          }
        }
        // Queued on every successful load, whether or not an SCCRM domain is configured.
        startMessagesSync();

        try {
          // A non-blank SCCRM domain enables the session steps: both kits get the domain first,
          // then login validation, white-label, person and metadata requests, check-in start and
          // the checked-in family worker run in that order.
          if (!KitUtils.isNullOrEmptyOrWhitespace(data.getApp().getSccrmDomain())) {
            String domain = data.getApp().getSccrmDomain();
            SimpleChurchApplication.INSTANCE.newHostDomain(domain);
            MinistryIdApplication.INSTANCE.newHostDomain(domain);

            new ValidateLoginUtil(SplashActivity.this, data).validateLoggedInStatus();

            getOrgWhiteLabelInfo();
            getPersonInfo();
            getMetaData();

            CheckinHandler.getInstance().start(false);

            OneTimeWorkRequest checkedInWorker = new OneTimeWorkRequest.Builder(CheckedInWorkManager.class).addTag(CheckedInWorkManager.Companion.getCHECKED_IN_FAMILY_WORKER()).build();
            WorkManager.getInstance(getApplicationContext()).enqueue(checkedInWorker);
          } else {
            // Without a domain the SCCRM host is set to an empty string and none of the session or
            // check-in steps run.
            SimpleChurchApplication.INSTANCE.newHostDomain("");
          }
        } catch (Exception e) {
          // Any failure in the SCCRM setup is logged, and navigation below still happens.
          Log.e("SplashActivity", e.getMessage(), e);
        }

        // Only container-app launches log select_content with the numeric organization id; any
        // exception here is discarded and navigation continues.
        if (passedFromContainerApp) {
          try {
            if (analytics != null) {
              Bundle params = new Bundle();
              params.putInt("orgId", data.getApp().getOrganizationID());
              analytics.logEvent("select_content", params);
            }
          } catch (Exception e) {
          }
        }
        // Referral launches confirm the church first; all others go home directly.
        if (passedFromReferral) {
          referralConfirmationDialog(data);
        } else {
          startHomeActivity(data);
        }
      }
      return null;
    });
  }

  /**
   * Requests the current person only when a session id exists and the connectivity service is a
   * ConnectivityManager; the result is ignored and errors are logged at debug level.
   */
  private void getPersonInfo() {
    Settings curSettings = Settings.Companion.load(this);
    if (curSettings.getSessionID() != null && !curSettings.getSessionID().isEmpty()) {
      try {
        Object service = this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (service instanceof ConnectivityManager) {
          new GetPersonProvider(new ConnectivityChecker((ConnectivityManager) service)).requestData((state) -> null);
        }
      } catch (Exception e) {
        Log.d("Error", "getPersonInfo: " + e.getMessage());
      }
    }
  }

  /**
   * Fetches user metadata for the stored session and, on success, saves it into Settings and
   * reports its uid to analytics. Does nothing without a session id.
   */
  private void getMetaData() {
    Settings curSettings = Settings.Companion.load(this);
    if (curSettings.getSessionID() == null || curSettings.getSessionID().isEmpty()) {
      return;
    }
    new GetMetaDataProvider(curSettings.getSessionID()).requestData((state) -> {
      if (state instanceof mb.android.kits.sccrm.checkin.net.CallState.Success) {
        JSONObject meta = (JSONObject) ((mb.android.kits.sccrm.checkin.net.CallState.Success) state).getData();
        // Settings is reloaded inside the callback, so the save starts from the values stored at
        // callback time plus the new metadata.
        Settings curSettings1 = Settings.Companion.load(this);
        curSettings1.setUserMeta(meta);
        curSettings1.save(this);
        // save to analytic method
        try {
          // A missing or non-integer uid throws JSONException; the metadata is already saved by
          // then, and only the analytics call is skipped.
          Integer uid = meta.getInt("uid");
          NorreVexAnalytics.Companion.saveUserAnalytics(uid.toString(), null);
        } catch (JSONException e) {
          Logging.logException(e);
        }
      }
      return null;
    });
  }

  /**
   * Requests the organization's white-label info; only an Error state is acted on, by logging.
   */
  private void getOrgWhiteLabelInfo() {
    try {
      Object service = this.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (service instanceof ConnectivityManager) {
        new OrganizationProvider(new ConnectivityChecker((ConnectivityManager) service), true).requestData((state) -> {
          if (state instanceof mb.android.kits.sccrm.checkin.net.CallState.Error) {
            Logging.log("Error getting white label info");
          }
          return null;
        });
      }
    } catch (Exception e) {
      Log.d("ERROR", "getOrgWhiteLabelInfo: ");
    }
  }

  private void startMessagesSync() {
    OneTimeWorkRequest messagesWorker =
            new OneTimeWorkRequest.Builder(MessagesWorker.class).addTag(MessageConstants.MESSAGES_WORKER_TAG).build();
    WorkManager.getInstance().enqueue(messagesWorker);
  }

  /**
   * Used both when a referral is declined and when no configuration can be loaded.
   */
  public void loadPreviousScreen() {
    FlavorSpecific.clearAndResetContainerApp(this);
  }

  /**
   * Fallback using the cached configuration. Login validation and the SCCRM requests run even when
   * nothing is cached.
   */
  protected void loadConfiguration() {
    AppConfigObjectV2 configObject = AppConfigObjectV2.Companion.getFromSharedPrefs(this);
    new ValidateLoginUtil(SplashActivity.this, configObject).validateLoggedInStatus();
    getOrgWhiteLabelInfo();
    getPersonInfo();
    getMetaData();

    // Unlike the online path, SESSION_START and GET_CONFIG are logged here only for a church seen
    // for the first time, and only when the cached version id is present.
    if(configObject != null && configObject.getApp() != null && configObject.getApp().getVersionId() != null){
      NorreVexAnalytics.Companion.saveProjectVersionIdAnalytics(configObject.getApp().getVersionId());
      boolean isNewChurch = NorreVexAnalytics.Companion.saveChurchAnalytics(configObject.getApp().getGenesisOrganizationID(), configObject.getApp().getResellerName());

      if(isNewChurch){
        AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.SETUP, MbaTypes.EventNames.SESSION_START);
        AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.SETUP, MbaTypes.EventNames.GET_CONFIG);
      }
    }
    
    // With a cached config the app proceeds home; without one, branded apps show a connection
    // error whose OK button finishes the activity, and other apps reset to the container app.
    if (configObject != null) {

      checkConfigurationFile(configObject);

    } else {
      if (KitUtils.isBrandedApp()) {
        new MaterialDialog.Builder(this)
                .title("Connection Error")
                .content("Error establishing an internet connection. You must be connected to the internet.")
                .negativeText("OK")
                .onNegative((dialog, which) -> {
                  finish();
                }).show();
      } else if (KitUtils.isBrandedApp()) {
        new MaterialDialog.Builder(this)
                .title("Connection Error")
                .content("Error establishing an internet connection. You must be connected to the internet.")
                .negativeText("OK")
                .onNegative((dialog, which) -> {
                  finish();
                }).show();
      } else {
        loadPreviousScreen();
      }
    }
  }

  /**
   * Requires at least one module; a missing or empty module list shows the no-modules dialog
   * instead. With modules, the session token is checked, check-in is enabled when the SCCRMCheckIn
   * module is present, and an unregistered FCM token is registered first; success and failure both
   * end in launchApp.
   */
  protected void startHomeActivity(final AppConfigObjectV2 configObject) {
    if (configObject.getModules() != null && !configObject.getModules().isEmpty()) {
      UserSession incomingSession = UserSession.load(this);
      incomingSession.ensureSessionTokenIsValid(configObject, true);
      CheckinState.getInstance().setCheckinEnabled(configObject.hasModule(KitUtils.ModuleType.SCCRMCheckIn));

      final String fcmToken = KitUtils.getUnregisteredFCMToken(this);
      if (!KitUtils.isNullOrEmptyOrWhitespace(fcmToken)) {
        // Register the FCM Token with the users current church
        ArrayList<String> orgIds = new ArrayList<>();
        // The token is registered for one organization, the current church, which is also passed
        // as the primary id.
        orgIds.add(configObject.getApp().getGenesisOrganizationID());
        MessagesApi service = retrofit.create(MessagesApi.class);
        Call<BaseResponse<JsonElement>> call = service.registerDevice(
                new RegisterFirebaseTokenRequest(
                        fcmToken,
                        MessageConstants.PLATFORM,
                        orgIds, configObject.getApp().getGenesisOrganizationID(),
                        KitUtils.isBrandedApp()
                )
        );

        call.enqueue(new Callback<BaseResponse<JsonElement>>() {
          @Override
          public void onResponse(Call requestCall, Response response) {
            // Any response with a body marks the token registered and sets the since time to 30
            // days before now, that is 30 × 86,400,000 = 2,592,000,000 ms earlier, formatted by
            // getEndPointUTCDate.
            if (response.body() != null) {
              KitUtils.registeredFCM(SplashActivity.this, true);
              // Set the since time if it was successful on the initial registration
              final String endPointTime = KitUtils.getEndPointUTCDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
                KitUtils.saveSinceTime(SplashActivity.this, endPointTime);
            }

            launchApp(configObject);
          }

          @Override
          public void onFailure(Call requestCall, Throwable t) {
            launchApp(configObject);
          }
        });
      } else {
        launchApp(configObject);
      }
    } else {
      handleNoModulesForConfig();
    }
  }

  /**
   * Always opens the start menu intent built from the config and finishes the splash, so back
   * navigation does not return here. With the direct-launch flag set it also records that messages
   * should open and, if supplied, which message id.
   */
  private void launchApp(final AppConfigObjectV2 configObject) {
    Intent startIntent = NavigationUtil.getStartingMenuIntent(this, configObject);

    if (passedIntentClass != null) {
      NavigationUtil.setNavigateToMessages(this, true);
      if (getIntent().hasExtra("MESSAGE_ID_ARG")) {
        NavigationUtil.setMessageId(this, getIntent().getStringExtra("MESSAGE_ID_ARG"));
      }

    }

    startActivity(startIntent);
    finish();
  }

  /**
   * Shown when the config has no modules; its only button finishes the activity, and outside taps
   * do not dismiss it.
   */
  private void handleNoModulesForConfig() {
    new MaterialDialog.Builder(this)
            .backgroundColorRes(android.R.color.white)
            .titleColorRes(android.R.color.darker_gray)
            .contentColorRes(android.R.color.black)
            .title(R.string.demo_no_modules_for_preview_code_title)
            .content(R.string.demo_no_modules_for_preview_code_body)
            .positiveText(R.string.ok_button)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(MaterialDialog dialog, DialogAction which) {
                finish();
              }
            })
            .canceledOnTouchOutside(false)
            .show();
  }

  /**
   * Asks Google Play services to install or update the security provider. A repairable failure
   * shows Google's error dialog; unavailable services are only logged and the activity continues.
   */
  private void updateAndroidSecurityProvider(){
    try {
      ProviderInstaller.installIfNeeded(this);
    } catch (GooglePlayServicesRepairableException e) {
      GooglePlayServicesUtil.showErrorDialogFragment(e.getConnectionStatusCode(), this, null, 0, null);
    } catch (GooglePlayServicesNotAvailableException e){
      // Google services isn't installed
      Log.e("SecurityException", "Google Play Services not available.");
    }
  }
}
