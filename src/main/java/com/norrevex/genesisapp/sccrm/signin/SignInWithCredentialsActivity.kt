/*
 * Collects a username and password, passes them to a view model for sign-in or password reset, and
 * sends the user on afterwards. The view model's viewState is observed, and viewStateChanged
 * routes each state to logging, a toast or loginSuccess. loginSuccess picks one of three
 * destinations from flags read through SignInNavigationUtil and CheckinNavigationUtil and clears
 * the flag it acted on. It then posts a LoginStateUpdate event on the default EventBus and
 * finishes after 1500 ms. The back button, the system back key and the sign-in alternatives
 * rebuild the next screen's intent from the configuration held by the base activity.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.sccrm.checkin.CheckInStationsActivity
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.CheckinNavigationUtil
import com.norrevex.genesisapp.utils.SignInNavigationUtil

import kotlinx.android.synthetic.main.activity_sccrm_signin_with_credentials.*

import org.greenrobot.eventbus.EventBus

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.net.CheckedInFamilyProvider
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.signin.entities.Organization
import mb.android.kits.sccrm.signin.viewModels.SigninWithCredentialsViewModel
import mb.android.kits.sccrm.signin.viewState.LoginWithCredentialsViewState
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

class SignInWithCredentialsActivity : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {

    /**
     * Screen name sent to trackScreenView on every onResume.
     */
    var SCREEN_NAME = "SCCRM - Sign In With Credentials"
    private lateinit var viewModel: SigninWithCredentialsViewModel
    private var mDetector: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sccrm_signin_with_credentials)
        setupUIListeners()
        setupViewModel()
        demoAppSetup()
        // The description text is replaced only when configObject is non-null, otherwise the
        // layout's own text stays.
        if (configObject != null) {
            val description: TextView = findViewById(R.id.description)
            val str = getString(R.string.please_sign_into_simplechurch) + ' ' + getWhiteLabelName()
            description.text = str
        }
    }
    /**
     * When sccrmActive is true, the name comes from the Organization stored in shared preferences,
     * and a null or empty white label name becomes a fixed default. Otherwise it is configObject's
     * resellerName. Any exception in that path is logged and resellerName is returned instead.
     */
    fun getWhiteLabelName(): String?{
        return try {
            if(this.sccrmActive()) {
                // Falls back to the default name when no white label name is stored
                SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.sharedPreferences, Organization())?.whiteLabel?.name
                    .orEmpty()
                    .ifEmpty { "SimpleChurchCRM" }
            } else {
                configObject.app.resellerName
            }
        } catch (e:Exception){
            // This fallback reads configObject again and is outside the try, so an exception
            // thrown here propagates to the caller.
            Logging.logException(e)
            configObject.app.resellerName

        }
    }

    override fun onResume() {
        super.onResume()
        logAnalyticsForScreen()
    }

    private fun logAnalyticsForScreen() {
        // Analytics failures are logged instead of propagating out of onResume.
        try {
            trackScreenView(SCREEN_NAME)
        }
        catch (e: Exception) {
            Logging.logException(e)
        }
    }
    /**
     * Close finishes with no navigation, while back goes to SignInActivity. Both text fields
     * recompute nextBtn's enabled state on every change.
     */
    private fun setupUIListeners() {
        ministryone_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        ministryone_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                goBackOneScreen()
            }
        })
        nextBtn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                handleNextClick()
            }
        })
        loginWithMinistryIdBtn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                handleLoginWithMinistryIdBtnClick()
            }
        })
        passwordResetButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                handlePasswordResetClick()
            }
        })
        emailInput.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on each keystroke, so nextBtn's enabled state always reflects both fields
                // together. The password watcher below does the same.
                setNextButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        passwordInput.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setNextButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun handleLoginWithMinistryIdBtnClick() {
        val intent = Intent(this@SignInWithCredentialsActivity, MinistryIdToSccrmApi::class.java)
        // With NO_HISTORY the launched screen is not kept on the back stack once the user leaves
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.putExtra("INTENT_INITIAL_LOAD_WEB_MINISTRY_ID", true)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, this.currentMenuObject)
        startActivityForResult(intent, signUpActivityRequestCode)
        // Zero enter and exit animations make the switch appear instant.
        overridePendingTransition(0, 0)
        finish()
    }

    private fun goBackOneScreen() {
        // Opens a fresh SignInActivity with the configuration extras, rather than returning to
        // whatever sits below on the stack.
        val intent = Intent(this@SignInWithCredentialsActivity, SignInActivity::class.java)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, this.currentMenuObject)
        startActivity(intent)
        finish()
    }
    private fun handlePasswordResetClick(){

        val message = getString(R.string.to_request_a_password_reset)
          // The dialog's input accepts email-style text. Confirming passes the entered text to
          // onInput, and Cancel dismisses without a request.
          MaterialDialog.Builder(this)
          .title("Forgot Password?")
          .content(message)
          .negativeText("Cancel")
          .inputType((InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS))
          .input("Username or email address", "", object : MaterialDialog.InputCallback {
              override fun onInput(dialog: MaterialDialog, input: CharSequence) {
                  // The text goes to the view model unvalidated. The outcome comes back through
                  // viewState as ResetPasswordSuccess or ShowPasswordResetError.
                  sendPasswordResetRequest(input.toString())
              }
          })
          .show()
    }

    private fun sendPasswordResetRequest(username: String){
       viewModel.passwordReset(username)
    }

    private fun handleNextClick() {
        // Validity is checked again at click time. The login result arrives through viewState, not
        // as a return value.
        if (validInputs()) {
            val username = emailInput.text.toString()
            val password = passwordInput.text.toString()
            viewModel.login(username,password)
        }
    }

    private fun setNextButtonState() {
        nextBtn.isEnabled = validInputs()
    }

    /**
     * Replaces the default back behaviour with the same explicit navigation as the back button.
     */
    override fun onBackPressed() {
        goBackOneScreen()
    }

    private fun validInputs(): Boolean {
        val username = emailInput.text.toString()
        val password = passwordInput.text.toString()

        // The validation rules live in the view model, and this only supplies the current text of
        // both fields.
        return viewModel.validInputs(username, password);
    }

    private fun setupViewModel(){
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(SigninWithCredentialsViewModel::class.java) as SigninWithCredentialsViewModel
        // With this activity as lifecycle owner, states are delivered only while it is started,
        // and observation ends when it is destroyed.
        viewModel.viewState.observe(this, object : Observer<LoginWithCredentialsViewState> {
            override fun onChanged(viewState: LoginWithCredentialsViewState) {
                viewStateChanged(viewState!!)
            }
        })
    }

    private fun viewStateChanged(viewState: LoginWithCredentialsViewState) {
        // ResetPasswordLoading and MetaDataAndOrgDataCompleted are received but trigger no action.
        when (viewState) {
            is LoginWithCredentialsViewState.LoginWithCredentialsInProgress -> performingLogin()
            is LoginWithCredentialsViewState.ShowError -> showError(viewState.message)
            is LoginWithCredentialsViewState.LoginWithCredentialsCodeSuccess -> loginSuccess()
            is LoginWithCredentialsViewState.ResetPasswordLoading -> {}
            is LoginWithCredentialsViewState.ShowPasswordResetError -> {showPasswordError(viewState.message)}
            is LoginWithCredentialsViewState.ResetPasswordSuccess -> resetPasswordSuccess()
            is LoginWithCredentialsViewState.MetaDataAndOrgDataCompleted -> {}
        }

    }
    private fun resetPasswordSuccess(){
        Toast.makeText(this,"Request sent. Please check your email for your new password.", Toast.LENGTH_LONG).show()
    }
    @SuppressLint("CheckResult")
    private fun loginSuccess(){
        Logging.i("Login Success")
        makeCheckedInFamilyCall()
        if(SignInNavigationUtil.isLoginFromForm()){
            SignInNavigationUtil.clearLoginFromForm()
            if (this.sccrmActive()){
                performLoginBySccrm()
            }
            // When sccrmActive is true, performLoginBySccrm runs first. The progress dialog then
            // covers the 1500 ms before finish.
            showProgressDialog()
            Handler().postDelayed({ finish()}, 1500)
            // The event is posted immediately, before the delayed finish runs.
            val event = Events.LoginStateUpdate()
            EventBus.getDefault().post(event)
            return
        }else if(CheckinNavigationUtil.isLoginFromCheckin()){
            CheckinNavigationUtil.clearLoginFromCheckin()
            if (this.sccrmActive()){
                performLoginBySccrm()
            }
            showProgressDialog()
            // After 1500 ms the check-in stations screen is started and this one finished, so back
            // from there does not return here.
            Handler().postDelayed({
                navigateToCheckInStations()
                finish()
            }, 1500)
            val event = Events.LoginStateUpdate()
            EventBus.getDefault().post(event)
            return
        }
        // Neither flag is set, so the profile view is shown and the activity finishes after 1500
        // ms.
        showProfileView()
        Handler().postDelayed({ finish()}, 1500)
        val event = Events.LoginStateUpdate()
        EventBus.getDefault().post(event)
    }
    private fun navigateToCheckInStations() {
        val intent = Intent(this, CheckInStationsActivity::class.java)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intent)
    }
    private fun navigateToSignInSuccess() {
        val intent = Intent(this, SignInSuccess::class.java)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intent)
    }
    private fun makeCheckedInFamilyCall(){
        // A new provider is built on each call, with a connectivity checker over the system
        // ConnectivityManager. Loading calls a no-op, errors are only logged and success is
        // ignored.
        CheckedInFamilyProvider(ConnectivityChecker(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)).requestData{
            when (it) {
                CallState.Loading -> loading()
                is CallState.Error -> failed(it.error)
                is CallState.Success -> {}
            }
        }

    }

    private fun failed(message: String?) {
        Log.e("FAILED", "Errors: $message ")
    }

    private fun loading() {
    }
    private fun performingLogin(){
        Logging.i(getString(R.string.performing_login))
    }

    private fun showError(message: String){
        // Any progress dialog is dismissed first. The server message is only logged, and the user
        // sees a generic toast.
        this.dismissProgressDialog()
        Logging.i(getString(R.string.error_finding_matched_users))
        Logging.i("Error message: $message")
        Toast.makeText(this,"Error Logging In. Please try again later", Toast.LENGTH_LONG).show()
    }

    private fun showPasswordError(message:String){
        this.dismissProgressDialog()
        Logging.i("Error message: $message")
        // Every reset error shows the same not-found message, whatever the server's message says.
        Toast.makeText(this,"No user with that username found.", Toast.LENGTH_LONG).show()
    }

    /**
     * Does nothing when there is no dialog or it is not showing.
     */
    override fun dismissProgressDialog() {
        if (progressDialog != null) {
            if (this.progressDialog!!.isShowing) {
                this.progressDialog!!.dismiss()
            }
        }
    }

    /**
     * Shows the dialog only if one exists, treating it as a MaterialDialog.
     */
    override fun showProgressDialog() {
        if(progressDialog != null) {
            (progressDialog as MaterialDialog).show()
        }
    }
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Passes every event on unchanged to the default dispatch.
        return super.dispatchTouchEvent(event)
    }

    private fun exitDialog() {
        val settings = Intent(this, ExitActivity::class.java)
        startActivity(settings)
    }

    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {

    }

    override fun onFling(
        event1: MotionEvent,
        event2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onScroll(
        event1: MotionEvent,
        event2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {

    }

    internal fun demoAppSetup() {
    }
}
