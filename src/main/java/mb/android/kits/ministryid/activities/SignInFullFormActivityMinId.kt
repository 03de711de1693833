/*
 * onCreate reads the email, the phone and the two target class names from the intent, builds the
 * form, and starts observing SignUpViewModel's view state. Next collects the form into an
 * AddPersonRequest and hands it to the view model. viewStateChanged routes each state the view
 * model then emits: it disables the button, shows an error and re-enables the button, or opens the
 * next screen. The target class names travel along, so the success screen is opened by name with a
 * PermissionsContainer and the admin-note path passes both names on to SignInFailure.
 */
package mb.android.kits.ministryid.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import mb.android.kits.ministryid.R
import mb.android.kits.ministryid.entities.AddPersonResult
import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.network.request.AddPersonRequest
import mb.android.kits.ministryid.viewmodels.SignUpViewModel
import mb.android.kits.ministryid.viewmodels.SignUpViewState

/**
 * The sign-up form of the linking flow, opened when no unique SCCRM user matched the email and
 * phone. A new person is added and linked to the Ministry ID (then loadActivitySuccess opens), or,
 * when the church has no self registration, a note goes to its admins (then the kit's
 * SignInFailure opens).
 */
class SignInFullFormActivityMinId : AppCompatActivity() {

    companion object {
        private val TAG = SignInFullFormActivityMinId::class.qualifiedName
        const val EMAIL_KEY = "EMAIL_KEY"
        const val PHONE_KEY = "PHONE_KEY"
        const val INTENT_LOAD_ACTIVITY_FAILURE = "INTENT_LOAD_ACTIVITY_FAILURE"
        const val INTENT_LOAD_ACTIVITY_SUCCESS = "INTENT_LOAD_ACTIVITY_SUCCESS"

        /**
         * The two activity names are class names: accountLinkedSuccess loads the success one with
         * Class.forName.
         */
        fun launchSignInFullFormActivity(
            context: Context,
            email: String,
            phone: String,
            loadActivitySuccess: String,
            loadActivityFailure: String
        ) {
            val intent = Intent(context, SignInFullFormActivityMinId::class.java)
            intent.putExtra(EMAIL_KEY, email)
            intent.putExtra(PHONE_KEY, phone)
            intent.putExtra(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
            intent.putExtra(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: SignUpViewModel

    /**
     * Position 0 is a placeholder, and genderId maps only positions 1 and 2.
     */
    private val listOfGenders = listOf("Select a gender", "Male", "Female")
    /**
     * Empty when the intent lacks the extra, and passed unchanged into AddPersonRequest.
     */
    private var passedEmail = ""
    private var passedCell = ""

    lateinit var loadActivityFailure: String
    lateinit var loadActivitySuccess: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the lateinit fields are set before any state
        // can use them.
        passedEmail = intent.getStringExtra(EMAIL_KEY) ?: ""
        passedCell = intent.getStringExtra(PHONE_KEY) ?: ""
        loadActivityFailure = intent.getStringExtra(INTENT_LOAD_ACTIVITY_FAILURE) ?: ""
        loadActivitySuccess = intent.getStringExtra(INTENT_LOAD_ACTIVITY_SUCCESS) ?: ""

        setContentView(R.layout.activity_sccrm_signin_full_form_minid)
        // The action bar is hidden and the status bar is drawn white.
        supportActionBar?.hide()
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.WHITE
        }

        val genderSpinner = findViewById<AppCompatSpinner>(R.id.genderSpinner)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, listOfGenders)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        genderSpinner.adapter = adapter

        findViewById<Button>(R.id.nextBtn).setOnClickListener { handleNextClick() }
        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener { finish() }

        setupViewModel()
    }

    /**
     * Only the two target names are saved, because the email and the phone are read again from the
     * intent in onCreate when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
        outState.putString(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // These overwrite the values onCreate read, with empty strings if the keys are absent.
        loadActivityFailure = savedInstanceState.getString(INTENT_LOAD_ACTIVITY_FAILURE) ?: ""
        loadActivitySuccess = savedInstanceState.getString(INTENT_LOAD_ACTIVITY_SUCCESS) ?: ""
    }

    private fun setupViewModel() {
        // The view model comes from ViewModelProviders with this activity as owner, and the
        // observer is tied to this activity's lifecycle.
        viewModel = ViewModelProviders.of(this).get(SignUpViewModel::class.java)
        viewModel.viewState.observe(this, Observer { viewStateChanged(it) })
    }

    private fun viewStateChanged(viewState: SignUpViewState) {
        // SignUpCallSuccess and GetOrgDataSuccess are only logged, and the screen moves on only at
        // CreateAdminNoteSuccess or AccountsLinkedSuccess. The button, disabled while a call runs,
        // is re-enabled only by the two error states.
        when (viewState) {
            is SignUpViewState.SignUpCallInProgress -> findViewById<Button>(R.id.nextBtn).isEnabled = false
            is SignUpViewState.ShowError -> showError(viewState.message)
            is SignUpViewState.SignUpCallSuccess -> Log.d(TAG, "Person added: ${viewState.response.uid}")
            is SignUpViewState.CreateAdminNoteSuccess -> adminNoteCreated()
            is SignUpViewState.AccountsLinkedSuccess -> accountLinkedSuccess(viewState.perms)
            is SignUpViewState.AccountsLinkedFailure -> showError(viewState.message)
            is SignUpViewState.GetOrgDataSuccess -> Log.d(TAG, "Church details loaded")
        }
    }

    private fun handleNextClick() {
        // Field text is sent as typed, with no checks here: date of birth, address and the rest go
        // as raw strings.
        val addPersonRequest = AddPersonRequest(
            mail = passedEmail,
            cell = passedCell,
            fname = findViewById<EditText>(R.id.FirstNameInput).text.toString(),
            lname = findViewById<EditText>(R.id.LastNameInput).text.toString(),
            male = genderId,
            dateBirth = findViewById<EditText>(R.id.birthInput).text.toString(),
            address = findViewById<EditText>(R.id.addressInput).text.toString(),
            city = findViewById<EditText>(R.id.cityInput).text.toString(),
            state = findViewById<EditText>(R.id.stateInput).text.toString(),
            zipcode = findViewById<EditText>(R.id.zipInput).text.toString()
        )
        viewModel.addPerson(addPersonRequest)
    }

    /**
     * Position 1 is "Male" (male = 1), 2 is "Female" (male = 0); the placeholder sends no gender.
     */
    private val genderId: Int?
        get() = when (findViewById<AppCompatSpinner>(R.id.genderSpinner).selectedItemPosition) {
            1 -> 1
            2 -> 0
            else -> null
        }

    private fun accountLinkedSuccess(result: AddPersonResult) {
        // The linked person's names, uid, session id and church name go into the container passed
        // under INTENT_PERMS.
        val perms = PermissionsContainer(
            result.fname, result.lname, result.uid, result.session_id, result.org_name, false
        )
        // Class.forName throws if loadActivitySuccess is empty or names no class, which is what an
        // empty string from a missing extra gives.
        val showIntent = Intent(this, Class.forName(loadActivitySuccess))
        showIntent.putExtra("INTENT_PERMS", perms)
        // FLAG_ACTIVITY_NO_HISTORY keeps the success screen out of the back stack once the user
        // leaves it, and finish() removes this form as well.
        showIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(showIntent)
        finish()
    }

    private fun adminNoteCreated() {
        val intent = Intent(this, SignInFailure::class.java)
        // Both target names are passed on unchanged to SignInFailure.
        intent.putExtra(INTENT_LOAD_ACTIVITY_FAILURE, loadActivityFailure)
        intent.putExtra(INTENT_LOAD_ACTIVITY_SUCCESS, loadActivitySuccess)
        startActivity(intent)
        finish()
    }

    private fun showError(message: String) {
        // Re-enabling the button lets the user correct the form and send it again.
        findViewById<Button>(R.id.nextBtn).isEnabled = true
        Log.d(TAG, "Error message: $message")
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
