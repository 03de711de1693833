/*
 * Sign-in screen with three routes: an email or phone lookup, Ministry ID sign-in through
 * MinistryIdToSccrmApi, and username and password through SignInWithCredentialsActivity. Every
 * change to either field re-checks the inputs through the view model and enables or disables Next.
 * Next asks the view model for a code, and the view model's LiveData state then drives the
 * outcome. A found user opens the validation-code screen, an unknown user opens the full form, and
 * the in-progress and error states are only logged.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.auth0.android.Auth0
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.PrivacyPolicyUrlUtil
import java.util.regex.Pattern
import mb.android.kits.ministryid.network.HttpUtility
import mb.android.kits.sccrm.signin.entities.Organization
import mb.android.kits.sccrm.signin.entities.OtcContactType
import mb.android.kits.sccrm.signin.viewModels.FindUserByContactMethodViewModel
import mb.android.kits.sccrm.signin.viewState.MatchedFoundUserViewState
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

class SignInActivity : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {

    private lateinit var mDetector: GestureDetector

    /**
     * Assigned in setupViewModel during onCreate; validInputs and handleNextClick read it, so
     * neither may run before that assignment.
     */
    private lateinit var viewModel: FindUserByContactMethodViewModel

    /**
     * Sent to trackScreenView on every resume.
     */
    var SCREEN_NAME = "SCCRM - Sign In"


    private var auth0: Auth0? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sccrm_signin)
        setProgrammaticStyling()
        // The text watchers registered here call validInputs, which reads viewModel, assigned in
        // the next step.
        setupUIListeners()
        setupViewModel()
        setupPrivacyLink()

        demoAppSetup()
        setupYourChurchArea()
        handleBrandedApp()

        // Setup the 'Please sign into WHITEclient' text in the UI
        if (configObject != null) {
            // The white-label name is appended after a single space; when no name can be resolved,
            // getWhiteLabelName returns its default SimpleChurchCRM.
            val welcomeText = getString(R.string.please_sign_into_simplechurch) + " " + getWhiteLabelName()
            val textField_Description: TextView = findViewById(R.id.description)
            textField_Description.text = welcomeText
        }
    }

    /**
     * Is the App built in a "branded" mode?
     * If so, the church name and church search are hidden
     */
    private fun handleBrandedApp() {

        if (KitUtils.isBrandedApp()) {
            churchName.visibility = View.GONE
            churchSearch.visibility = View.GONE
        }
    }

    /**
     * On API 22 and below, sets a sized Ministry Brands logo on the Ministry ID sign in button.
     */
    private fun setProgrammaticStyling() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val mbLogoIconSized: Drawable = resources.getDrawable(R.drawable.mb_leaf_logo_v2_icon_sized)
            // setCompoundDrawables draws with the drawable's existing bounds, so without this 24
            // by 24 box the logo would not show.
            mbLogoIconSized.setBounds(0,0, 24,24)
            val signInWithMid: AppCompatButton = findViewById(R.id.loginWithMinistryIdBtn)
            signInWithMid.setCompoundDrawables(mbLogoIconSized, null, null, null)
        }
    }

    /**
     * Return the label for this white label; via config or via cache depending on type of app
     */
    fun getWhiteLabelName() : String
    {
            // Default result, kept whenever no cached name is found or a step in the try throws.
            var whiteLabelName = "SimpleChurchCRM"

        try {
            if (sccrmActive())
            {
                // Reads the cached Organization from shared preferences; a null result leaves the
                // default in place.
                val org: Organization? = SharedPreferencesUtil.getFromSharedPreferences(
                    SharedPreferencesUtil.sharedPreferences,
                    Organization()
                )

                var cachedWhiteLabelName = ""

                if (org != null) {
                    val baseUrl = org.whiteLabel.name
                    cachedWhiteLabelName = baseUrl

                    // Also stores the white-label name, church name and logo URL in HttpUtility as
                    // a side effect of each call that finds a cached organization.
                    HttpUtility.saveSCCRMWhiteLabelName(baseUrl)
                    HttpUtility.saveSCCRMChurchName(configObject.app.organizationName)
                    HttpUtility.saveSCCRMChurchLogoUrl(configObject.app.churchLogoURL)
                }

                    // An empty cached name keeps the default instead of showing a blank label.
                    if (cachedWhiteLabelName.isNotEmpty())
                        whiteLabelName = cachedWhiteLabelName
            }
            else
            {
                // Outside the SCCRM case the name comes from the app config's reseller name.
                whiteLabelName = configObject.app.resellerName
            }

            return whiteLabelName
        }
        catch (ex: Exception)
        {
            // Both reassignments come last in their branches, so any throw here leaves the default
            // to be returned below.
            Logging.logException(ex)
        }

        return whiteLabelName
    }

    private fun setupUIListeners() {
        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.nextBtn).setOnClickListener {
            handleNextClick()
        }

        findViewById<AppCompatButton>(R.id.loginWithMinistryIdBtn).setOnClickListener {
            handleLoginWithMinistryIdBtnClick()
        }

        // Re-evaluates Next on every keystroke in the email field.
        findViewById<EditText>(R.id.emailInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setNextButtonState()
            }
        })

        // Registered before the validation watcher below; the formatter rewrites the text as the
        // user types, so validInputs and getCode can receive the separators it inserts.
        findViewById<EditText>(R.id.phoneInput).addTextChangedListener(
            // set UI format
            PhoneNumberFormattingTextWatcher())

        findViewById<EditText>(R.id.phoneInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setNextButtonState()
            }
        })

        findViewById<FrameLayout>(R.id.signInWithUsernamePasswordBtn).setOnClickListener {

            // Forwards config, module and menu so the credentials screen can carry on, and
            // finishes this screen.
            val i = Intent(this, SignInWithCredentialsActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

            //  SCCRM/MinistryID
            // add needed data to move properly to next screen
            i.putExtra(Constants.argAppConfig, configObject)
            i.putExtra(Constants.argCurrentModuleConfig, currentModule)
            i.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject())

            startActivityForResult(i, signUpActivityRequestCode);
            finish()
        }
    }

    private fun handleLoginWithMinistryIdBtnClick () {

        // No INTENT_SUCCESSFUL_WEB_MINISTRY_ID extra is set, so MinistryIdToSccrmApi takes its
        // else branch and forwards straight to WebMinistryId.
        val i = Intent(this, MinistryIdToSccrmApi::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        i.putExtra(MinistryIdToSccrmApi.INTENT_INITIAL_LOAD_WEB_MINISTRY_ID, true)

        //  SCCRM/MinistryID
        // add needed data to move properly to next screen
        i.putExtra(Constants.argAppConfig, configObject)
        i.putExtra(Constants.argCurrentModuleConfig, currentModule)
        i.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject())

        startActivityForResult(i, signUpActivityRequestCode)

        // Zero animations hide the pass through the blank routing screen.
        overridePendingTransition(0,0)
        finish()
    }

    private fun setupViewModel() {
        // The view model is scoped to this activity, and observing with this as lifecycle owner
        // delivers state only while the screen is active.
        viewModel = ViewModelProviders.of(this).get(FindUserByContactMethodViewModel::class.java)
        viewModel.viewState.observe(this,
            Observer { viewState -> viewStateChanged(viewState) })
    }

    /**
     * States other than these four are ignored.
     */
    private fun viewStateChanged(viewState: MatchedFoundUserViewState) {
        if (viewState is MatchedFoundUserViewState.MatchedFoundUserInProgress) {
            loadingMatches()
        } else if (viewState is MatchedFoundUserViewState.ShowError) {
            showError(viewState.message)
        } else if (viewState is MatchedFoundUserViewState.UniqueUserFound) {
            uniqueUserFound(viewState.uid, viewState.otcContactType)
        } else if (viewState is MatchedFoundUserViewState.UniqueUserNotFound) {
            uniqueUserNotFound()
        }
    }

    private fun setNextButtonState() {
        findViewById<Button>(R.id.nextBtn).isEnabled = validInputs()
    }

    private fun validInputs(): Boolean {
        // Reads both fields on each call; the rule for what counts as valid lives in the view
        // model.
        return viewModel.validInputs(
            findViewById<EditText>(R.id.emailInput).text.toString(),
            findViewById<EditText>(R.id.phoneInput).text.toString()
        )
    }

    private fun handleNextClick() {
        // Re-checks the inputs at click time before requesting a code.
        if (validInputs()) {
            viewModel.getCode(
                findViewById<EditText>(R.id.emailInput).text.toString(),
                findViewById<EditText>(R.id.phoneInput).text.toString()
            )
        }
    }

    /**
     * Logs the entered email and phone, passes the raw text to the full form, and finishes so Back
     * does not return here.
     */
    private fun uniqueUserNotFound() {
        Logging.i(
            "User not found for input email: " + findViewById<EditText>(R.id.emailInput).text.toString()
                    + " phone: " + findViewById<EditText>(R.id.phoneInput).text
        )

        SignInFullFormActivity.launchSignInFullFormActivity(this,
            findViewById<EditText>(R.id.emailInput).text.toString(),
            findViewById<EditText>(R.id.phoneInput).text.toString())
        finish()
    }

    private fun uniqueUserFound(uid: Int, otcContactType: OtcContactType?) {
        Logging.i("User found: $uid")

        val bundle = Bundle()
        // The contact type, which may be null, is wrapped in a Bundle under the same key as the
        // extra, so the receiver must unwrap the Bundle before reading the parcelable.
        bundle.putParcelable("INTENT_CONTACT_TYPE", otcContactType)

        val i = Intent(this, ValidationCodeQuestionActivity::class.java)
        i.putExtra("INTENT_CONTACT_TYPE", bundle)
        i.putExtra("INTENT_USER_ID", uid)

        //  SCCRM/MinistryID
        // add needed data to move properly to next screen
        i.putExtra(Constants.argAppConfig, configObject)
        i.putExtra(Constants.argCurrentModuleConfig, currentModule)
        i.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject())
        // This screen is not finished here, so Back returns to it.
        startActivity(i)
    }

    /**
     * Errors are only logged; nothing is shown to the user.
     */
    private fun showError(message: String?) {
        Logging.i(getString(R.string.error_finding_matched_users))
        Logging.i("Error message: $message")
    }

    private fun loadingMatches() {
        Logging.i(getString(R.string.looking_for_matched_sccrm_users))
    }

    private fun setupPrivacyLink() {
        val textView: TextView = findViewById(R.id.privacyText)
        val pattern: Pattern = Pattern.compile("Privacy")
        val url: String = PrivacyPolicyUrlUtil.getPrivacyUrl()
        // Linkify uses the third argument as a scheme prefix, so each link's target is the
        // returned string followed by the matched word Privacy.
        Linkify.addLinks(textView, pattern, url)
    }

    override fun onResume() {
        super.onResume()
        // Logs a page view each time the screen returns to the foreground.
        logAnalyticsForScreen()
    }

    private fun logAnalyticsForScreen() {

        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.SIGN_IN)
            trackScreenView(SCREEN_NAME)
        } catch (ex: Exception) {
            // Analytics failures are only logged and never interrupt the screen.
            Logging.logException(ex)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    /**
     * This and the other gesture callbacks below do nothing and return false, which tells a
     * detector the event was not consumed.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {

    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {

    }

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    private fun exitDialog()
    {
        startActivity(Intent(this, ExitActivity::class.java))
    }

    internal fun demoAppSetup() {
    }
}
