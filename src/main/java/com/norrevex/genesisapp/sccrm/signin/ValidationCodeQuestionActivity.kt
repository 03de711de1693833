/*
 * Lets the user choose whether a one-time validation code is sent by SMS or by email, then moves
 * on to the code-entry screen once sending succeeds. The contact type from the launching intent
 * decides which send buttons are made visible, and each button asks the view model to send a code.
 * The activity reacts only to the view model's observed state: both buttons are disabled when a
 * send starts and are enabled again on success or error. A successful send forwards the user id,
 * contact type, send method and app configuration to ValidationCodeAnswerActivity and closes this
 * screen.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.PrivacyPolicyUrlUtil
import java.util.regex.Pattern
import mb.android.kits.sccrm.signin.entities.OtcContactType
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeQuestionViewModel
import mb.android.kits.sccrm.signin.viewState.ValidateCodeQuestionViewState

/**
 * Each gesture callback below returns false or does nothing, so this screen consumes no gestures.
 */
class ValidationCodeQuestionActivity : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {
    private var mDetector: GestureDetector? = null

    companion object {
        const val INTENT_USER_ID = "INTENT_USER_ID"
        const val INTENT_CONTACT_TYPE = "INTENT_CONTACT_TYPE"
    }

    private lateinit var viewModel: ValidateCodeQuestionViewModel
    /**
     * Stays -1 when the intent carries no user id, and is passed on to both the view model and the
     * next screen.
     */
    private var intentUid: Int = -1
    /**
     * Null when no contact type arrives, and setupUI then leaves both buttons as the layout
     * defines them.
     */
    private var otcContactType: OtcContactType? = null
    var SCREEN_NAME = "SCCRM - Validation Code Question"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sccrm_validation_code_question)

        intentUid = intent.getIntExtra(INTENT_USER_ID, -1)

        // The contact type comes as a Parcelable inside a nested Bundle stored under the same key,
        // and codeSuccessfullySent wraps it the same way for the next screen.
        otcContactType = (intent.getBundleExtra(INTENT_CONTACT_TYPE))?.getParcelable(INTENT_CONTACT_TYPE)

        // Click handlers use the lateinit viewModel, but clicks are only dispatched after onCreate
        // returns, and by then setupViewModel has run.
        setupUI(otcContactType)

        setupUIListeners()

        setupViewModel()

        setupPrivacyLink()

        demoAppSetup()
    }

    private fun setupUI(contactOptions: OtcContactType?) {
        if (contactOptions != null) {
            // Each branch only sets VISIBLE and nothing hides a button. For example, JustMail
            // shows emailCodeBtn while textCodeBtn keeps its layout visibility.
            when (contactOptions) {
                is OtcContactType.JustPhoneCell -> setPhoneVisibility(View.VISIBLE)
                is OtcContactType.JustMail -> setMailVisibility(View.VISIBLE)

                is OtcContactType.PhoneCellAndMail -> setPhoneAndMailVisibility(View.VISIBLE)
            }
        }
    }

    private fun setPhoneVisibility(visibility: Int) {
        (findViewById<FrameLayout>(R.id.textCodeBtn)).visibility = visibility
    }

    private fun setMailVisibility(visibility: Int) {
        (findViewById<FrameLayout>(R.id.emailCodeBtn)).visibility = visibility
    }

    private fun setPhoneAndMailVisibility(visibility: Int) {
        setPhoneVisibility(visibility)

        setMailVisibility(visibility)
    }

    private fun setupUIListeners() {
        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener {
            finish()
        }

        (findViewById<FrameLayout>(R.id.emailCodeBtn)).setOnClickListener {
            sendEmail()
        }

        (findViewById<FrameLayout>(R.id.textCodeBtn)).setOnClickListener {
            sendSms()
        }
    }

    private fun sendSms() {
        // True selects SMS and false selects email. Both buttons are disabled so a second request
        // cannot start while one is pending.
        viewModel.sendCode(true)
        (findViewById<FrameLayout>(R.id.textCodeBtn)).isEnabled = false
        (findViewById<FrameLayout>(R.id.emailCodeBtn)).isEnabled = false
        Logging.i(getString(R.string.send_code_using_sms))
    }

    private fun sendEmail() {
        viewModel.sendCode(false)
        (findViewById<FrameLayout>(R.id.emailCodeBtn)).isEnabled = false
        (findViewById<FrameLayout>(R.id.textCodeBtn)).isEnabled = false

        Logging.i(getString(R.string.send_code_using_email))
    }

    private fun setupViewModel() {
        // The view model is scoped to this activity, and passedUid is set again on each onCreate
        // from the current intent.
        viewModel = ViewModelProviders.of(this).get(ValidateCodeQuestionViewModel::class.java)
        viewModel.passedUid = intentUid

        // Updates arrive only while the activity is at least started, and the observer is removed
        // when it is destroyed.
        viewModel.viewState.observe(this, Observer { newState ->
            this.viewStateChanged(newState)
        })
    }

    private fun viewStateChanged(viewState: ValidateCodeQuestionViewState) {
        when (viewState) {
            is ValidateCodeQuestionViewState.SendingCodeInProgress -> attemptedCall()

            is ValidateCodeQuestionViewState.CodeSuccessfullySent -> codeSuccessfullySent()

            is ValidateCodeQuestionViewState.ShowError -> showError(viewState.message)
        }
    }

    private fun codeSuccessfullySent() {
        Logging.i("Code successfully sent for uid: " + viewModel.passedUid)
        (findViewById<FrameLayout>(R.id.emailCodeBtn)).isEnabled = true

        (findViewById<FrameLayout>(R.id.textCodeBtn)).isEnabled = true

        // The contact type is wrapped again in a Bundle so the answer screen can read it with the
        // same nested lookup used in onCreate.
        val bundle = Bundle()

        bundle.putParcelable(INTENT_CONTACT_TYPE, otcContactType)

        //after successfully sending a code, send the user to the input code activity
        val intent = Intent(this, ValidationCodeAnswerActivity::class.java).apply {
            putExtra(INTENT_CONTACT_TYPE, bundle)
            putExtra(INTENT_USER_ID, intentUid)
            putExtra("INTENT_SEND_METHOD", viewModel.sendingMethodToPassThroughIntent)
            // The app, module and menu configuration held by the base activity are forwarded so
            // the next screen has the same context.
            putExtra(Constants.argAppConfig, configObject)
            putExtra(Constants.argCurrentModuleConfig, currentModule)
            putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        }

        startActivity(intent)

        // Finishing means that pressing back on the answer screen does not return to this choice
        // screen.
        finish()
    }

    private fun attemptedCall() {
        Logging.i("Call to send code for uid: " + viewModel.passedUid)
    }


    private fun showError(message: String) {

        (findViewById<FrameLayout>(R.id.emailCodeBtn)).isEnabled = true

        (findViewById<FrameLayout>(R.id.textCodeBtn)).isEnabled = true

        // The user sees only a generic toast, while the detailed message is written to the log.
        showToastWithMessage(getString(R.string.error_sending_code_toast))

        Logging.i("Error sending OTC for SCCRM uid: " +
                viewModel.passedUid)
        Logging.i("Error message: $message")
    }

    private fun setupPrivacyLink() {
        val privacyLink = findViewById<TextView>(R.id.privacyText)
        // This case-sensitive literal turns every occurrence of Privacy in privacyText into a
        // link. Linkify builds each URL by putting the given string in front of the matched text.
        val pattern = Pattern.compile("Privacy")

        Linkify.addLinks(
            privacyLink,
            pattern,
            PrivacyPolicyUrlUtil.getPrivacyUrl()
        )
    }

    override fun onResume() {
        super.onResume()
        // The screen view is recorded on every resume, including when the user returns from
        // another screen.
        trackScreenView(SCREEN_NAME)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {

    }

    override fun onScroll(
        event1: MotionEvent, event2: MotionEvent, distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {}

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }

    private fun exitDialog(){
        val intent = Intent(this, ExitActivity::class.java)
        startActivity(intent)
    }

    /**
     * Empty, and called last in onCreate.
     */
    internal fun demoAppSetup(){}
}
