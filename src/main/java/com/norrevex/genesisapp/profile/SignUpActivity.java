/*
 * Runs one screen in two modes: creating a new account, or editing the profile of the signed-in
 * user, chosen by the isSignUpActivity flag. onCreate settles the mode, binds the views and
 * prepares them for that mode; in edit mode it also fills the fields from the stored session. The
 * submit button collects the trimmed field values into a parameter map, validates it with isValid,
 * and passes it to LoginService to create or update the account. Back and toolbar-up presses go
 * through signUpActivityBackPressed, which in sign-up mode asks for confirmation before leaving.
 * Mode, session and config state are shared with the base activity through configObject, mSession
 * and currentModule.
 */
package com.norrevex.genesisapp.profile;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.login.User;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.UserSession;
import com.norrevex.genesisapp.services.handlers.ResponseHandler;
import com.norrevex.genesisapp.services.handlers.SimpleResponseHandler;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;

public class SignUpActivity extends AuthBaseActivity implements View.OnClickListener {

	/**
	 * Passed to trackScreenView on every resume in both modes; only the page-view event differs
	 * between modes.
	 */
	public String SCREEN_NAME = "User Profile Details";

	//Elements
	EditText fNameEditText;
	EditText lNameEditText;
	EditText addressEditText;
	EditText zipEditText;
	EditText emailEditText;
	EditText passwordEditText;
	EditText cPasswordEditText;
	EditText pinEditText;
	EditText cPinEditText;

	TextView headerTextView;
	TextView subTitleTextView;
	Button submitButton;

	//Other variables
	boolean isSignUpActivity;
	/**
	 * Set only when the user confirms the cancel dialog, so a later back press in sign-up mode
	 * leaves without asking again.
	 */
	private boolean confirmedCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sign_up);

		// Intent extras are read after saved state, so when both hold the flag the extra wins. If
		// neither bundle exists the flag stays false and the screen opens in edit mode.
		if (savedInstanceState != null) {
			isSignUpActivity = savedInstanceState.getBoolean(Constants.argIsSignUpView, true);
		}
		if (getIntent().getExtras() != null) {
			isSignUpActivity = getIntent().getExtras().getBoolean(Constants.argIsSignUpView, true);
		}

		setupToolbarWithTitle(isSignUpActivity ? getString(R.string.sign_up_title) : getString(R.string.edit_account_title), true, ResourcesCompat.getColor(getResources(), com.norrevex.genesisapp.R.color.backgroundColorForToolbarLight, null), false);

		findViewElements();

		// loadUserDetails runs after the edit layout is set up, and it may switch the flag to
		// sign-up mode when no user is logged in.
		if (isSignUpActivity) {
			setupViewForNewAccount();
		} else {
			setupViewForExistingAccount();
			loadUserDetails();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		logAnalyticsForScreen();
	}

	private void logAnalyticsForScreen() {
		// Analytics errors are caught and logged so that resuming the screen cannot fail because
		// of them.
		try {
			if (!isSignUpActivity) {
				AnalyticsEvent.INSTANCE.logPageView(MbaTypes.EventNames.EDIT_PROFILE);
			} else {
				AnalyticsEvent.INSTANCE.logPageView(MbaTypes.EventNames.SIGN_UP);
			}
			trackScreenView(this.SCREEN_NAME);
		} catch (Exception e) {
			Logging.logException(e);
		}
	}

	private void findViewElements() {

		fNameEditText = (EditText) findViewById(R.id.firstNameEditText);
		lNameEditText = (EditText) findViewById(R.id.lastNameEditText);
		addressEditText = (EditText) findViewById(R.id.addressEditText);
		zipEditText = (EditText) findViewById(R.id.zipcodeEditText);
		emailEditText = (EditText) findViewById(R.id.emailEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		cPasswordEditText = (EditText) findViewById(R.id.cPasswordEditText);
		pinEditText = (EditText) findViewById(R.id.pinEditText);
		cPinEditText = (EditText) findViewById(R.id.cPinEditText);
		headerTextView = (TextView) findViewById(R.id.headerTextView);
		subTitleTextView = (TextView) findViewById(R.id.subTitleTextView);

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setTextColor(getMainButtonTextColor());
		KitUtils.setRoundedDrawable(submitButton, 25, demoButtonsColor, demoButtonsColor, SignUpActivity.this);
		submitButton.setOnClickListener(this);

		TextView privacyPolicy = findViewById(R.id.privacyCaptionWithFormatTextView);
		privacyPolicy.setOnClickListener(this);
		// OR-ing the underline flag keeps the paint flags the view already had.
		privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		privacyPolicy.setClickable(true);
	}

	@Override
	public void onClick(View view) {
		// Clicks from views other than these two ids are ignored.
		switch (view.getId()) {
			case R.id.submitButton:
				saveUserDetails();
				break;
			case R.id.privacyCaptionWithFormatTextView:
				showPrivacyWebView();
				break;
		}
	}

	private void setupViewForNewAccount() {
		subTitleTextView.setText(configObject.getApp().getResellerName());
		submitButton.setText(getText(R.string.create));
	}

	private void setupViewForExistingAccount() {
		headerTextView.setText(getString(R.string.profile));
		if (configObject != null) {
			subTitleTextView.setText(configObject.getApp().getResellerName());
		}
		((LinearLayout) findViewById(R.id.privacyWrapper)).setVisibility(View.GONE);
		emailEditText.setEnabled(false);
		submitButton.setText(getText(R.string.save_account_label));
		handleCustomNextAndPreviousActionsForEditing();
	}

	/**
	 * Moves focus between the fields on the keyboard's next and previous actions
	 * while editing an existing account.
	 */
	private void handleCustomNextAndPreviousActionsForEditing() {
		zipEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Masking with IME_MASK_ACTION removes option bits and leaves only the action.
				// Because the listener always returns true, every action on these fields is
				// consumed, including Done; next and previous walk address, zip, password and
				// confirm password.
				switch (actionId & EditorInfo.IME_MASK_ACTION) {
					case EditorInfo.IME_ACTION_NEXT:
						passwordEditText.requestFocus();
						break;
					case EditorInfo.IME_ACTION_PREVIOUS:
						addressEditText.requestFocus();
						break;
				}

				return true;
			}
		});
		passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				switch (actionId & EditorInfo.IME_MASK_ACTION) {
					case EditorInfo.IME_ACTION_NEXT:
						cPasswordEditText.requestFocus();
						break;
					case EditorInfo.IME_ACTION_PREVIOUS:
						zipEditText.requestFocus();
						break;
				}

				return true;
			}
		});
	}

	private void createAccount(HashMap<String, String> params) {

		showProgressDialog();

		// On success authCompletedWithSuccess handles the rest; on failure only the progress
		// dialog is dismissed, so the user stays on the form.
		LoginService.load(this).createAccount(params, configObject.getApp().getOrganizationID(), mSession, new ResponseHandler<User>() {
			void onComplete(String error, Boolean success) {
				if (success) {
					authCompletedWithSuccess(error, success);
				} else {
					dismissProgressDialog();
				}
			}

			@Override
			public void onSuccess(User response) {
				onComplete(getString(R.string.account_created_success_message), true);
			}

			@Override
			public void onRequestFailure(Call request, Exception e) {
				if (e != null) {
					Logging.logRequestFailure(request, e);
				}
				// Passes the generic failure string through showLoginFailureError, which turns it
				// into "Error creating account." unless that string starts with "user already
				// exists".
				onComplete(getString(R.string.account_created_failure_message), false);
				showLoginFailureError(getString(R.string.account_created_failure_message));
			}

			@Override
			public void onResponseFailure(String message, Exception e) {
				// The server message is shown only when there is an exception or a non-blank
				// message; in every case onComplete dismisses the progress dialog.
				if (e != null || !KitUtils.isNullOrEmptyOrWhitespace(message)) {
					Logging.logResponseFailure(message, e);
					showLoginFailureError(message);
				}
				onComplete(message, false);
			}
		});
	}

	private void showLoginFailureError(String errorMessage) {
		if (errorMessage == null) {
			return;
		}

		// Lowercasing with Locale.US keeps the prefix comparison the same on devices set to
		// locales with special case rules, such as Turkish. For example, "User Already Exists: x"
		// matches this branch.
		if (errorMessage.toLowerCase(Locale.US).startsWith("user already exists")) {
			displayErrorMessageToUser("User already exists, cannot create account.");
		} else {
			displayErrorMessageToUser("Error creating account.");
		}
	}

	private void displayErrorMessageToUser(final String errorMessage) {
		// Posting to the UI thread lets the toast be shown from whatever thread the response
		// handler runs on.
		runOnUiThread(() -> Toast.makeText(SignUpActivity.this, errorMessage, Toast.LENGTH_SHORT).show());
	}

	private void updateAccount(HashMap<String, String> params) {
		showProgressDialog();
		// Unlike createAccount, every outcome here goes to authCompletedWithSuccess, with the
		// success flag and message telling it what happened; the analytics event is logged only on
		// success.
		LoginService.load(this).updateAccountDetails(params, mSession, new SimpleResponseHandler() {
			void onComplete(String error, Boolean success) {
				authCompletedWithSuccess(error, success);
			}

			@Override
			public void onSuccess() {
				AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.PROFILE, MbaTypes.EventNames.EDIT);
				onComplete(getString(R.string.account_updated), true);
			}

			@Override
			public void onRequestFailure(Call request, Exception e) {
				if (e != null) {
					Logging.logRequestFailure(request, e);
				}
				onComplete(getString(R.string.account_created_failure_message), false);
			}

			@Override
			public void onResponseFailure(String message, Exception e) {
				if (e != null) {
					Logging.logResponseFailure(message, e);
				}
				onComplete(message, false);
			}
		});
	}

	/**
	 * First checks that the five required keys are non-empty and shows one general toast. It then
	 * runs ordered checks and reports only the first one that fails, so fname, lname, addr and zip
	 * are known to be non-null below.
	 */
	private boolean isValid(HashMap<String, String> params) {

		String error = "";

		String[] requiredFields = new String[]{"fname", "lname", "email", "addr", "zip"};

		for (String requiredField : requiredFields) {
			if (TextUtils.isEmpty(params.get(requiredField))) {
				showToastWithMessage(getString(R.string.account_creation_more_info_required));
				return false;
			}
		}

		// Edit mode stores the password under "newPassword", so the key follows the mode; missing
		// keys become empty strings and compare equal.
		String passwordKey = isSignUpActivity ? "password" : "newPassword";
		String password = params.containsKey(passwordKey) ? params.get(passwordKey) : "";
		String confirmPassword = params.containsKey("confirmPassword") ? params.get("confirmPassword") : "";
		String pin = params.containsKey("pin") ? params.get("pin") : "";
		String confirmPin = params.containsKey("confirmPin") ? params.get("confirmPin") : "";

		if (params.get("fname").length() < 2) {
			error = "Please enter a valid First Name";
		} else if (params.get("lname").length() < 2) {
			error = "Please enter a valid Last Name";
		} else if (params.get("addr").length() < 5) {
			error = "Please enter a valid Address";
		} else if (params.get("zip").length() < 5) {
			error = "Please enter a valid Zip";
		} else if (params.get("email").length() < 5) {
			error = "Please enter a valid E-mail";
		} else if ((isSignUpActivity && (TextUtils.isEmpty(password) || password.length() < 8)) || (!TextUtils.isEmpty(password) && password.length() < 8)) {
			error = "Password must be at least 8 characters";
		} else if (!password.equals(confirmPassword)) {
			error = "Passwords do not match";
		} else if (TextUtils.isEmpty(pin) || pin.length() != 4) {
			error = "Please enter a PIN with four numbers";
		} else if (!pin.equals(confirmPin)) {
			error = "PINs do not match";
		}

		if (error.length() > 0) {
			showToastWithMessage(error);
			return false;
		}
		return true;
	}

	private void loadUserDetails() {
		mSession = UserSession.load(this);
		if (mSession.isLoggedIn()) {
			fNameEditText.setText(mSession.user.fname);
			lNameEditText.setText(mSession.user.lname);
			addressEditText.setText(mSession.user.addr);
			zipEditText.setText(mSession.user.zip);
			emailEditText.setText(mSession.username);
			// The stored PIN is put into both PIN fields so an unchanged PIN passes the
			// confirmation check.
			pinEditText.setText(mSession.user.pin);
			cPinEditText.setText(mSession.user.pin);
		} else {
			// With no logged-in user the screen switches to sign-up mode, so submit creates an
			// account and back shows the cancel dialog.
			isSignUpActivity = true;
			confirmedCancel = false;
		}
	}

	private void saveUserDetails() {

		HashMap<String, String> params = new HashMap<>();
		params.put("email", emailEditText.getText().toString().trim());
		params.put("fname", fNameEditText.getText().toString().trim());
		params.put("lname", lNameEditText.getText().toString().trim());
		params.put("addr", addressEditText.getText().toString().trim());
		params.put("zip", zipEditText.getText().toString().trim());

		String newPassword = passwordEditText.getText().toString().trim();
		// Edit mode sends "isNewPassword" as "true" only when a new password was typed; otherwise
		// the password keys are left out.
		if (isSignUpActivity) {
			params.put("password", newPassword);
			params.put("confirmPassword", cPasswordEditText.getText().toString().trim());
		} else if (!TextUtils.isEmpty(newPassword)) {
			params.put("newPassword", newPassword);
			params.put("confirmPassword", cPasswordEditText.getText().toString().trim());
			params.put("isNewPassword", "true");
		} else {
			params.put("isNewPassword", "false");
		}

		String pin = pinEditText.getText().toString().trim();
		// In edit mode an empty PIN field leaves the PIN keys out of the map, which isValid then
		// rejects.
		if (isSignUpActivity || !TextUtils.isEmpty(pin)) {
			params.put("pin", pin);
			params.put("confirmPin", cPinEditText.getText().toString().trim());
		}

		if (!isValid(params)) {
			return;
		}

		if (isSignUpActivity) {
			createAccount(params);
		} else {
			updateAccount(params);
		}
	}

	@Override
	public void onBackPressed() {
		signUpActivityBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Toolbar up follows the same path as the back button; other menu items are reported as
		// not handled.
		if (item.getItemId() == android.R.id.home) {
			signUpActivityBackPressed();
			return true;
		}
		return false;
	}

	private void signUpActivityBackPressed() {
		// Only sign-up mode asks for confirmation, and only until the user has confirmed once.
		if (isSignUpActivity && !confirmedCancel) {
			showCancelConfirmation();
		} else {
			navigateBack();
		}
	}

	private void showCancelConfirmation() {

		// Only the positive button has a callback; "No" closes the dialog and the user stays on
		// the form.
		new MaterialDialog.Builder(this)
			.title("Cancel Account Creation?")
			.negativeText("No")
			.positiveText("Yes")
			.content("Are you sure you want to cancel creating a new account?")
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					confirmedCancel = true;
					navigateBack();
				}
			}).show();
	}

	private void navigateBack() {
		if (isSignUpActivity) {
			Intent gotoSignIn = new Intent(this, SignInActivity.class);
			// NO_HISTORY keeps the sign-in screen out of the back stack once the user leaves it.
			// The config extras are passed on so it has the same app, module and menu context.
			gotoSignIn.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			gotoSignIn.putExtra(Constants.argAppConfig, configObject);
			gotoSignIn.putExtra(Constants.argCurrentModuleConfig, currentModule);
			gotoSignIn.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
			gotoSignIn.putExtra("STARTED_FROM_SIGN_IN", true);
			startActivity(gotoSignIn);
			finish();
		} else {
			Intent returnIntent = new Intent(SignUpActivity.this, ProfileActivity.class);
			returnIntent.putExtra(Constants.argAppConfig, configObject);
			returnIntent.putExtra(Constants.argCurrentModuleConfig, currentModule);
			returnIntent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
			// Edit mode closes with RESULT_CANCELED and hands the config objects back to the
			// caller instead of starting a new screen.
			setResult(RESULT_CANCELED, returnIntent);
			finish();
		}
	}

}
