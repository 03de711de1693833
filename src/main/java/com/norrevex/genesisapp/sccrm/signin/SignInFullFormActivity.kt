/*
 * Collects a new person's name, gender, birthday and address, sends them through SignUpViewModel
 * as an AddPersonRequest, and routes the user by the outcome. The email and phone arrive as intent
 * extras set by launchSignInFullFormActivity and are sent unchanged with the form. onCreate wires
 * the views and then subscribes to viewModel.viewState, whose states viewStateChanged dispatches:
 * a valid person result leads to loginSuccess, an invalid one to SignUpFailure, an admin-note
 * state to SignInFailure, and an error to a toast. The chosen birthday lives in
 * initialBirthdaySelection, which is saved and restored across recreation and seeds each date
 * picker.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.sccrm.checkin.CheckInStationsActivity
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.CheckinNavigationUtil
import com.norrevex.genesisapp.utils.PrivacyPolicyUrlUtil
import com.norrevex.genesisapp.utils.SignInNavigationUtil
import com.norrevex.genesisapp.widgets.NoPaddingArrayAdapter
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar
import java.util.regex.Pattern

import mb.android.kits.sccrm.directory.entities.AddPersonResult
import mb.android.kits.sccrm.directory.entities.Gender
import mb.android.kits.sccrm.directory.net.request.AddPersonRequest
import mb.android.kits.sccrm.directory.viewModels.SignUpViewModel
import mb.android.kits.sccrm.directory.viewState.SignUpViewState

import org.greenrobot.eventbus.EventBus

class SignInFullFormActivity : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {

    private var mDetector: GestureDetector? = null
    private lateinit var viewModel: SignUpViewModel

    /**
     * Label sent to trackScreenView from logAnalyticsForScreen on each resume.
     */
    var SCREEN_NAME: String = "SCCRM - Sign In Full Form"

    /**
     * Position 0 is a placeholder, so spinner positions run one ahead of Gender.genders indices;
     * genderId depends on this offset.
     */
    val listOfgenders = listOf("Select a gender") + Gender.genders
    private var passedEmail = ""
    private var passedCell = ""

    /**
     * Starts at the current date and is mutated in place by birthdayListener and
     * onRestoreInstanceState, so every new picker opens on the last chosen date.
     */
    private val initialBirthdaySelection = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sccrm_signin_full_form)

        // Missing extras become empty strings, which are then sent as-is in the request's mail and
        // cell fields.
        passedEmail = intent.getStringExtra(EMAIL_KEY) ?: ""
        passedCell = intent.getStringExtra(PHONE_KEY) ?: ""

        // These setup calls look up views, so they must follow setContentView.
        setupUIListeners()
        setRequiredFields()
        setupViewModel()
        setupPrivacyLink()

        demoAppSetup()

        val nextBtn: Button = findViewById(R.id.nextBtn)
        // Next stays enabled at all times; the required-field check happens in handleNextClick
        // instead.
        nextBtn.isEnabled = true

        val close = findViewById<ImageButton>(R.id.ministryone_close)
        close.setOnClickListener { finish() }
    }

    private fun setRequiredFields() {
        val firstName:TextView = findViewById(R.id.FirstNameTitle)
        firstName.markRequiredInRed()

        val lastName: TextView = findViewById(R.id.LastNameTitle)
        lastName.markRequiredInRed()
    }

    /**
     * Appends " *" to the label's current text and colors only those two appended characters red.
     * For example, "First Name" (10 chars) becomes "First Name *" with the red span over indices
     * 10 to 12. Calling it twice would add a second asterisk.
     */
    private fun TextView.markRequiredInRed() {
        val textSpan = SpannableStringBuilder()
        textSpan.append(text)
        val redSpan = ForegroundColorSpan(Color.RED)
        val start = textSpan.length
        textSpan.append(" *")
        textSpan.setSpan(redSpan, start, textSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        text = SpannedString(textSpan)
    }

    /**
     * Stores the date first so the next picker reopens on it. The picker's month is zero-based, as
     * in Calendar, hence the +1: year 1990, monthOfYear 0 and day 5 produce "1/5/1990". This text
     * is what handleNextClick sends as dateBirth.
     */
    val birthdayListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        initialBirthdaySelection.set(year, monthOfYear, dayOfMonth)
        val birthdayTextBox: AppCompatEditText = findViewById(R.id.birthInput)
        birthdayTextBox.setText("${monthOfYear + 1}/$dayOfMonth/$year")
    }

    private fun setupBirthdayDatePicker() {
        val color = resources.getColor(R.color.container_primaryTint)
        // A fresh dialog is built on each tap, opened at the last selection; maxDate set to now
        // keeps future dates from being picked.
        DatePickerDialog.newInstance(birthdayListener, initialBirthdaySelection).run {
            setAccentColor(color)
            setCancelColor(color)
            setOkColor(color)
            vibrate(true)
            showYearPickerFirst(true)
            version = DatePickerDialog.Version.VERSION_2
            maxDate = Calendar.getInstance()

            // The tag lets onResume find this dialog again after the activity is recreated.
            show(supportFragmentManager, BIRTHDAY_PICKER_TAG)
        }
    }

    private fun setupUIListeners() {
        val nextBtn: Button = findViewById(R.id.nextBtn)
        nextBtn.setOnClickListener {
            handleNextClick()
        }

        val genderSpinner: AppCompatSpinner = findViewById(R.id.genderSpinner)
        setupSpinnerData(genderSpinner, listOfgenders)

        val birthdayEditText: AppCompatEditText = findViewById(R.id.birthInput)
        birthdayEditText.setOnClickListener {
            setupBirthdayDatePicker()
        }
    }

    private fun setupSpinnerData(spinner: AppCompatSpinner, spinnerStringsList: List<String>) {
        val adapter = NoPaddingArrayAdapter(this,
                android.R.layout.simple_spinner_item, spinnerStringsList, null)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
    }

    private fun setupViewModel() {
        // The ViewModel is scoped to this activity and outlives configuration changes. The
        // observer is tied to this activity's lifecycle, so states arrive only while it is active.
        viewModel = ViewModelProviders.of(this).get(SignUpViewModel::class.java)
        viewModel.viewState.observe(this, Observer { viewStateChanged(it) })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Calendar is Serializable, so the whole selection fits in the bundle.
        outState.putSerializable(SELECTED_BIRTHDAY_KEY, initialBirthdaySelection)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs after onCreate. It copies only year, month and day into the existing instance rather
     * than replacing it, so birthdayListener and later pickers keep using the same object.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val restoredDate = savedInstanceState.getSerializable(SELECTED_BIRTHDAY_KEY) as Calendar?
        restoredDate?.let { initialBirthdaySelection.set(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH)) }
    }

    /**
     * Each state maps to one handler; the in-progress state triggers nothing here.
     */
    private fun viewStateChanged(viewState: SignUpViewState) {
        when (viewState) {
            is SignUpViewState.SignUpCallInProgress -> {

            }
            is SignUpViewState.ShowError -> showError(viewState.message)
            is SignUpViewState.SignUpCallSuccess -> personAdded(viewState.response)

            is SignUpViewState.CreateAdminNoteSuccess -> adminNoteCreated()
        }
    }

    private fun personAdded(response: AddPersonResult) {
        // Success needs both a uid above 0 and a non-blank session_id. A uid of 0, or a session_id
        // of only spaces, falls through to SignUpFailure.
        if (response.uid > 0 && !KitUtils.isNullOrEmptyOrWhitespace(response.session_id)) {
            loginSuccess()
        } else {
            // login failed, go to sign up failure.
            val intent = Intent(this, SignUpFailure::class.java)
            // App, module and menu config are forwarded so the next screen has the same context;
            // finish removes this form from the back stack.
            intent.putExtra(Constants.argAppConfig, configObject)
            intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
            intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
            startActivity(intent)
            finish()
        }
    }

    private fun loginSuccess() {
        Logging.i("Login Success")
        // Posted before any navigation, so EventBus subscribers learn of the login whichever
        // branch follows.
        EventBus.getDefault().post(Events.LoginStateUpdate())

        // The branch is chosen by which flow started the login: form first, then check-in, else
        // profile. Each flag is cleared before acting on it, so it applies to one login only.
        if (SignInNavigationUtil.isLoginFromForm()) {
            SignInNavigationUtil.clearLoginFromForm()

            if(sccrmActive()){
                performLoginBySccrm()
            }

            showProgressDialog()

            // Handler() binds to the calling thread's looper, here the main thread. The screen
            // closes 1500 ms later, while the progress dialog is shown.
            Handler().postDelayed({
                finish()
            }, 1500)
        } else if (CheckinNavigationUtil.isLoginFromCheckin()) {
            CheckinNavigationUtil.clearLoginFromCheckin()

            if(sccrmActive()){
                performLoginBySccrm()
            }

            showProgressDialog()

            // After the same 1.5 s delay, opens check-in stations and then closes this form.
            Handler().postDelayed({
                navigateToCheckInStations()
                finish()
            }, 1500)
        } else {
            // With neither flag set, goes straight to the profile without a delay.
            showProfileView()
            finish()
        }
    }

    private fun navigateToCheckInStations() {
        val intent = Intent(this, CheckInStationsActivity::class.java)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intent)
    }

    private fun adminNoteCreated() {
        // An admin note being created ends this flow on the failure screen, with the same
        // forwarded extras as other navigations.
        val intent = Intent(this, SignInFailure::class.java)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intent)

        finish()
    }

    private fun showError(message: String) {
        // Logs a fixed string plus the server message, then shows only the message to the user.
        Logging.i(getString(R.string.error_finding_matched_users))
        Logging.i("Error message: $message")

        showToastWithMessage(message)
    }

    private fun handleNextClick() {
        val firstNameInput: EditText = findViewById(R.id.FirstNameInput)
        val lastNameInput: EditText = findViewById(R.id.LastNameInput)
        // Only first and last names are checked; blank or whitespace-only names stop the request
        // with a toast. All other fields are sent as typed, empty strings included.
        if (KitUtils.isNullOrEmptyOrWhitespace(firstNameInput.text.toString()) ||
                KitUtils.isNullOrEmptyOrWhitespace(lastNameInput.text.toString())) {
            showToastWithMessage("First name and Last name are required")
            return
        }

        val birthInput: AppCompatEditText = findViewById(R.id.birthInput)
        val addressInput: EditText = findViewById(R.id.addressInput)
        val cityInput: EditText = findViewById(R.id.cityInput)
        val stateInput: EditText = findViewById(R.id.stateInput)
        val zipInput: EditText = findViewById(R.id.zipInput)

        val addPersonRequest = AddPersonRequest(mail = passedEmail,
                cell = passedCell,
                fname = firstNameInput.text.toString(),
                lname = lastNameInput.text.toString(),
                male = genderId,
                dateBirth =  birthInput.text.toString(),
                address = addressInput.text.toString(),
                city = cityInput.text.toString(),
                state = stateInput.text.toString(),
                zipcode = zipInput.text.toString()
        )

        viewModel.addPerson(addPersonRequest)
    }

    /**
     * Read fresh from the spinner on each access. Position 1 sends 1, position 2 sends 0, and the
     * placeholder or any later position sends null.
     */
    private val genderId: Int?
        get() {
            val spinner : AppCompatSpinner = findViewById(R.id.genderSpinner)
            return when (spinner.selectedItemPosition) {
                0 -> null
                1 -> 1
                2 -> 0
                else -> null
            }
        }

    private fun setupPrivacyLink() {
        val textView: TextView = findViewById(R.id.privacyText)

        // The match is case-sensitive. Linkify builds each link target by appending the matched
        // text "Privacy" to the string from getPrivacyUrl().
        val link = Pattern.compile("Privacy")
        Linkify.addLinks(textView, link, PrivacyPolicyUrlUtil.getPrivacyUrl())
    }

    override fun onResume() {
        super.onResume()
        logAnalyticsForScreen()

        (supportFragmentManager.findFragmentByTag(BIRTHDAY_PICKER_TAG) as? DatePickerDialog)?.setOnDateSetListener(birthdayListener)
    }

    private fun logAnalyticsForScreen() {
        // Analytics failures are caught and logged so they cannot break onResume.
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.SIGN_UP)
            trackScreenView(SCREEN_NAME)
        } catch (e: Exception) {
            Logging.logException(e)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    //region Demo App code
    private fun exitDialog() {
        val intent = Intent(this, ExitActivity::class.java)
        startActivity(intent)
    }

    internal fun demoAppSetup() {

    }

    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {}

    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {}

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }
    //endregion demo app

    companion object {
        /**
         * Extra keys read in onCreate for the passed email and phone.
         */
        val EMAIL_KEY = "EMAIL_KEY"
        val PHONE_KEY = "PHONE_KEY"
        const val SELECTED_BIRTHDAY_KEY = "BIRTHDAY_KEY"
        const val BIRTHDAY_PICKER_TAG  = "birthdayPicker"

        /**
         * Entry point for this screen: it puts email and phone into the intent that onCreate
         * reads.
         */
        fun launchSignInFullFormActivity(context: Context, email: String, phone: String) {
            val intent = Intent(context, SignInFullFormActivity::class.java)
            intent.putExtra(EMAIL_KEY, email)
            intent.putExtra(PHONE_KEY, phone)
            context.startActivity(intent)
        }
    }
}
