/*
 * Runs the sign-in screen: it checks the email and password the user typed, sends them to
 * LoginService.authenticate, and on success chains a second request, updateMetaDataForSession,
 * before it reports the login as complete. A "forgot password" dialog sends its own reset request
 * and shows the result inside the dialog. The field mCall holds whichever request is in flight,
 * and onPause and onStop cancel it. Every network callback that touches the UI or clears mCall
 * does so inside runOnUiThread, except the session-update success handler. A boolean intent extra
 * decides whether the "no profile" button returns result code 19 or opens the sign-up view.
 */
package com.norrevex.genesisapp.profile;

import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.login.ResetPassword;
import com.norrevex.genesisapp.models.login.User;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.UserSession;
import com.norrevex.genesisapp.services.handlers.ResponseHandler;

import mb.android.kits.sccrm.signin.entities.Organization;
import mb.android.kits.sccrm.utils.SharedPreferencesUtil;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

public class SignInActivity extends AuthBaseActivity implements View.OnClickListener {

    public static final String SCREEN_NAME = "Sign In";
    public static final String STARTED_FROM_SIGN_IN = "STARTED_FROM_SIGN_IN";
    /**
     * Read once in onCreate from the STARTED_FROM_SIGN_IN extra, defaulting to false, and used
     * only by the noProfileButton branch of onClick.
     */
    private boolean startedFromSignIn;

    private EditText emailEditText;
    private EditText passwordEditText;

    /**
     * The one request in flight: first the authenticate call, then the updateMetaDataForSession
     * call that replaces it. Each handler sets it back to null when it finishes.
     */
    private Call mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        setupToolbarWithTitle("Sign In", true, ResourcesCompat.getColor(getResources(), R.color.backgroundColorForToolbarLight, null), false);

        // Read before setupView because onClick depends on it, and a click can only arrive once
        // the listeners are attached.
        startedFromSignIn = getIntent().getBooleanExtra(STARTED_FROM_SIGN_IN, false);

        setupView();
        setupYourChurchArea();
        handleBrandedApp();
    }

    private void handleBrandedApp() {
        // For branded apps the church name and search views are hidden, so those views are never
        // shown on this screen.
        if (KitUtils.isBrandedApp()) {
            churchName.setVisibility(View.GONE);
            churchSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logAnalyticsForScreen();
    }

    private void logAnalyticsForScreen() {
        // Any exception from the analytics or screen-tracking calls is logged and swallowed, so
        // tracking can never stop the screen from resuming.
        try {
            AnalyticsEvent.INSTANCE.logPageView(MbaTypes.EventNames.SIGN_IN);
            trackScreenView(SCREEN_NAME);

        }
        catch (Exception ex) { Logging.logException(ex);}
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both onPause and onStop run this check. After onPause cancels a call, isCanceled reports
        // true, so onStop skips it.
        if(mCall != null && !mCall.isCanceled()) {
            try {
                mCall.cancel();
            }
            catch (NetworkOnMainThreadException nex) {
                mCall = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mCall != null && !mCall.isCanceled()) {
            try {
                mCall.cancel();
            }
            catch (NetworkOnMainThreadException nex) {
                mCall = null;
            }
        }
    }

    /**
     * When sccrmActive is true, returns the white-label name stored with the Organization in
     * shared preferences, or the config reseller name if that name is empty. Otherwise it returns
     * the config reseller name directly. Any exception during the lookup is logged and also falls
     * back to the config reseller name.
     */
    private String getWhileLabelName(){
        try {
            if (sccrmActive()) {

                Organization organization = SharedPreferencesUtil.Companion.getFromSharedPreferences(SharedPreferencesUtil.Companion.getSharedPreferences(), new Organization());
                String resellerName = "";
                if(organization != null) {
                    resellerName = organization.getWhiteLabel().getName();
                }

                // An organization that is null, or that stores an empty white-label name, leaves
                // resellerName as "", which sends control to the config value.
                if (resellerName.isEmpty()){
                    resellerName = configObject.getApp().getResellerName();
                }

                return resellerName;
            }
        }
        catch (Exception ex) { Logging.logException(ex);}
        return configObject.getApp().getResellerName();
    }

    private void setupView() {

        TextView subtitleTextView = findViewById(R.id.signInSubTitleTextView);
        // The subtitle is filled in only when configObject exists. Otherwise the text from the
        // layout stays in place.
        if (configObject != null) {
            subtitleTextView.setText(getString(R.string.sign_in_subtitle, getWhileLabelName()));
        }

        Button signInButton = findViewById(R.id.signInButton);
        // Uses 25 as the corner value and demoButtonsColor as both colours passed to the rounded
        // drawable.
        KitUtils.setRoundedDrawable(signInButton, 25.0F, demoButtonsColor, demoButtonsColor,this);
        signInButton.setTextColor(getMainButtonTextColor());

        signInButton.setOnClickListener(this);
        // Each tappable control also gets a long-click listener made by signInActivityOnLongClick
        // for that same view.
        signInButton.setOnLongClickListener(signInActivityOnLongClick(signInButton));

        FrameLayout noProfileButton = findViewById(R.id.noProfileButton);
        noProfileButton.setOnClickListener(this);
        noProfileButton.setOnLongClickListener(signInActivityOnLongClick(noProfileButton));

        FrameLayout forgotPassword = findViewById(R.id.forgotPassword);
        forgotPassword.setOnClickListener(this);
        forgotPassword.setOnLongClickListener(signInActivityOnLongClick(forgotPassword));

        emailEditText = findViewById(R.id.emailTextInputEditText);
        passwordEditText = findViewById(R.id.passwordTextInputEditText);

        LinearLayout coordinatorLayout = findViewById(R.id.signInCoordinatorLayout);
        // A long press on the root layout is passed to menuLongClick, and its return value tells
        // Android whether the press was consumed.
        coordinatorLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return menuLongClick();
            }
        });
    }

    private void forgotPasswordClicked() {

        // autoDismiss(false) keeps the dialog open after the positive button, so failed validation
        // and the server result can both be shown inside it. cancelable(false) means only the
        // Cancel button (later Close) can dismiss it.
        new MaterialDialog.Builder(this)
                .title("Forgot Passsword?")
                .customView(R.layout.dialog_forgot_password, true)
                .positiveText("Reset Password")
                .negativeText("Cancel")
                .autoDismiss(false)
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.colorForDemoButton))
                .negativeColor(getResources().getColor(R.color.colorForDemoButton))
                .onNegative((dialog, which) -> dialog.dismiss())
                .onPositive((dialog, which) -> {

                        EditText emailField = dialog.getView().findViewById(R.id.txtEmailAddress);

                        String emailAddress = emailField.getText().toString();
                        // Blank or whitespace-only input is rejected before the format check, so
                        // the user sees the more specific message.
                        if("".equals(emailAddress.trim())) {
                            showToastWithMessage("No email address provided");
                            return;
                        }
                        // This is stricter than validCredentials. For example, "user@" contains an
                        // '@' and passes there, but it fails Patterns.EMAIL_ADDRESS here.
                        if(!isValidEmail(emailAddress.trim())){
                            showToastWithMessage("Invalid email address");
                            return;
                        }

                        resetPassword(emailAddress, dialog);

                })
                .show();
    }

    /**
     * Sends the reset request with the configured FMS client ID. All three outcomes are turned
     * into a ResetPassword result and passed to onComplete, which updates the views of the dialog
     * that is still open.
     */
    private void resetPassword(String email, MaterialDialog dialog){

        final LoginService mLoginService = LoginService.load(this);

        mLoginService.resetPasswordForBothETAndFMS(configObject.getApp().getGenesisAdminFMSClientID(), email,
                new ResponseHandler<ResetPassword>() {
                    @Override
                    public void onSuccess(ResetPassword data) {
                        onComplete(data);
                    }

                    @Override
                    public void onRequestFailure(final Call call, final Exception exception) {
                        if(exception != null) {
                            Logging.logRequestFailure(call, exception);
                        }
                        // Request and response failures both produce the same unsuccessful result,
                        // carrying the account_created_failure_message string, whatever the actual
                        // exception was.
                        ResetPassword data = new ResetPassword();
                        data.success = false;
                        data.error = getString(R.string.account_created_failure_message);
                        onComplete(data);
                    }

                    @Override
                    public void onResponseFailure(String res, final Exception exception) {
                        if(exception != null) {
                            Logging.logResponseFailure(res, exception);
                        }
                        ResetPassword data = new ResetPassword();
                        data.success = false;
                        data.error = getString(R.string.account_created_failure_message);
                        onComplete(data);
                    }

                    void onComplete(final ResetPassword data)
                    {
                        // The dialog views are changed through runOnUiThread, whichever thread
                        // delivers the handler call.
                        runOnUiThread(() -> {
                            TextView txtSuccess =  dialog.getView().findViewById(R.id.txtSuccess);
                            TextView txtError =  dialog.getView().findViewById(R.id.txtError);
                            // If the dialog's custom view lacks either text view, the result is
                            // not shown and the dialog stays as it was.
                            if (txtSuccess!=null && txtError!=null) {
                                if (data.success) {
                                    txtSuccess.setText(getResources().getString(R.string.password_reset_success));
                                    txtError.setVisibility(View.GONE);
                                    txtSuccess.setVisibility(View.VISIBLE);

                                    // On success the positive button is removed and Cancel is
                                    // relabelled Close, so the reset cannot be sent again from
                                    // this dialog.
                                    dialog.setActionButton(DialogAction.POSITIVE, null);
                                    dialog.setActionButton(DialogAction.NEGATIVE, "Close");
                                }
                                else {
                                    txtError.setVisibility(View.VISIBLE);
                                    txtSuccess.setVisibility(View.GONE);
                                    txtError.setText(data.error);
                                }
                            }
                        });
                    }
                }, mRequestQueue);
    }

    private boolean isValidEmail(String emailAddress) {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the ID of the clicked view. Clicks from any other view fall through to the
        // default case and are ignored.
        switch (view.getId()) {
            case R.id.noProfileButton:
                // The activity finishes in both branches. When not started from sign-in it hands
                // result code 19 back to its caller, and otherwise it opens the sign-up view
                // first.
                if (!startedFromSignIn) {
                    setResult(19);
                    finish();
                } else {
                    showSignUpView();
                    finish();
                }
                break;
            case R.id.signInButton:
                // Both fields are trimmed before validation and before they are sent, so
                // surrounding spaces never reach the server.
                String email = emailEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();
                if(validCredentials(email, password)) {
                    showProgressDialog();
                    final LoginService mLoginService = LoginService.load(this);
                    // The returned Call is kept so that onPause or onStop can cancel it while
                    // authentication is still running.
                    mCall = mLoginService.authenticate(email, password, configObject.getApp().getOrganizationID(), new ResponseHandler<User>() {
                        @Override
                        public void onSuccess(User data) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCall = null;
                                    // A successful authenticate does not finish the sign-in by
                                    // itself. It starts the second, session-update request, and
                                    // that request keeps the progress dialog open in the meantime.
                                    updateSessionForUser();
                                }
                            });
                        }

                        @Override
                        public void onRequestFailure(final Call call, final Exception exception) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    mCall = null;
                                    showToastWithMessage("Login FAILED! Please check your credentials and try again.");
                                }
                            });
                        }

                        @Override
                        public void onResponseFailure(final String res, final Exception exception) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    mCall = null;
                                    // Shows the raw response text from the server as the toast
                                    // message.
                                    showToastWithMessage(res);
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.forgotPassword:
                forgotPasswordClicked();
                break;
            default: break;
        }
    }

    /**
     * Loads the current UserSession and sends its metadata update. On success it calls
     * authCompletedWithSuccess with the returned flag, and on failure it dismisses the progress
     * dialog and shows a toast.
     */
    private void updateSessionForUser() {
        UserSession session = UserSession.load(this);

        final LoginService mLoginService = LoginService.load(this);

        // This call replaces the finished authenticate call in mCall, so cancelling on pause now
        // stops the session update.
        mCall = mLoginService.updateMetaDataForSession(session, new ResponseHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                authCompletedWithSuccess("Login successful", data);
                mCall = null;
            }

            @Override
            public void onRequestFailure(Call call, Exception exception) {
                if(exception != null) {
                    Logging.logRequestFailure(call, exception);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        mCall = null;
                        showToastWithMessage("Login FAILED! Please try again.");
                    }
                });
            }

            @Override
            public void onResponseFailure(final String res, Exception exception) {
                if(exception != null) {
                    Logging.logResponseFailure(res, exception);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        mCall = null;
                        showToastWithMessage(res);
                    }
                });
            }
        });
    }

    /**
     * Returns false at the first bad field, sets an error on that field only, and clears the error
     * on every field that passed before it. For example, "a@b" with "abc12" passes the email
     * check, which needs only an '@'. It then fails on the password, which is 5 characters against
     * the minimum of 6.
     */
    boolean validCredentials(String email, String password) {
        if(KitUtils.isNullOrEmpty(email) || StringUtils.containsNone(email, "@")) {
            emailEditText.setError(getString(R.string.error_email_required));
            return false;
        }
        emailEditText.setError(null);

        if(KitUtils.isNullOrEmpty(password) || password.length() < 6) {
            passwordEditText.setError(getString(R.string.error_password_required));
            return false;
        }
        passwordEditText.setError(null);

        return true;
    }
}
