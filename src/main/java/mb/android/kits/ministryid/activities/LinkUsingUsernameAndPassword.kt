/*
 * Runs the screen where a user enters a username and password to link their account. Both text
 * fields re-validate through the view model on every change and enable or grey out the Next
 * button. Next sends the credentials to the view model, and its view-state LiveData calls back
 * into one dispatcher that updates the button, shows toasts or navigates. The success and failure
 * destinations are activity class names taken from the intent. They are kept across instance-state
 * saves and are also forwarded when switching to the other linking screen.
 */
package mb.android.kits.ministryid.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog

import mb.android.kits.ministryid.R
import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.network.HttpUtility
import mb.android.kits.ministryid.viewmodels.LinkUsingUsernameAndPasswordViewModel
import mb.android.kits.ministryid.viewmodels.LinkUsingUsernameAndPasswordViewState

class LinkUsingUsernameAndPassword : AppCompatActivity() {

    /**
     * Set in setupViewModel during onCreate. It must exist before onStart registers the text
     * watchers, because those call validInputs, which reads it.
     */
    private lateinit var viewModel: LinkUsingUsernameAndPasswordViewModel
    /**
     * Fully qualified activity class names that are later resolved with Class.forName. An empty
     * string means no failure destination was supplied.
     */
    lateinit var loadActivityFailure: String
    lateinit var loadActivitySuccess: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so both lateinit fields are initialised before
        // any later method reads them.
        loadActivityFailure = intent.getStringExtra(INTENT_LOAD_ACTIVITY_FAILURE) ?: ""
        loadActivitySuccess = intent.getStringExtra(INTENT_LOAD_ACTIVITY_SUCCESS) ?: ""
        setContentView(R.layout.activity_link_using_username_and_password)

        supportActionBar?.hide()
        // The window flag is needed for statusBarColor to be drawn by the app, giving a white
        // status bar to match the hidden action bar.
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.WHITE
        }

        setupViewModel()
    }

    /**
     * Both destination names are written under the same keys used for the intent extras, so the
     * restore step can read them back symmetrically.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
        savedInstanceState.putString(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * This runs after onCreate has read the intent, so the saved values replace the intent values
     * when the activity is recreated.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        loadActivityFailure = savedInstanceState.getString(INTENT_LOAD_ACTIVITY_FAILURE) ?: ""
        loadActivitySuccess = savedInstanceState.getString(INTENT_LOAD_ACTIVITY_SUCCESS) ?: ""
    }

    override fun onStart() {
        super.onStart()
        // Click and text listeners are attached here rather than in onCreate, after setupViewModel
        // has already run.
        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener {
            closeButtonClicked()
        }
        findViewById<Button>(R.id.nextBtn).setOnClickListener {
            handleNextClick()
        }
        findViewById<AppCompatButton>(R.id.signInWithUsernamePasswordBtn).setOnClickListener {
            navigateToUsernamePasswordLogin()
        }
        findViewById<TextView>(R.id.forgotPassword).setOnClickListener {
            handlePasswordResetClick()
        }
        // Each edit re-runs validation, so Next is enabled only while the view model accepts both
        // fields.
        findViewById<EditText>(R.id.emailInput).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setNextButtonState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<EditText>(R.id.passwordInput).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setNextButtonState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        setDescription()
    }

    private fun closeButtonClicked() {
        goBackOneScreen()
    }

    /**
     * With a failure destination set, that activity is started without a transition before this
     * one finishes. Otherwise finishing simply returns to the previous screen in the task.
     */
    private fun goBackOneScreen() {
        if (loadActivityFailure.isNotEmpty()) {
            val intent = Intent(this, Class.forName(loadActivityFailure))
            startActivity(intent)
            overridePendingTransition(0, 0)
        }
        finish()
    }

    /**
     * Builds a description with the white-label name in bold and the description colour. The
     * prefix "Please provide your " is 20 characters, so a name of length n is styled over [20,
     * 20+n). With INCLUSIVE_EXCLUSIVE spans, the sentence tail appended afterwards stays unstyled.
     */
    private fun setDescription() {
        val sccrmWhiteLabelName = HttpUtility.getSCCRMWhiteLabelName()
        val build = SpannableStringBuilder()

        build.append("Please provide your ")
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.descriptionTextMinId))
        var spanStart = build.length
        val styleSpan = StyleSpan(Typeface.BOLD)
        spanStart = build.length
        build.append(sccrmWhiteLabelName)
        build.setSpan(styleSpan, spanStart, build.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        build.setSpan(colorSpan, spanStart, build.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        build.append(" credentials so we can link your MinistryID.")

        val description = findViewById<TextView>(R.id.description)
        description.text = build
    }

    /**
     * Switches to LinkUsingEmailAndPhone and passes on both destination names so that screen can
     * finish the flow the same way. NO_HISTORY keeps it off the back stack, and finishing removes
     * this screen too.
     */
    private fun navigateToUsernamePasswordLogin() {
        val intent = Intent(this, LinkUsingEmailAndPhone::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.putExtra(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
        intent.putExtra(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
        startActivity(intent)
        overridePendingTransition(R.anim.animation_exit, R.anim.animation_enter)
        finish()
    }

    /**
     * The dialog input is prefilled with whatever is in the email field. On submit, the text goes
     * to the view model, and the outcome returns through viewStateChanged as ResetPasswordSuccess
     * or ShowPasswordResetError.
     */
    private fun handlePasswordResetClick() {
        val content = getString(R.string.to_request_a_password_reset_minid)
        MaterialDialog.Builder(this)
            .title("Forgot Password?")
            .content(content)
            .negativeText("Cancel")
            .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .input("Username or email address", findViewById<EditText>(R.id.emailInput).text,
                MaterialDialog.InputCallback { dialog, input ->
                    sendPasswordResetRequest(input.toString()) })
            .show()
    }

    private fun sendPasswordResetRequest(username: String) {
        viewModel.passwordReset(username)
    }

    /**
     * Inputs are checked again at click time. The button is then disabled so repeated taps cannot
     * send a second login until a state handler turns it back on.
     */
    private fun handleNextClick() {
        if (validInputs()) {
            setNextButtonColor(false)
            val username = findViewById<EditText>(R.id.emailInput).text.toString()
            val password = findViewById<EditText>(R.id.passwordInput).text.toString()
            viewModel.login(username, password)
        }
    }

    private fun setNextButtonState() {
        findViewById<Button>(R.id.nextBtn).isEnabled = validInputs()
        setNextButtonColor()
    }

    /**
     * The default argument reads the button's current enabled state at call time. A call with no
     * argument therefore only repaints the colour to match, while an explicit value also sets the
     * enabled state.
     */
    private fun setNextButtonColor(buttonEnabled: Boolean = findViewById<Button>(R.id.nextBtn).isEnabled) {
        findViewById<Button>(R.id.nextBtn).isEnabled = buttonEnabled
        if (buttonEnabled) findViewById<Button>(R.id.nextBtn).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.linkButtonEnabledMinId
            )
        )
        else findViewById<Button>(R.id.nextBtn).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.linkButtonDisabledMinId
            )
        )
    }

    override fun onBackPressed() {
        goBackOneScreen()
    }

    /**
     * Reads both fields and leaves the validation rules entirely to the view model.
     */
    private fun validInputs(): Boolean {
        val username = findViewById<EditText>(R.id.emailInput).text.toString()
        val password = findViewById<EditText>(R.id.passwordInput).text.toString()
        return viewModel.validInputs(username, password)
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(LinkUsingUsernameAndPasswordViewModel::class.java)
        viewModel.viewState.observe(this, Observer<LinkUsingUsernameAndPasswordViewState> {
                viewState -> viewStateChanged(viewState)
        })
    }

    /**
     * Only a few states change the button. Error and linked-result states turn it back on, and
     * in-progress turns it off. LoginWithCredentialsCodeSuccess only logs, so the button stays
     * disabled until a linked success or failure arrives. Loading and null states are ignored.
     */
    private fun viewStateChanged(viewState: LinkUsingUsernameAndPasswordViewState?) {
        when (viewState) {
            is LinkUsingUsernameAndPasswordViewState.LoginWithCredentialsInProgress -> performingLogin()
            is LinkUsingUsernameAndPasswordViewState.ShowError -> showError(viewState.message)
            is LinkUsingUsernameAndPasswordViewState.LoginWithCredentialsCodeSuccess -> loginSuccess()
            is LinkUsingUsernameAndPasswordViewState.ResetPasswordLoading -> {
            }
            is LinkUsingUsernameAndPasswordViewState.ShowPasswordResetError -> showPasswordError(viewState.message)
            is LinkUsingUsernameAndPasswordViewState.ResetPasswordSuccess -> resetPasswordSuccess()
            is LinkUsingUsernameAndPasswordViewState.AccountsLinkedSuccess -> accountLinkedSuccess(viewState.perms)
            is LinkUsingUsernameAndPasswordViewState.AccountsLinkedFailure -> accountLinkedFailure()
            null -> {}
        }
    }

    /**
     * The button is turned back on so the user can submit again after a linking error.
     */
    private fun accountLinkedFailure() {
        setNextButtonColor(true)
        Toast.makeText(this, "Error linking accounts.", Toast.LENGTH_LONG).show()
    }

    /**
     * Opens the success activity named in the intent and attaches the returned permissions under
     * INTENT_PERMS. Assigning flags replaces any existing flags with NO_HISTORY alone, and this
     * screen finishes so back does not return to it.
     */
    private fun accountLinkedSuccess(perms: PermissionsContainer) {
        setNextButtonColor(true)
        val intent = Intent(this, Class.forName(loadActivitySuccess)).apply {
            putExtra(INTENT_PERMS, perms)
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        }
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    private fun resetPasswordSuccess() {
        Toast.makeText(this, "Request sent. Please check your email for your new password.", Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Login success only logs here; navigation waits for the AccountsLinkedSuccess state.
     */
    private fun loginSuccess()
    {
        Log.d(TAG, "Login Success")
    }

    private fun failed(message: String) {
        setNextButtonColor(true)
        Log.e("FAILED", "Errors: $message ")
    }

    private fun performingLogin() {
        Log.d(TAG, "Performing Login")
        setNextButtonColor(false)
    }

    /**
     * The raw message goes only to the log, while the user sees a generic toast and a re-enabled
     * Next button.
     */
    private fun showError(message: String?) {
        setNextButtonColor(true)
        Log.e(TAG, "Errors: $message ")
        Toast.makeText(this, "Error Logging In. Please try again later", Toast.LENGTH_LONG).show()
    }

    /**
     * Whatever the message, the toast always reports that no matching user was found.
     */
    private fun showPasswordError(message: String?) {
        setNextButtonColor(true)
        Log.e(TAG, "Error message: " + message)
        Toast.makeText(this, "No user with that username found.", Toast.LENGTH_LONG)
            .show()
    }

    /**
     * These extra keys are shared with callers of this screen and with LinkUsingEmailAndPhone,
     * which receives the same destination names.
     */
    companion object {
        const val INTENT_LOAD_ACTIVITY_FAILURE = "INTENT_LOAD_ACTIVITY_FAILURE"
        const val INTENT_LOAD_ACTIVITY_SUCCESS = "INTENT_LOAD_ACTIVITY_SUCCESS"
        const val INTENT_PERMS = "INTENT_PERMS"
        private val TAG = LinkUsingUsernameAndPassword::class.qualifiedName
    }
}
