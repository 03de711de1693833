/*
 * Lets the user ask for a one-time validation code by SMS or by email, then hands off to
 * ValidateCodeAnswerMinIdActivity. onCreate reads the intent extras, makes visible the buttons
 * that match the contact type, wires the click listeners and then binds the view model. A tap
 * disables both buttons and asks the view model to send. The observed view state then either
 * re-enables the buttons and shows a toast on error, or forwards the same extras plus the send
 * method to the answer screen and finishes.
 */
package mb.android.kits.ministryid.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import mb.android.kits.ministryid.R
import mb.android.kits.ministryid.entities.OtcContactType
import mb.android.kits.ministryid.viewmodels.ValidateCodeQuestionMinIdViewState
import mb.android.kits.ministryid.viewmodels.ValidationCodeQuestionMinIdViewModel

class ValidationCodeQuestionMinIdActivity : AppCompatActivity() {

	companion object {
		private val TAG = ValidationCodeQuestionMinIdActivity::class.qualifiedName

		const val INTENT_CONTACT_TYPE = "INTENT_CONTACT_TYPE"
		const val INTENT_USER_ID = "INTENT_USER_ID"
		const val INTENT_LOAD_ACTIVITY_FAILURE = "INTENT_LOAD_ACTIVITY_FAILURE"
		const val INTENT_LOAD_ACTIVITY_SUCCESS = "INTENT_LOAD_ACTIVITY_SUCCESS"
	}

	/**
	 * Taken from the launching intent, kept across instance-state save and restore, and passed
	 * unchanged to the answer screen.
	 */
	lateinit var loadActivityFailure: String
	lateinit var loadActivitySuccess: String
	private lateinit var viewModel: ValidationCodeQuestionMinIdViewModel
	/**
	 * Stays -1 when the intent has no user id, and is copied into viewModel.passedUid.
	 */
	private var intentUid = -1
	/**
	 * Null when the intent has no contact-type bundle, in which case setupUI makes no button
	 * visible.
	 */
	private var otcContactType: OtcContactType? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		loadActivityFailure = intent.getStringExtra(INTENT_LOAD_ACTIVITY_FAILURE) ?: ""
		loadActivitySuccess = intent.getStringExtra(INTENT_LOAD_ACTIVITY_SUCCESS) ?: ""

		setContentView(R.layout.activity_sccrm_validation_code_question_minid)
		supportActionBar?.hide()

		//Styling status bar of mobile device
		val window = window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		window.statusBarColor = Color.WHITE

		// Must be read before setupViewModel, which copies it into the view model.
		intentUid = intent.getIntExtra(INTENT_USER_ID, -1)

		// The contact type arrives wrapped in a nested Bundle under the same key, so it is read in
		// two steps.
		val bundle = intent.getBundleExtra(INTENT_CONTACT_TYPE)
		otcContactType = bundle?.getParcelable(INTENT_CONTACT_TYPE)

		setupUI(otcContactType)
		// The listeners use viewModel, which is only assigned in setupViewModel on the next line.
		// This works because clicks are dispatched only after onCreate returns.
		setupUIListeners()
		setupViewModel()

	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putString(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
		outState.putString(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
		super.onSaveInstanceState(outState)
	}

	/**
	 * Runs after onCreate, so the saved values replace the ones read from the intent.
	 */
	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		loadActivityFailure = savedInstanceState.getString(INTENT_LOAD_ACTIVITY_FAILURE) ?: ""
		loadActivitySuccess = savedInstanceState.getString(INTENT_LOAD_ACTIVITY_SUCCESS) ?: ""
	}

	private fun setupUI(otcContactType: OtcContactType?) {
		otcContactType?.let {
			// Each branch only sets views to VISIBLE and never hides anything, so a button's
			// starting visibility comes from the layout.
			when (it) {
				is OtcContactType.JustPhoneCell -> setPhoneVisibility(View.VISIBLE)
				is OtcContactType.JustMail -> setMailVisibility(View.VISIBLE)
				is OtcContactType.PhoneCellAndMail -> setPhoneAndMailVisibility(View.VISIBLE)
			}
		}
	}

	private fun setPhoneVisibility(visibility: Int) {
		val btnText = findViewById<AppCompatButton>(R.id.textCodeBtn)
		btnText.visibility = visibility
	}

	private fun setMailVisibility(visibility: Int) {
		val emailText = findViewById<AppCompatButton>(R.id.emailCodeBtn)
		emailText.visibility = visibility
	}

	private fun setPhoneAndMailVisibility(visibility: Int) {
		setPhoneVisibility(visibility)
		setMailVisibility(visibility)
	}

	private fun setupUIListeners() {
		findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener {
			finish()
		}

		findViewById<AppCompatButton>(R.id.emailCodeBtn).setOnClickListener {
			sendEmail()
		}

		findViewById<AppCompatButton>(R.id.textCodeBtn).setOnClickListener {
			sendSms()
		}
	}

	private fun sendSms() {
		// This call site passes true for SMS, and sendEmail passes false. Both buttons are
		// disabled so no second request can start until the view state reports success or an
		// error.
		viewModel.sendCode(true)
		findViewById<AppCompatButton>(R.id.textCodeBtn).isEnabled = false
		findViewById<AppCompatButton>(R.id.emailCodeBtn).isEnabled = false
		Log.d(TAG, getString(R.string.send_code_using_sms))
	}

	private fun sendEmail() {
		viewModel.sendCode(false)
		findViewById<AppCompatButton>(R.id.emailCodeBtn).isEnabled = false
		findViewById<AppCompatButton>(R.id.textCodeBtn).isEnabled = false
		Log.d(TAG, getString(R.string.send_code_using_email))
	}

	private fun setupViewModel() {
		viewModel = ViewModelProviders.of(this).get(ValidationCodeQuestionMinIdViewModel::class.java)
		viewModel.passedUid = intentUid
		viewModel.viewState.observe(this, Observer { viewStateChanged(it) })
	}

	/**
	 * SendingCodeInProgress only logs. The other two states re-enable the buttons.
	 */
	private fun viewStateChanged(viewState: ValidateCodeQuestionMinIdViewState) {
		when (viewState) {
			is ValidateCodeQuestionMinIdViewState.SendingCodeInProgress -> attemptedCall()
			is ValidateCodeQuestionMinIdViewState.CodeSuccessfullySent -> codeSuccessfullySent()
			is ValidateCodeQuestionMinIdViewState.ShowError -> showError(viewState.message)
		}
	}

	private fun codeSuccessfullySent() {
		Log.d(TAG, "Code successfully sent for uid: ${viewModel.passedUid}")

		findViewById<AppCompatButton>(R.id.emailCodeBtn).isEnabled = true
		findViewById<AppCompatButton>(R.id.textCodeBtn).isEnabled = true

		// The contact type is wrapped in the same nested-bundle form it arrived in, so the answer
		// screen can read it the same way.
		var b = Bundle()
		b.putParcelable(INTENT_CONTACT_TYPE, otcContactType)

		val intent = Intent(this, ValidateCodeAnswerMinIdActivity::class.java)
		intent.putExtra(INTENT_CONTACT_TYPE, b )
		intent.putExtra(INTENT_USER_ID, intentUid)
		// This extra uses a literal key, not a companion constant.
		intent.putExtra("INTENT_SEND_METHOD", viewModel.sendingMethodToPassThroughIntent)
		intent.putExtra(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
		intent.putExtra(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
		startActivity(intent)
		// Passing 0, 0 turns off the transition animation. finish removes this screen, so going
		// back from the answer screen does not return here.
		overridePendingTransition( 0, 0)
		finish()
	}

	private fun attemptedCall() {
		Log.d(TAG, "Call to send code for uid: ${viewModel.passedUid}")
	}

	private fun showError(message: String?) {
		findViewById<AppCompatButton>(R.id.emailCodeBtn).isEnabled = true
		findViewById<AppCompatButton>(R.id.textCodeBtn).isEnabled = true

		// The user sees fixed toast text, and the view model's message only goes to the log.
		Toast.makeText(this, getString(R.string.error_sending_code_toast), Toast.LENGTH_SHORT).show()
		Log.d(TAG, "Error sending OTC for SCCRM uid: ${viewModel.passedUid}")
		Log.d(TAG, "Error message: $message")
	}
}
