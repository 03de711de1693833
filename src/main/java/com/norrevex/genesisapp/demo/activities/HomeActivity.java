/*
 * Entry screen that either logs in with stored credentials or shows a login form. Both paths call
 * getChurchIds, which shows a progress dialog and asks LoginService for the church ids of the
 * login. A non-empty list stores the credentials if none are stored yet and opens
 * ProjectsActivity; an empty list or a failure shows an error dialog. onCreate runs the credential
 * check once, and onStart repeats it on every later start. On the form, a shake while resumed
 * reveals two environment buttons for five seconds, and tapping the first and then the second
 * opens the shake dialog.
 */
package com.norrevex.genesisapp.demo.activities;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.api.ShakeDialog;
import com.norrevex.genesisapp.helpers.Credentials;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.handlers.ResponseListHandler;
import com.norrevex.genesisapp.shared.GenesisBaseAnalyticsActivity;
import com.squareup.seismic.ShakeDetector;

import de.cketti.mailto.EmailIntentBuilder;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.signin.Logout;

import okhttp3.Call;

/**
 * The home activity for the app.
 * This is the first screen a user sees if they are not logged in.
 * After a user has logged in, they are taken to the projects screen.
 */
public class HomeActivity extends GenesisBaseAnalyticsActivity implements ShakeDetector.Listener {
  private Button enviro1;
  private Button enviro2;
  /**
   * Set by the first environment button and never cleared in this class, so after one tap the
   * second button alone opens the shake dialog.
   */
  private boolean enviro1Enabled;
  private TextInputEditText demoPasswordTextInputEditText;
  /**
   * False only during the first onStart, so the check already run in onCreate is not repeated at
   * once.
   */
  private boolean isInitialized;
  private TextInputEditText demoEmailTextInputEditText;
  private MaterialDialog progressDialog;
  private SensorManager sensorManager;
  private ShakeDetector shakeDetector;
  private boolean shaken;

  public String SCREEN_NAME = "Admin Login";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Environment logging is best effort; any exception from the lookup is caught so startup
    // continues.
    try {
      Logging.log(0, "ENVIRONMENT", Endpoints.getEnvironment(this).environment.name());
    } catch(Exception e) {}


    // Built once and reused by showProgressDialog and dismissProgressDialog; it is indeterminate
    // and ignores touches outside it.
    progressDialog = new MaterialDialog.Builder(this)
      .backgroundColorRes(R.color.backgroundColorForSecondaryButtonLight)
      .buttonRippleColorRes(R.color.backgroundColorLight)
      .contentColorRes(R.color.textColorLight)
      .content(R.string.loading)
      .widgetColorRes(R.color.textColorLight)
      .progress(true, 0)
      .progressIndeterminateStyle(true)
      .canceledOnTouchOutside(false)
      .build();

    startCredentialsBasedActivity();
  }


  /**
   * Stored credentials skip the form entirely; without them Logout.logout runs before the form is
   * built.
   */
  private void startCredentialsBasedActivity() {
    //if logged in, load the churches for the stored credentials
    if (Credentials.hasCredentials()) {
      initLoggedIn();
    } else {
      Logout logout = new Logout();
      logout.logout(HomeActivity.this);
      initLoggedOut();
    }
  }

  private void initLoggedIn() {
    Credentials creds = Credentials.getCredentials();
    getChurchIds(creds.getUsername(), creds.getPassword());
  }

  private void initLoggedOut() {

    // The null check on the password field builds the form only once per activity instance, so
    // later calls, such as after wrong credentials, keep the existing views and typed text. The
    // work is posted with runOnUiThread because this path is also reached from login callbacks.
    if (demoPasswordTextInputEditText == null) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          setContentView(R.layout.activity_home);
          lockBackgroundScrollView();

          demoPasswordTextInputEditText = (TextInputEditText) findViewById(
            R.id.demoPasswordTextInputEditText);
          demoEmailTextInputEditText = (TextInputEditText) findViewById(R.id.demoEmailTextInputEditText);

          demoPasswordTextInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Masking with 0xff keeps only the action bits and drops flag bits, so for example
            // 0x10000006 becomes 6 and still submits.
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              // go, next or done
              if (((actionId & 0xff) == 2)
                || ((actionId & 0xff) == 5)
                || ((actionId & 0xff) == 6)) {

                handleInputCode();
              }
              // Returning true consumes every editor action, including ones that do not submit.
              return true;
            }
          });



          // The shake detector and sensor manager are created only here, so on the auto-login path
          // they stay null and shake listening does nothing.
          sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
          shakeDetector = new ShakeDetector(HomeActivity.this);
          enviro1 = (Button) findViewById(R.id.enviro1);
          enviro1.setOnClickListener(v -> enviro1Clicked());

          enviro2 = (Button) findViewById(R.id.enviro2);
          enviro2.setOnClickListener(v -> enviro2Clicked());


          // Go submits the form like the keyboard action above; the button is rounded with radius
          // 50.
          Button goButton = (Button) findViewById(R.id.goButton);
          final int color = ContextCompat.getColor(HomeActivity.this, R.color.colorForDemoButton);
          KitUtils.setRoundedDrawable(goButton, 50.0f, color, color, HomeActivity.this);
          goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               handleInputCode();
            }
          });

          Button noCodeButton = (Button) findViewById(R.id.noCodeButton);
          noCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // OK only dismisses the dialog, while the negative button opens an email composer to
              // the support address with a preset subject.
              new MaterialDialog.Builder(HomeActivity.this)
                .backgroundColorRes(android.R.color.white)
                .titleColorRes(R.color.container_primaryText)
                .contentColorRes(R.color.container_secondaryText)
                .negativeColorRes(android.R.color.holo_blue_dark)
                .positiveColorRes(android.R.color.holo_blue_dark)
                .title(R.string.demo_no_code_alert_title)
                .content(R.string.demo_no_code_alert_body)
                .positiveText(R.string.ok_button)
                .negativeText(R.string.demo_no_code_alert_contact)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    EmailIntentBuilder.from(HomeActivity.this)
                      .to("support@helpdesk.example")
                      .subject(getString(R.string.demo_forgot_password_email_subject))
                      .start();
                  }
                })
                .canceledOnTouchOutside(false)
                .show();
            }
          });
        }
      });
    }
  }

  /**
   * Consumes every touch on the background scroll view so the user cannot scroll it.
   */
  private void lockBackgroundScrollView() {
    ScrollView backgroundScrollView = (ScrollView) findViewById(R.id.scrollViewForBackground);
    backgroundScrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Each resume logs a screen view under SCREEN_NAME.
    trackScreenView(SCREEN_NAME);

    startShakeListening();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stopping on pause keeps the accelerometer listener from running while the screen is in the
    // background.
    stopShakeListening();
  }

  /**
   * The email must have at least 3 characters and the password at least 1, so "ab" with any
   * password shows the error without a network call.
   */
  private void handleInputCode() {
    String emailInputId = demoEmailTextInputEditText.getText().toString();
    String passwordInputId = demoPasswordTextInputEditText.getText().toString();

    if (emailInputId.length() < 3 || passwordInputId.length() < 1) {
      incorrectCredentials();
    } else {
      getChurchIds(emailInputId, passwordInputId);
    }
  }

  /**
   * Shows the error, clears stored credentials so the next start lands on the form, and builds the
   * form if the auto-login path has not built it.
   */
  private void incorrectCredentials() {
    showCredentialsErrorDialog(R.string.demo_invalid_credentials_alert_title, R.string.demo_invalid_credentials_alert_body);
    Credentials.clearCredentials();
    initLoggedOut();
  }

  /**
   * The first argument carries the email or username typed or stored, not a church.
   */
  private void getChurchIds(final String church, String password) {
    showProgressDialog();

    LoginService loginService = LoginService.load(this);
    loginService.getChurchesForLogin(church, password, new ResponseListHandler<Integer>() {
      @Override
      public void onSuccess(List<Integer> response) {
        dismissProgressDialog();

        // An empty id list means the login matched no churches and is treated as wrong
        // credentials.
        if (response.size() <= 0) {
          incorrectCredentials();
        } else {
          // Credentials are saved from the form fields only when none are stored. On the
          // auto-login path they already exist, so the unbuilt form fields are never read.
          if (!Credentials.hasCredentials()) {
            Credentials.setCredentials(demoEmailTextInputEditText.getText().toString(), demoPasswordTextInputEditText.getText().toString());
          }
          loadProjectsScreen(response);
        }
      }

      @Override
      public void onRequestFailure(Call request, Exception e) { // Failed to make the request
        if (e != null)
          Logging.logRequestFailure(request, e);
        // True selects the request-failure message and false the bad-response message in
        // onComplete.
        onComplete(true);
      }

      @Override
      public void onResponseFailure(String rawResponse, Exception e) { // The request was made but we got a bad response
        if (e != null)
          Logging.logResponseFailure(rawResponse, e);
        onComplete(false);
      }

      // Unlike incorrectCredentials, this path leaves stored credentials in place, so a network or
      // server error does not log the user out.
      void onComplete(Boolean isRequestFailure) {
        dismissProgressDialog();
        if (isRequestFailure) {
          showCredentialsErrorDialog(R.string.error_request, R.string.error_request_description);
        } else {
          showCredentialsErrorDialog(R.string.error_response, R.string.error_reponse_description);
        }
      }
    });
  }

  private void loadProjectsScreen(List<Integer> churchIds) {
    // The cast requires the handler to deliver an ArrayList; any other List implementation throws
    // ClassCastException.
    ArrayList<Integer> churchList = (ArrayList<Integer>)churchIds;
    Intent intent = ProjectsActivity.getStartIntent(HomeActivity.this, churchList);
    startActivity(intent);
    // Finishing keeps the back button on the projects screen from returning to the login.
    finish();
  }

  /**
   * Posted to the UI thread because login callbacks call it; unlike the no-code dialog, this one
   * closes on an outside touch.
   */
  private void showCredentialsErrorDialog(final int title, final int content) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        new MaterialDialog.Builder(HomeActivity.this)
          .backgroundColorRes(android.R.color.white)
          .titleColorRes(R.color.container_primaryText)
          .contentColorRes(R.color.container_secondaryText)
          .negativeColorRes(android.R.color.holo_blue_dark)
          .positiveColorRes(android.R.color.holo_blue_dark)
          .title(title)
          .content(content)
          .positiveText(R.string.ok_button)
          .canceledOnTouchOutside(true)
          .show();
      }
    });
  }

  /**
   * The first start only sets the flag; every later start, such as returning from another app,
   * runs the credential check again.
   */
  @Override
  protected void onStart() {
    super.onStart();
    if (isInitialized) {
      startCredentialsBasedActivity();
    }
    isInitialized = true;
  }

  /**
   * Dismissing only when showing makes the call harmless on paths where the dialog was never
   * shown.
   */
  public void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }


  public void showProgressDialog() {
    if (progressDialog != null)
      progressDialog.show();
  }

  public void showToastWithMessage(int status) {
    showToastWithMessage(status, Toast.LENGTH_SHORT);
  }

  public void showToastWithMessage(int status, int duration) {
    Toast.makeText(this, status, duration).show();
  }

  /**
   * Shows the current environment name, with the production value replaced by the app's display
   * label. It then reveals the environment buttons and starts the timer that hides them.
   */
  @Override
  public void hearShake() {
    String env = Endpoints.getEnvironment(HomeActivity.this).environment.name();
    Toast.makeText(HomeActivity.this,  env.equals("PROD") ? "MinistryOne" : env, Toast.LENGTH_SHORT).show();
    shaken = true;
    setEnviroButtonsEnabled(true);
    startClickableTimer();
  }

  /**
   * Each shake posts its own 5000 ms timer, so with shakes at t=0 and t=2 s the first timer hides
   * the buttons at t=5 s.
   */
  private void startClickableTimer() {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        setEnviroButtonsEnabled(false);
      }
    },5000);
  }

  /**
   * INVISIBLE hides the buttons but keeps their layout space, so the form does not shift when they
   * appear.
   */
  private void setEnviroButtonsEnabled(boolean isEnabled) {
    enviro1.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
    enviro2.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Both fields are null until the login form is built, so on the auto-login path this does
   * nothing.
   */
  private void startShakeListening() {
    if (sensorManager != null && shakeDetector != null) {
      shakeDetector.start(sensorManager);
    }
  }

  /**
   * Stops the detector and also unregisters it from the sensor manager directly.
   */
  private void stopShakeListening() {
    shaken = false;
    if (sensorManager != null && shakeDetector != null) {
      shakeDetector.stop();
      sensorManager.unregisterListener(shakeDetector);
    }
  }

  private void enviro1Clicked() {
    enviro1Enabled = true;
  }
  /**
   * Opens the shake dialog only after the first environment button has been tapped at some earlier
   * point.
   */
  private void enviro2Clicked() {
    if(enviro1Enabled) {
      ShakeDialog.onShake(this);
    }
  }
}
