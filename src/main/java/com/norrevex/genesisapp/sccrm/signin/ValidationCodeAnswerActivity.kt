/*
 * Lets a user enter a one-time sign-in code and reacts to the outcome reported by
 * ValidateCodeAnswerViewModel. onCreate reads the user id, resend method and contact type from the
 * launching intent and hands the first two to the view model. It then observes the view model's
 * viewState, and every UI change after that goes through viewStateChanged. onStart wires the input
 * and buttons, which all call into the view model, so setupViewModel must run first. A successful
 * code routes onward by flags held in SignInNavigationUtil and CheckinNavigationUtil. Back returns
 * to ValidationCodeQuestionActivity with the same id and contact type.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.os.Bundle
import android.os.Handler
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

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.CheckinNavigationUtil
import com.norrevex.genesisapp.utils.PrivacyPolicyUrlUtil
import com.norrevex.genesisapp.utils.SignInNavigationUtil

import java.util.regex.Pattern

import mb.android.kits.sccrm.signin.entities.OtcContactType
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeAnswerViewModel
import mb.android.kits.sccrm.signin.viewState.ValidateCodeAnswerViewState

class ValidationCodeAnswerActivity : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {
    var SCREEN_NAME: String = "SCCRM - Validation Code Answer"

    private lateinit var viewModel: ValidateCodeAnswerViewModel
    /**
     * Stays -1 when the launching intent carries no INTENT_USER_ID extra.
     */
    private var intentUid: Int = -1
    private var sendMethod: String = ""
    /**
     * Kept only so goBackOneScreen can pass it back to the question screen; it is null when the
     * intent had no contact type.
     */
    private var otcContactType: OtcContactType? = null

    companion object {
        const val INTENT_USER_ID = "INTENT_USER_ID"
        const val INTENT_SEND_METHOD = "INTENT_SEND_METHOD"
    }

    // region - BaseActivity
    private var mDetector: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sccrm_validation_code_answer)

        // If reading the extras throws, the user gets a toast and is sent back to SignInActivity.
        // The early return skips setupViewModel.
        try {
            handleIntent()
        } catch (e: Exception) {
            showToastWithMessage("Error logging in, please try again.")
            goBackToSignin()
            return
        }

        // Runs after handleIntent because it copies intentUid and sendMethod into the view model.
        setupViewModel()
    }

    private fun handleIntent() {
        intentUid = intent.getIntExtra(INTENT_USER_ID, -1)

        val otcKey = "INTENT_CONTACT_TYPE"
        sendMethod = intent.getStringExtra(INTENT_SEND_METHOD) ?: ""
        // The contact type arrives wrapped in a Bundle stored under "INTENT_CONTACT_TYPE", with
        // the Parcelable inside under the same key. goBackOneScreen builds the same wrapping, so
        // both keys must stay in step.
        val contactTypeValue = intent.getBundleExtra(otcKey)
        otcContactType = contactTypeValue?.getParcelable(otcKey)
    }

    override fun onStart() {
        super.onStart()

        // These listeners call viewModel, which is assigned in onCreate before onStart runs.
        setupUIListeners()
        setupPrivacyLink()
        demoAppSetup()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this)
            .get(ValidateCodeAnswerViewModel::class.java)

        viewModel.passedUid = intentUid
        viewModel.resendVerificationMode = sendMethod

        viewModel.viewState
            .observe(this, Observer<ValidateCodeAnswerViewState> { newState ->
                viewStateChanged(newState)
            })
    }

    /**
     * Maps each view-model state to one UI handler. States not listed fall to else and change
     * nothing.
     */
    private fun viewStateChanged(viewState: ValidateCodeAnswerViewState) = when (viewState) {

        is ValidateCodeAnswerViewState.LoginWithCodeInProgress -> {
            attemptedCall()
        }

        is ValidateCodeAnswerViewState.LoginWithCodeSuccess -> {
            codeSuccessful()
        }

        is ValidateCodeAnswerViewState.ShowError -> {
            showError(viewState.message)
        }

        is ValidateCodeAnswerViewState.ResendCodeProgress -> {
            attemptedResendCode()
        }

        is ValidateCodeAnswerViewState.ResendCodeSuccess -> {
            resendCodeSuccess()
        }

        is ValidateCodeAnswerViewState.ResendCodeError -> {
            resendCodeError(viewState.message)
        }

        else -> {
            // no action
        }
    }

    private fun goBackToSignin() {
        // Forwards the three configuration extras and finishes this screen, so the user restarts
        // at the sign-in form.
        val nextIntent = Intent(this, SignInActivity::class.java)
        nextIntent.putExtra(Constants.argAppConfig, configObject)
        nextIntent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        nextIntent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(nextIntent)
        finish()
    }

    private fun resendCodeError(message: String) {
        val nextBtn = findViewById<Button>(R.id.nextBtn)
        // Next is re-enabled so the user can try again. The toast shows a fixed string, and the
        // view model's message is only logged.
        nextBtn.isEnabled = true

        showToastWithMessage(getString(R.string.error_resending_code))

        Logging.i(
            "Error resending OTC for SCCRM uid: ${viewModel.passedUid} using ${viewModel.resendVerificationMode}"
        )
        Logging.i("Error message: $message")
    }

    private fun resendCodeSuccess() {
        val nextBtn = findViewById<Button>(R.id.nextBtn)
        nextBtn.isEnabled = true
    }

    private fun attemptedResendCode() {
        Logging.i("Call to resend OTC for uid: ${viewModel.passedUid}")
    }

    /**
     * The form flag is checked before the check-in flag. If both are set, the form branch runs and
     * the check-in flag stays set.
     */
    private fun codeSuccessful() {
        when {
            SignInNavigationUtil.isLoginFromForm() -> {
                // code from account sign in form - go back to our original form
                SignInNavigationUtil.clearLoginFromForm()
                if (sccrmActive()) {
                    performLoginBySccrm()
                }

                // The progress dialog stays up for 1500 ms before this screen finishes and returns
                // to the form that started the code flow.
                this.showProgressDialog()
                Handler().postDelayed({
                    finish()
                }, 1500)
            }
            CheckinNavigationUtil.isLoginFromCheckin() -> {
                // code was from a check-in
                CheckinNavigationUtil.clearLoginFromCheckin()

                if (sccrmActive()) {
                    performLoginBySccrm()
                }

                this.showProgressDialog()
                Handler().postDelayed({
                    navigateToSignInSuccess()
                    finish()
                }, 1500)
            }
            else -> {
                // otherwise go back to profile view
                showProfileView()
                // Here the activity finishes at once with no delay.
                finish()
            }
        }
    }

    private fun navigateToSignInSuccess() {
        val nextIntent = Intent(this, SignInSuccess::class.java)
        nextIntent.putExtra(Constants.argAppConfig, configObject)
        nextIntent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        nextIntent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(nextIntent)
    }

    private fun attemptedCall() {
        val nextBtn = findViewById<Button>(R.id.nextBtn)
        // Next stays disabled while the login call is in flight. showError, resendCodeError and
        // resendCodeSuccess turn it back on.
        nextBtn.isEnabled = false

        Logging.i("Call to login for uid: ${viewModel.passedUid}")
    }

    private fun showError(message: String) {
        val nextBtn = findViewById<Button>(R.id.nextBtn)
        nextBtn.isEnabled = true

        // A rejected code gets the error border and shows errorText.
        setEditTextValid(false)

        Logging.i("Error sending OTC for SCCRM uid: ${viewModel.passedUid}")
        Logging.i("Error message: $message")
    }

    private fun setEditTextValid(isValid: Boolean) {
        // Valid input gets the normal squared border and hides errorText. Invalid input gets the
        // rounded error border and shows it.
        when (isValid) {
            true -> {
                findViewById<EditText>(R.id.codeInput).background =
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.border_shape_squared_minid, null
                    )
                findViewById<TextView>(R.id.errorText).visibility = View.GONE
            }
            false -> {
                findViewById<EditText>(R.id.codeInput).background =
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.border_shape_rounded_error, null
                    )
                findViewById<TextView>(R.id.errorText).visibility = View.VISIBLE
            }
        }
    }

    private fun setupUIListeners() {
        // next button
        findViewById<Button>(R.id.nextBtn).setOnClickListener {
            val editCode = findViewById<EditText>(R.id.codeInput)
            // Sends the field's current text. The button can only be tapped while validInputs
            // accepted the last edit.
            viewModel.sendCode(editCode.text.toString())
        }

        // resend button
        findViewById<FrameLayout>(R.id.resendCode).setOnClickListener {
            // The resend runs in the view model with the resendVerificationMode set in
            // setupViewModel. The result comes back as ResendCode* states.
            viewModel.reSendCode()
        }

        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener {
            this.finish()
        }

        // code text input watcher
        findViewById<EditText>(R.id.codeInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Re-checks the code on every change, so the button state and field styling follow
                // each keystroke.
                setNextButtonState()
            }
        })
    }

    private fun goBackOneScreen() {
        // Rebuilds the Bundle wrapping that handleIntent unpacks, so the question screen gets the
        // same contact type and user id.
        val bundle = Bundle()
        bundle.putParcelable("INTENT_CONTACT_TYPE", otcContactType)

        val nextIntent = Intent(this, ValidationCodeQuestionActivity::class.java)
        nextIntent.putExtra("INTENT_CONTACT_TYPE", bundle)
        nextIntent.putExtra(INTENT_USER_ID, intentUid)

        nextIntent.putExtra(Constants.argAppConfig, configObject)
        nextIntent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        nextIntent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)

        startActivity(nextIntent)
        finish()
    }

    /**
     * Both the Next button and the error styling follow the result of validInputs, so text it
     * rejects shows the error state while typing.
     */
    private fun setNextButtonState() {
        val editCode = findViewById<EditText>(R.id.codeInput)
        val validCode = viewModel.validInputs(editCode.text.toString())
        val nextBtn = findViewById<Button>(R.id.nextBtn)
        nextBtn.isEnabled = validCode
        setEditTextValid(validCode)
    }

    private fun setupPrivacyLink() {
        val textView = findViewById<TextView>(R.id.privacyText)
        // Linkify links each literal "Privacy" in privacyText. With this overload, the link target
        // is the returned value with the matched text appended.
        val p = Pattern.compile("Privacy")
        Linkify.addLinks(textView, p, PrivacyPolicyUrlUtil.getPrivacyUrl())
    }

    override fun onResume() {
        super.onResume()
        trackScreenView(SCREEN_NAME)
    }

    /**
     * super is not called. Back always starts ValidationCodeQuestionActivity and finishes this
     * screen, rather than just popping it.
     */
    override fun onBackPressed() {
        goBackOneScreen()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    private fun exitDialog() {
        startActivity(Intent(this, ExitActivity::class.java))
    }

    internal fun demoAppSetup() {
    }

    /**
     * Like the other gesture callbacks below, this returns false or does nothing, so no gesture is
     * consumed.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {
    }

    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }
}
