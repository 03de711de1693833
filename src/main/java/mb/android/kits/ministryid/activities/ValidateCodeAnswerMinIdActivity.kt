/*
 * The screen takes the one-time code the user received and passes it to a view model for login,
 * then reacts to the states the view model publishes. onCreate reads the intent extras: user id,
 * send method, contact type, and the class names of the screens to open on success and failure. It
 * then hands the id and send method to the view model and observes its view state. Those states
 * toggle the next button, show or hide the code field's error text, raise toasts and logs, and on
 * a linked-accounts success open the screen named by the success class name. Back restarts the
 * question screen with the same extras, and both class names are saved and restored across
 * recreation.
 */
package mb.android.kits.ministryid.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import mb.android.kits.ministryid.R
import mb.android.kits.ministryid.entities.OtcContactType
import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.viewmodels.ValidateCodeAnswerMinIdViewModel
import mb.android.kits.ministryid.viewmodels.ValidateCodeAnswerViewState

/**
 * Apart from the two class names, the fields here exist only to feed the view model and to rebuild
 * the previous screen when the user goes back.
 */
class ValidateCodeAnswerMinIdActivity : AppCompatActivity() {
    private var otcContactType: OtcContactType? = null
    private lateinit var viewModel: ValidateCodeAnswerMinIdViewModel
    /**
     * -1 is used when the intent has no user id, and it is passed to the view model unchanged.
     */
    private var intentUid = -1
    private var sendMethod = ""

    /**
     * Holds a class name read from the intent, or an empty string if the extra is missing; this
     * screen only forwards it in goBackOneScreen and never launches it.
     */
    lateinit var loadActivityFailure: String           // Receiving screen

    /**
     * Resolved with Class.forName in accountLinkedSuccess, so it must be a fully qualified name
     * the app can load; an empty or unknown name makes forName throw ClassNotFoundException.
     */
    lateinit var loadActivitySuccess: String            // Receiving screen

    companion object {

        private val TAG: String? = ValidateCodeAnswerMinIdActivity::class.qualifiedName
        /**
         * Parameters that are passed to the show Validation Answer Activity
         */
        const val INTENT_USER_ID: String = "INTENT_USER_ID"
        const val INTENT_SEND_METHOD = "INTENT_SEND_METHOD"          // String indicating how code was sent
        const val INTENT_LOAD_ACTIVITY_FAILURE = "INTENT_LOAD_ACTIVITY_FAILURE"  // Sending classname of screen once login failure occurs
       const val INTENT_LOAD_ACTIVITY_SUCCESS = "INTENT_LOAD_ACTIVITY_SUCCESS"   // Sending classname of screen once login success occurs

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadActivityFailure = intent.getStringExtra(INTENT_LOAD_ACTIVITY_FAILURE).orEmpty()
        loadActivitySuccess = intent.getStringExtra(INTENT_LOAD_ACTIVITY_SUCCESS).orEmpty()
        setContentView(R.layout.activity_sccrm_validation_code_answer_minid)
        supportActionBar?.hide()
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.WHITE

        }
        // handleIntent must run before setupViewModel, because the view model copies intentUid and
        // sendMethod at setup; in the other order it would get -1 and an empty string.
        handleIntent()

        setupViewModel()
    }

    private fun handleIntent(){
        intentUid = intent.getIntExtra(INTENT_USER_ID, -1)
        sendMethod = intent.getStringExtra(INTENT_SEND_METHOD).orEmpty()
        // The contact type arrives as a Parcelable inside a nested Bundle, and both use the same
        // key; goBackOneScreen packs it the same way.
        intent.getBundleExtra("INTENT_CONTACT_TYPE").also {
            otcContactType = it?.getParcelable("INTENT_CONTACT_TYPE")
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start, after onCreate has created the viewModel that these listeners call.
        setupUIListeners()
    }

    private fun setupViewModel() {
        // Scoped to this activity, so the view model outlives configuration changes; the two
        // values below are written again on each onCreate.
        viewModel = ViewModelProviders.of(this).get(ValidateCodeAnswerMinIdViewModel::class.java)
        viewModel.passedUid = intentUid
        viewModel.resendVerificationMode = sendMethod

        viewModel.viewState.observe(this, Observer<ValidateCodeAnswerViewState> { newState ->
            viewStateChanged(newState)
        })
    }
    private fun viewStateChanged(viewState: ValidateCodeAnswerViewState){
        // Next is disabled while login is in progress; a login error, a resend success or a resend
        // error enables it again, and a linked-accounts success navigates away.
        when(viewState){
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

            is ValidateCodeAnswerViewState.AccountsLinkedSuccess -> {
                accountLinkedSuccess(viewState.perms)
            }

            is ValidateCodeAnswerViewState.AccountsLinkedFailure -> {
                accountLinkedFailure()
            }
        }
    }


    private fun accountLinkedFailure() {
        Toast.makeText(this, "Error linking accounts.", Toast.LENGTH_LONG).show()
    }


    private fun accountLinkedSuccess(perms:PermissionsContainer?) {
        // For example, a success value of "com.example.HomeActivity" opens that activity and
        // passes the PermissionsContainer under "INTENT_PERMS".
        val theClass = Class.forName(loadActivitySuccess)
        val showIntent = Intent(this, theClass)
        showIntent.putExtra("INTENT_PERMS", perms)
        // NO_HISTORY keeps the launched screen out of the back stack once the user leaves it, and
        // finish removes this screen, so back cannot return to the code entry.
        showIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(showIntent)
        finish()
    }


    private fun resendCodeError(message: String) {
        val nextBtn = findViewById<AppCompatButton>(R.id.nextBtn)
        nextBtn.isEnabled = true
        Toast.makeText(this, getString(R.string.error_resending_code), Toast.LENGTH_SHORT).show()
        Log.d(TAG, "Error resending OTC for SCCRM uid: ${viewModel.passedUid} using ${viewModel.resendVerificationMode}")
        Log.d(TAG, "Error message: $message")
    }

    private fun resendCodeSuccess() {
        val nextBtn = findViewById<AppCompatButton>(R.id.nextBtn)
        nextBtn.isEnabled = true
    }

    private fun attemptedResendCode() {
        Log.d(TAG, "Call to resend OTC for uid: ${viewModel.passedUid}")
    }

    private fun codeSuccessful() {
                Log.d(TAG, "Login Success")
    }

    private fun attemptedCall() {
        val nextBtn = findViewById<AppCompatButton>(R.id.nextBtn)
        // Disabled while the login call is in flight so the code is not sent twice; showError, the
        // resend handlers and setNextButtonState enable it again.
        nextBtn.isEnabled = false
        Log.d(TAG, "Call to login for uid: ${viewModel.passedUid}")
    }

    private fun showError(message: String) {
        val nextBtn = findViewById<AppCompatButton>(R.id.nextBtn)
        nextBtn.isEnabled = true
        setEditTextValid(false)
        Log.d(TAG, "Error sending OTC for SCCRM uid: ${viewModel.passedUid}")
        Log.d(TAG, "Error message: $message")
    }


    /**
     * Both branches set the same border drawable, so the only difference is the error text: GONE
     * when valid, VISIBLE otherwise.
     */
    private fun setEditTextValid(isValid: Boolean)
    {
        if (isValid)
        {
            val button: EditText = findViewById(R.id.codeInput)
            button.background =
                ResourcesCompat.getDrawable(resources,R.drawable.border_shape_squared_minid,null)
            val errorView : TextView = findViewById(R.id.errorText)
            errorView.visibility = View.GONE
        }
        else
        {
            val button: EditText = findViewById(R.id.codeInput)
            button.background =
                ResourcesCompat.getDrawable(resources,R.drawable.border_shape_squared_minid,null)
            val errorView : TextView = findViewById(R.id.errorText)
            errorView.visibility = View.VISIBLE
        }
    }
    private fun setupUIListeners() {

        val nextBtn = findViewById<AppCompatButton>(R.id.nextBtn)
        nextBtn.setOnClickListener {

            // Sends the field's text exactly as typed; validInputs is checked only to enable the
            // button, not here.
            viewModel.sendCode(findViewById<EditText>(R.id.codeInput).text.toString())
        }

        val resendBtn = findViewById<AppCompatButton>(R.id.resendCode)
        resendBtn.setOnClickListener {

            viewModel.reSendCode()
        }

        val closeButton = findViewById<ImageButton>(R.id.ministryone_close)
        closeButton.setOnClickListener {
            finish()
        }

        findViewById<EditText>(R.id.codeInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                // Checks validity again on every edit, so the button and the error text follow
                // each keystroke.
                setNextButtonState()
            }
        })
    }

    private fun goBackOneScreen(){
        // Rebuilds the extras in the same shape that handleIntent reads, including the nested
        // contact type bundle; sendMethod is not forwarded.
        val bundle = Bundle()
        bundle.putParcelable("INTENT_CONTACT_TYPE", otcContactType)
        val nextScreen = Intent(this, ValidationCodeQuestionMinIdActivity::class.java)
        nextScreen.putExtra("INTENT_CONTACT_TYPE", bundle)
        nextScreen.putExtra(INTENT_USER_ID, intentUid)
        nextScreen.putExtra(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
        nextScreen.putExtra(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
        startActivity(nextScreen)
        // Turns off the transition animation, so the screen swap looks like it happens in place.
        overridePendingTransition(0, 0)
        finish()
    }

    private fun setNextButtonState() {
        // A single result from validInputs drives both the button state and the error text.
        val valid = viewModel.validInputs(findViewById<EditText>(R.id.codeInput).text.toString())

        val nextBtn = findViewById<AppCompatButton>(R.id.nextBtn)
        nextBtn.isEnabled = valid
        setEditTextValid(valid)
    }

    public override fun onBackPressed() {

        goBackOneScreen()

    } // onBackPressed

    /**
     * Only the class names are saved here; uid, send method and contact type are read again from
     * the intent in onCreate after recreation.
     */
    override fun onSaveInstanceState(outstate:Bundle) {
        outstate.putString(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
        outstate.putString(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
        super.onSaveInstanceState(outstate)
    }

    override fun onRestoreInstanceState(inState:Bundle) {
        super.onRestoreInstanceState(inState)
        // onRestoreInstanceState runs after onCreate, so these saved values replace the ones just
        // read from the intent.
        loadActivityFailure = inState.getString(INTENT_LOAD_ACTIVITY_FAILURE).orEmpty()
        loadActivitySuccess = inState.getString(INTENT_LOAD_ACTIVITY_SUCCESS).orEmpty()
    }

}
