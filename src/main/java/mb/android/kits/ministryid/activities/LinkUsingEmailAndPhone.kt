/*
 * Collects an email and phone number, enables the Next button only while the view model accepts
 * both, then asks the view model for a code and routes to another screen based on the view states
 * it emits. Two fully qualified class names arrive as intent extras (failure and success). They
 * are kept across saved state and forwarded to every screen this activity starts. onCreate creates
 * the view model before onStart attaches the text watchers and click handlers, because those
 * handlers call the view model through validInputs.
 */
package mb.android.kits.ministryid.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import mb.android.kits.ministryid.R
import mb.android.kits.ministryid.entities.OtcContactType
import mb.android.kits.ministryid.viewmodels.LinkUsingEmailAndPhoneViewModel
import mb.android.kits.ministryid.viewmodels.LinkUsingEmailAndPhoneViewState

class LinkUsingEmailAndPhone : AppCompatActivity() {

    companion object {
        /**
         * Tag used by every Log.d call here.
         */
        private val TAG = LinkUsingEmailAndPhone::class.qualifiedName
        /**
         * The same key names the intent extra, the saved-state entry and the extra forwarded to
         * the next screens. Its value is passed to Class.forName, so it must be a fully qualified
         * class name.
         */
        const val INTENT_LOAD_ACTIVITY_FAILURE = "INTENT_LOAD_ACTIVITY_FAILURE"
        const val INTENT_LOAD_ACTIVITY_SUCCESS = "INTENT_LOAD_ACTIVITY_SUCCESS"
    }

    private lateinit var viewModel: LinkUsingEmailAndPhoneViewModel

    /**
     * Assigned in onCreate and again in onRestoreInstanceState. An absent value becomes an empty
     * string, which closeButtonClicked treats as nothing to launch.
     */
    lateinit var loadActivityFailure: String
    lateinit var loadActivitySuccess: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadActivityFailure = intent.getStringExtra(INTENT_LOAD_ACTIVITY_FAILURE) ?: ""
        loadActivitySuccess = intent.getStringExtra(INTENT_LOAD_ACTIVITY_SUCCESS) ?: ""

        setContentView(R.layout.activity_link_using_email_and_phone)
        supportActionBar?.hide()

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.WHITE
        }

        // This must run in onCreate: onStart runs afterwards and its watchers read viewModel, a
        // lateinit property that would throw if it were not yet assigned.
        setupViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These are saved under the same keys as the intent extras, so onRestoreInstanceState
        // reads them back with identical lookups.
        outState.putString(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
        outState.putString(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        loadActivityFailure = savedInstanceState.getString(INTENT_LOAD_ACTIVITY_FAILURE) ?: ""
        loadActivitySuccess = savedInstanceState.getString(INTENT_LOAD_ACTIVITY_SUCCESS) ?: ""
    }

    override fun onStart() {
        super.onStart()

        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener { closeButtonClicked() }

        findViewById<Button>(R.id.nextBtn).setOnClickListener { handleNextClick() }

        findViewById<AppCompatButton>(R.id.signInWithUsernamePasswordBtn).setOnClickListener {
            navigateToUsernamePasswordLogin()
        }

        // Every edit re-runs the view model's validation and recolors the button, so the button
        // tracks the current inputs.
        findViewById<EditText>(R.id.emailInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setNextButtonState()
            }

            override fun afterTextChanged(s: Editable) {
                // nothing
            }
        })

        // The formatting watcher is registered first, so the validation watcher also fires on the
        // separators it inserts. Validation therefore sees the formatted phone text.
        findViewById<EditText>(R.id.phoneInput).addTextChangedListener(PhoneNumberFormattingTextWatcher())
        findViewById<EditText>(R.id.phoneInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setNextButtonState()
            }

            override fun afterTextChanged(s: Editable) {
                // nothing
            }
        })

        setDescription()

    }

    private fun closeButtonClicked() {
        if(loadActivityFailure.isNotEmpty()) {
            // Class.forName throws if the name is not a loadable class. Passing 0, 0 to
            // overridePendingTransition suppresses the transition animation.
            val activityToLoad = Class.forName(loadActivityFailure)
            startActivity(Intent(this, activityToLoad))
            overridePendingTransition(0, 0)
        }

        // The activity finishes whether or not a failure screen was started.
        finish()
    }

    /**
     * A back press swaps the enter and exit animation resources so the motion runs the other way.
     * FLAG_ACTIVITY_NO_HISTORY keeps the username screen out of the back stack once the user
     * leaves it.
     */
    private fun navigateToUsernamePasswordLogin(backPressed: Boolean = false) {
        val intent = Intent(this, LinkUsingUsernameAndPassword::class.java).apply {
            putExtra(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
            putExtra(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        startActivity(intent)

        if(backPressed) {
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_exit)
        } else {
            overridePendingTransition(R.anim.animation_exit, R.anim.animation_enter)
        }

        finish()
    }

    private fun sendPasswordResetRequest(username: String?) {
        // A null username is sent as an empty string.
        viewModel.passwordReset(username ?: "")
    }

    private fun setupViewModel() {
        // The view model comes from ViewModelProviders, so it outlives configuration changes.
        // Using this activity as the lifecycle owner means states are delivered only while it is
        // started.
        viewModel = ViewModelProviders.of(this).get(LinkUsingEmailAndPhoneViewModel::class.java)

        viewModel.viewState.observe(this, Observer { viewState ->
            viewStateChanged(viewState)
        })
    }

    private fun viewStateChanged(viewState: LinkUsingEmailAndPhoneViewState) {
        // Any other view state type falls to the empty else branch and changes nothing.
        when (viewState) {
            is LinkUsingEmailAndPhoneViewState.MatchedFoundUserInProgress -> loadingMatches()
            is LinkUsingEmailAndPhoneViewState.ShowError -> showError(viewState.message)
            is LinkUsingEmailAndPhoneViewState.UniqueUserFound -> uniqueUserFound(viewState.uid,
                viewState.otcContactType)
            is LinkUsingEmailAndPhoneViewState.UniqueUserNotFound -> uniqueUserNotFound()
            else -> {}
        }
    }

    private fun setNextButtonState() {
        // The enabled flag is set first, because the default argument of setNextButtonColor reads
        // it back from the button.
        findViewById<Button>(R.id.nextBtn).isEnabled = validInputs()
        setNextButtonColor()
    }

    /**
     * The default value is evaluated at call time from the button itself. An explicit argument
     * also overwrites the enabled flag.
     */
    private fun setNextButtonColor(buttonEnabled: Boolean = findViewById<Button>(R.id.nextBtn).isEnabled) {
        findViewById<Button>(R.id.nextBtn).isEnabled = buttonEnabled
        if (buttonEnabled) {
            findViewById<Button>(R.id.nextBtn).setBackgroundColor(ContextCompat.getColor(this, R.color.linkButtonEnabledMinId ))
        } else {
            findViewById<Button>(R.id.nextBtn).setBackgroundColor(ContextCompat.getColor(this, R.color.linkButtonDisabledMinId ))
        }
    }

    private fun validInputs(): Boolean {
        val email = findViewById<EditText>(R.id.emailInput).text.toString()
        val phoneNumber = findViewById<EditText>(R.id.phoneInput).text.toString()

        return viewModel.validInputs(email, phoneNumber)
    }

    private fun handleNextClick() {
        // Inputs are checked again at click time, so getCode only receives values the view model
        // accepts. The outcome arrives later through the viewState observer.
        if(validInputs()) {
            val email = findViewById<EditText>(R.id.emailInput).text.toString()
            val phoneNumber = findViewById<EditText>(R.id.phoneInput).text.toString()
            viewModel.getCode(email, phoneNumber)
        }
    }

    private fun uniqueUserNotFound() {
        Log.d(TAG, "User not found for input email: ${findViewById<EditText>(R.id.emailInput).text.toString()} phone: ${
        findViewById<EditText>(R.id.phoneInput).text}")

        // The raw field texts and both class names go to the full sign-in form. This screen then
        // finishes, so back does not return to it.
        SignInFullFormActivityMinId.launchSignInFullFormActivity(this,
            findViewById<EditText>(R.id.emailInput).text.toString(),
            findViewById<EditText>(R.id.phoneInput).text.toString(),
            loadActivitySuccess,
            loadActivityFailure)

        finish()
    }

    private fun uniqueUserFound(uid: Int, otcContactType: OtcContactType) {
        Log.d(TAG, "User found: $uid")

        // The contact type is wrapped in a Bundle under INTENT_CONTACT_TYPE, and that Bundle is
        // itself stored under the same key. The receiver must unwrap both levels.
        val otcContact = Bundle().apply {
            putParcelable("INTENT_CONTACT_TYPE", otcContactType)
        }

        val intent = Intent(this, ValidationCodeQuestionMinIdActivity::class.java).apply {
            putExtra("INTENT_CONTACT_TYPE", otcContact)
            putExtra("INTENT_USER_ID", uid)
            putExtra(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
            putExtra(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
        }
        startActivity(intent)

        // This path does not call finish, so this screen remains beneath the code screen.
        overridePendingTransition(0, 0)
    }

    /**
     * Errors are only logged; the screen shows nothing to the user.
     */
    private fun showError(message: String) {
        Log.d(TAG, getString(R.string.error_finding_matched_sccrm_users))
        Log.d(TAG, "Error message: $message")
    }

    private fun loadingMatches() {
        Log.d(TAG, getString(R.string.looking_for_matched_sccrm_users))
    }

    private fun setDescription() {
        val desc = SpannableStringBuilder()
                .append("Please provide your ")

        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.descriptionTextMinId))
        // start is 20, the length of "Please provide your ", and the bold and color spans cover 20
        // to 42. SPAN_INCLUSIVE_EXCLUSIVE keeps the trailing sentence appended afterwards out of
        // both spans.
        val start = desc.length
        desc.append("email and phone number")
        desc.setSpan(StyleSpan(Typeface.BOLD), start, desc.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        desc.setSpan(colorSpan, start, desc.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        desc.append(" so we can find your Chapelworks account.")

        findViewById<TextView>(R.id.description).text = desc
    }

    /**
     * Back opens the username and password screen with the reversed animation instead of simply
     * closing this one.
     */
    override fun onBackPressed() {
        navigateToUsernamePasswordLogin(true)
    }
}
