/*
 * Runs a check-in form for adding a person, either as a visitor or as a full member with contact
 * details, photo and gender. The relationship spinner decides which fields are shown and which are
 * required, and each focus or text change re-checks the form to enable the next button. On next, a
 * visitor is handed straight to CurrentCheckinManager; anyone else first needs a family id, taken
 * from the cached person or from a newly created family, and is then sent through
 * AddPersonViewModel. A picked or captured photo is cropped, rotated and written to a JPEG file on
 * a background thread, and after the person is created it is uploaded with the crop values.
 */
package com.norrevex.genesisapp.sccrm.checkin

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.interfaces.ImageUploadListener
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.ImageRotationUtil
import com.norrevex.genesisapp.utils.MediaUtil
import com.norrevex.genesisapp.widgets.NoPaddingArrayAdapter
import com.theartofdev.edmodo.cropper.CropImage

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_sccrm_checkin_add_person.*

import mb.android.kits.sccrm.checkin.CurrentCheckinManager
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.viewModels.AddPersonViewModel
import mb.android.kits.sccrm.checkin.viewStates.AddPersonViewState
import mb.android.kits.sccrm.directory.CreateFamilyProvider
import mb.android.kits.sccrm.directory.GetPersonProvider
import mb.android.kits.sccrm.directory.entities.AddPersonResult
import mb.android.kits.sccrm.directory.entities.Gender
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.directory.entities.Relationship
import mb.android.kits.sccrm.directory.net.request.AddPersonRequest
import mb.android.kits.sccrm.directory.net.request.CreateFamilyRequest
import mb.android.kits.sccrm.directory.net.request.UID
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

import org.threeten.bp.LocalDate

/**
 * The gesture listener callbacks are all no-ops; the image upload callback only records the file
 * path that performUpload later reads.
 */
class CheckInAddPersonActivity : NonTemplateBaseActivity(),
        GestureDetector.OnGestureListener,
        ImageUploadListener {

    /**
     * Used as the analytics screen name in onResume and as the log tag in showError.
     */
    var SCREEN_NAME = "SCCRM - Add Person Checkin"
    private lateinit var viewModel: AddPersonViewModel
    private var mDetector: GestureDetector? = null
    /**
     * Cropped image shown in profileFab; the upload itself reads the rotated original from
     * imageUri, with the crop passed as coordinates.
     */
    private var cropedUri: Uri? = null
    private var imageUri: Uri? = null
    /**
     * Crop origin and size filled from the crop result in onActivityResult, then passed unchanged
     * to viewModel.uploadImage.
     */
    private var coordX = 0
    private var coordY = 0
    var height = 0
    var width = 0
    /**
     * Index into listOfrelationships; 0 is the prompt, 1 means visitor (see isVisitor), any other
     * value means the full form.
     */
    var familySelectedPosition = 0
    /**
     * Set from the background thread in prepareImageForUpload once the JPEG is written; while
     * null, performUpload sends nothing.
     */
    var path: String? = null
    /**
     * Source of the family id used by checkForFamily; a fid above 0 reuses that family, otherwise
     * a new one is created.
     */
    var person: GetPersonResult? = null
    /**
     * The prompt is prepended so list index 0 never names a real relationship or gender, and index
     * 1 is the first real entry.
     */
    val listOfrelationships: List<String> = listOf("Select an option") + Relationship.realtionships
    val listOfgenders: List<String> = listOf("Select a gender") + Gender.genders
    /**
     * Label of the relationship row last picked; sent as the last field of AddPersonRequest.
     */
    var selectedRelationship: String = ""
    /**
     * Built at the start of setupUIListeners; it must exist before any initMBTheme call that sets
     * it as a background tint.
     */
    private lateinit var colorList: ColorStateList


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before setupRoundImageView, which reaches profileFab
        // through the synthetic view binding.
        setContentView(R.layout.activity_sccrm_checkin_add_person)
        setupViewModel()
        demoAppSetup()
        setupRoundImageView()
    }

    override fun onStart() {
        super.onStart()
        // These run in onStart, so they run again each time the activity returns from the chooser,
        // crop screen or settings.
        setupTheme()
        setupUIListeners()
        getPerson()
        // enable the next button only when the form is already valid
        val btnNext = findViewById<Button>(R.id.nextBtn)
        // Sets the starting state here, because the listeners only re-check the form on later
        // focus or text changes.
        btnNext.isEnabled = validData()
        btnNext.elevation = KitUtils.convertDpToPixel(5F, btnNext.context).toFloat()
    }

    /**
     * Reads the cached person only when none is held yet; it fetches from the network when the
     * cached fid is null or 0, so a fid above 0 is kept without a request.
     */
    private fun getPerson() {
        if (person == null) {
            person = SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.sharedPreferences, GetPersonResult())
        }
        if (person?.fid != null) {
            if (person?.fid == 0) {
                loadPerson()
            }
        } else {
            loadPerson()
        }
    }

    private fun loadPerson() {
      // If the connectivity service is missing, no fetch is made and person stays as loaded from
      // preferences.
      val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
      val getPersonDataProvider = GetPersonProvider(
        connectivityChecker = ConnectivityChecker(connectivityManager)
      )
      // The result arrives asynchronously; only a Success replaces person, so loading and error
      // states leave the cached value.
      getPersonDataProvider.requestData { callState ->
        if(callState is CallState.Success){
        person = callState.data as? GetPersonResult
        }
      }
    }

    private fun setupTheme() {
        // The dark colours are applied only when the base theme is not light; the next button is
        // styled in both cases.
        if (!isLightTheme) {
            findViewById<LinearLayoutCompat>(R.id.headerLinearLayout).setBackgroundColor(backgroundColor)
            findViewById<ScrollView>(R.id.scrollView).setBackgroundColor(backgroundColor)
            findViewById<ConstraintLayout>(R.id.sccrmAddPerson).setBackgroundColor(backgroundColor)
            findViewById<AppCompatTextView>(R.id.addPerson).setTextColor(primaryTextColor)
            findViewById<AppCompatTextView>(R.id.checkInTitle).setTextColor(primaryTextColor)
            findViewById<RelativeLayout>(R.id.rootAddPerson).setBackgroundColor(backgroundColor)
            findViewById<AppCompatTextView>(R.id.addPhotoTitle).setTextColor(secondaryTextColor)

        }
        setButtonColor(findViewById(R.id.nextBtn))
    }

    private fun setupUIListeners() {
        // Must come before the initMBTheme calls below, which read colorList.
        colorList = createEditTextColorStateList()

        findViewById<AppCompatTextView>(R.id.cancelButton).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.checkInTitle).setTextColor(primaryTextColor)
        findViewById<AppCompatTextView>(R.id.addPerson).setTextColor(primaryTextColor)

        // Setup Spinners
        val relationshipSpinner = findViewById<AppCompatSpinner>(R.id.relationshipSpinner)
        setupSpinnerData(relationshipSpinner, listOfrelationships)

        val genderSpinner = findViewById<AppCompatSpinner>(R.id.genderSpinner)
        // Remember the gender choice before a new adapter replaces it, then restore it, so a rerun
        // of onStart does not reset the spinner to the prompt.
        val genderPosition = genderSpinner.selectedItemPosition
        setupSpinnerData(genderSpinner, listOfgenders)
        if (genderPosition > 0) genderSpinner.setSelection(genderPosition)

        // Despite its name this wires the relationship spinner, which drives which fields are
        // visible.
        setupGenderSpinnerListener()
        findViewById<AppCompatEditText>(R.id.birthInput).setOnClickListener { setupBirthdayDatePicker() }
        findViewById<AppCompatTextView>(R.id.relationshipTitle).setTextColor(primaryTextColor)
        initMBTheme(relationshipSpinner, findViewById<AppCompatTextView>(R.id.relationshipTitle), findViewById<View>(R.id.relationshipSpinnerUnderline))
        findViewById<AppCompatTextView>(R.id.genderTitle).setTextColor(primaryTextColor)
        initMBTheme(genderSpinner, findViewById<AppCompatTextView>(R.id.genderTitle), findViewById<View>(R.id.genderSpinnerUnderline))

        val badgeNoteField = findViewById<AppCompatEditText>(R.id.badgeNoteInput)
        initMBTheme(badgeNoteField, findViewById<AppCompatTextView>(R.id.badgeNoteTitle))
        badgeNoteField.setOnFocusChangeListener { _, _ ->
            updateNextButton()
        }


        val firstNameField = findViewById<AppCompatEditText>(R.id.firstNameInput)
        initMBTheme(firstNameField, findViewById<AppCompatTextView>(R.id.firstNameTitle))
        // Names, email and phone have no text watcher, so a focus change is what re-checks the
        // form; this listener replaces the title-colour listener set just above by initMBTheme.
        firstNameField.setOnFocusChangeListener { _, _ ->
            updateNextButton()
        }

        val lastNameField = findViewById<AppCompatEditText>(R.id.lastNameInput)
        initMBTheme(lastNameField, findViewById<AppCompatTextView>(R.id.lastNameTitle))
        lastNameField.setOnFocusChangeListener { _, _ ->
            updateNextButton()
        }

        val emailField = findViewById<AppCompatEditText>(R.id.emailInput)
        initMBTheme(emailField, findViewById<AppCompatTextView>(R.id.emailTitle))
        emailField.setOnFocusChangeListener { _, _ ->
            updateNextButton()
        }

        val phoneField = findViewById<AppCompatEditText>(R.id.phoneInput)
        initMBTheme(phoneField, findViewById<AppCompatTextView>(R.id.phoneTitle))
        phoneField.setOnFocusChangeListener { _, _ ->
            updateNextButton()
        }

        val birthdayField = findViewById<AppCompatEditText>(R.id.birthInput)
        initMBTheme(birthdayField, findViewById<AppCompatTextView>(R.id.birthTitle))
        birthdayField.setOnFocusChangeListener { _, _ ->
            updateNextButton()
        }


        // re-validate the form whenever a date is written into the birth field
        findViewById<AppCompatEditText>(R.id.birthInput)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {}

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateNextButton()
                    }
                })


        // The circular avatar and the add icon both open the same image chooser.
        findViewById<CircleImageView>(R.id.profileFab).setOnClickListener { showImageChooser() }
        findViewById<ImageView>(R.id.photoAdd).setOnClickListener { showImageChooser() }

        // Next starts the family check, which leads on to createPerson.
        findViewById<Button>(R.id.nextBtn).setOnClickListener { checkForFamily() }
    }

    private fun updateNextButton() {
        val btnNext = findViewById<Button>(R.id.nextBtn)
        btnNext.isEnabled = validData()
        btnNext.elevation = KitUtils.convertDpToPixel(5F, btnNext.context).toFloat()
    }

    /**
     * Called from the compression thread; a null path leaves any earlier path in place.
     */
    override fun onReadyToUpload(path: String?, height: Int, width: Int) {
        if (path != null) {
            this.path = path
        }
    }

    /**
     * Example: cached fid 42 calls createPerson(42) directly; fid 0 or null first creates a family
     * and uses its new fid; with no person at all only an error is shown.
     */
    private fun checkForFamily() {
        if (person != null) {
            if (person?.fid != null) {
                if (person?.fid!! > 0) {
                    createPerson(person?.fid!!)
                } else {
                    createFamily()
                }
            } else {
                createFamily()
            }
        } else {
            showError("There was an error creating this person. Please try again later")

        }
    }

    /**
     * Creates a family whose primary member is the signed-in user from Settings, then creates the
     * person in it; with no connectivity service the tap does nothing.
     */
    private fun createFamily() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val settings = Settings.load(this)


        val createFamilyDataProvider = CreateFamilyProvider(
                ConnectivityChecker(connectivityManager),
                request = CreateFamilyRequest(primary = UID(uid = settings.currentUserUID))
        )
      // Loading shows the progress dialog, which createPerson dismisses first; an error is handled
      // by showError.
      createFamilyDataProvider.requestData {createFamilyCallState->
            when (createFamilyCallState) {
                is CallState.Loading -> showLoadingIndicator()
                is CallState.Success -> createPerson((createFamilyCallState.data as mb.android.kits.sccrm.directory.CreateFamilyResult).fid)
                is CallState.Error -> showError(createFamilyCallState.error)
            }
      }
    }

    /**
     * Reached either directly or from the family callback, so the progress dialog is dismissed up
     * front in both paths.
     */
    private fun createPerson(fid: Int) {
        dismissProgressDialog()

        // A visitor is only added to the local check-in manager and the screen closes; no request
        // is sent and no photo is uploaded.
        if (isVisitor()) {
            if (!firstNameInput.text.isNullOrBlank() && !lastNameInput.text.isNullOrBlank()) {
                CurrentCheckinManager.addVisitor(firstNameInput.text.toString(), lastNameInput.text.toString(), badgeNoteInput.text.toString())
                finish()
            }
        } else {
            // Same required fields as validData, so this branch is normally reached only when the
            // next button was enabled.
            if (!firstNameInput.text.isNullOrBlank() && !lastNameInput.text.isNullOrBlank() && !phoneInput.text.isNullOrBlank() && !birthInput.text.isNullOrBlank() && !emailInput.text.isNullOrBlank()) {
                val gender = getGenderId()
                // The email text fills both the first and third positions; the empty strings and
                // the 0 are fixed values, fid comes from checkForFamily or createFamily, and
                // gender may be null when no gender is chosen.
                val addPersonrequest = AddPersonRequest(emailInput.text.toString(), phoneInput.text.toString(), emailInput.text.toString(), "", "", firstNameInput.text.toString(), lastNameInput.text.toString(), gender, birthInput.text.toString(), "", "", "", "", 0, fid, selectedRelationship)
                // The outcome returns through the view state observer set up in setupViewModel.
                viewModel.addPerson(addPersonrequest)
            } else {
                showToastWithMessage("Please fill in all fields")
            }
        }
    }

    /**
     * Visitors need only first and last name; everyone else also needs phone, birth date and
     * email, and gender is never required. Whitespace-only text counts as empty.
     */
    private fun validData() : Boolean {
        if (isVisitor()) {
            if (!firstNameInput.text.isNullOrBlank() && !lastNameInput.text.isNullOrBlank()) {
                return true
            } else {
                return false
            }
        } else {
            if (!firstNameInput.text.isNullOrBlank() &&
                    !lastNameInput.text.isNullOrBlank() &&
                    !phoneInput.text.isNullOrBlank() &&
                    !birthInput.text.isNullOrBlank() &&
                    !emailInput.text.isNullOrBlank()) {
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Flags only null or zero-length text; text of spaces alone passes this check though validData
     * treats it as empty.
     */
    private fun checkData(field: AppCompatEditText) {
        if (field.text == null || field.text!!.isEmpty()) {
            field.error = "Input is required for this field"
        }
    }

    /**
     * Maps spinner positions to request values: 0 (the prompt) gives null, 1 gives 1, 2 gives 0,
     * and any further position gives null.
     */
    private fun getGenderId(): Int? {
        val genderSpinner = findViewById<AppCompatSpinner>(R.id.genderSpinner)
        val selectedPos = genderSpinner.selectedItemPosition
        if (selectedPos == 0) {
            return null
        } else if (selectedPos == 1) {
            return 1
        } else if (selectedPos == 2) {
            return 0
        } else {
            return null
        }
    }

    private fun isVisitor(): Boolean {
        return familySelectedPosition == 1
    }

    /**
     * Runs only when a photo file was prepared; the call is posted to the main looper, so it runs
     * after the caller returns.
     */
    private fun performUpload(uid: String) {
        path?.let {
            Handler(Looper.getMainLooper()).post {
                viewModel.uploadImage(it, coordX, coordY, height, width, uid)
            }
        }
    }


    /**
     * Get LocalDate from birthday textinput
     */
    private fun getDateFromText(textMonthAndDay: String): LocalDate {
        // Any input that cannot be parsed gives today's date, so the picker then opens on today.
        val defaultvalue = LocalDate.now()
        if (KitUtils.isNullOrEmptyOrWhitespace(textMonthAndDay) || textMonthAndDay == "Select date" || textMonthAndDay.length<=6 || !textMonthAndDay.contains("/")) {
            return defaultvalue
        } else {
            try {
                val year = Calendar.getInstance().get(Calendar.YEAR)
                // Written for the MM/dd/yyyy text the picker produces. Example "03/15/1990": the
                // first slash is at 2 so month is "03", the slash found from 3 is at 5 so day is
                // "15", and the search from 5 finds that slash again so year is "1990".
                var monthString = textMonthAndDay.substring(0, textMonthAndDay.indexOf("/"))
                var dayString = textMonthAndDay.substring(textMonthAndDay.indexOf("/") + 1, textMonthAndDay.indexOf("/", 3))
                var yearString = textMonthAndDay.substring(textMonthAndDay.indexOf("/", textMonthAndDay.indexOf("/") + 3) + 1, textMonthAndDay.length)
                var monthNumber = monthString.toInt()
                var dayNumber = dayString.toInt()
                var yearNumber =yearString.toInt()
                return LocalDate.of(yearNumber, monthNumber, dayNumber)
            } catch (ex: Exception) {
                return LocalDate.now()
            }
        }
    }

    /**
     * Birthdate picker is setup with the last known date
     *
     */
    private fun setupBirthdayDatePicker() {
        /**
         * On date selected listener
         */
        val onDateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val cal = Calendar.getInstance()
            // Calendar months are 0-based like the picker's monthOfYear, so the value is passed
            // through unchanged.
            cal.set(year, monthOfYear, dayOfMonth)
            // Example: picking 15 March 1990 writes "03/15/1990", which getDateFromText parses
            // back; the text change also triggers the watcher that re-checks the form.
            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            birthInput.setText(sdf.format(cal.time))
        }

        val date = getDateFromText(birthInput.text.toString())
        val year = date.year
        // LocalDate months run 1 to 12 but the picker expects 0 to 11, so March (3) becomes 2.
        val month = date.monthValue - 1
        val day = date.dayOfMonth

        val pickerDialog = DatePickerDialog(this, onDateSetListener, year, month, day)
        // The dialog buttons exist only once the dialog is shown, so colouring them must follow
        // show().
        pickerDialog.show()
        pickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(colorAction)
        pickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(colorAction)
        pickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(colorAction)
        pickerDialog.setTitle("Select date")
    }

    private fun setupSpinnerData(spinner: AppCompatSpinner, spinnerStringsList: List<String>) {
        // Setup spinner
        val dataAdapter = NoPaddingArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerStringsList, primaryTextColor)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = dataAdapter
    }

    private fun setupGenderSpinnerListener() {
        // Restores the last relationship choice, since this runs again on each onStart.
        relationshipSpinner.setSelection(familySelectedPosition)
        relationshipSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                familySelectedPosition = position
                // The adapter holds Strings, so the item cast gives the chosen label.
                selectedRelationship = parent?.adapter?.getItem(position) as String

                // Position 0 is the prompt: every form field is hidden, including the badge note.
                if (position <= 0 && familySelectedPosition <= 0) {
                    setAllFormViewsVisibility(View.GONE)
                    findViewById<AppCompatTextView>(R.id.badgeNoteTitle).visibility = View.GONE
                    findViewById<AppCompatEditText>(R.id.badgeNoteInput).visibility = View.GONE
                } else {
                    Log.d(TAG, "Selected: ${parent?.adapter?.getItem(position)}")
                    // A visitor sees only the name fields and the badge note; any other
                    // relationship sees the full form with the badge note hidden.
                    if (isVisitor()) {
                        setAllFormViewsVisibility(View.GONE)
                        findViewById<AppCompatTextView>(R.id.firstNameTitle).visibility = View.VISIBLE
                        findViewById<AppCompatEditText>(R.id.firstNameInput).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.lastNameTitle).visibility = View.VISIBLE
                        findViewById<AppCompatEditText>(R.id.lastNameInput).visibility = View.VISIBLE

                        findViewById<AppCompatTextView>(R.id.badgeNoteTitle).visibility = View.VISIBLE
                        findViewById<AppCompatEditText>(R.id.badgeNoteInput).visibility = View.VISIBLE
                    } else {
                        setAllFormViewsVisibility(View.VISIBLE)
                        findViewById<AppCompatTextView>(R.id.badgeNoteTitle).visibility = View.GONE
                        findViewById<AppCompatEditText>(R.id.badgeNoteInput).visibility = View.GONE
                    }
                }
            }

        }
    }

    /**
     * Makes the relationship spinner focusable so it can be wired through focusChangedSpinner like
     * the other spinners.
     */
    private fun initMBThemeSpinnerStyle(spinner: AppCompatSpinner?) {
        relationshipSpinner.isFocusableInTouchMode = true
        relationshipSpinner.isFocusable = true
        relationshipSpinner.setOnFocusChangeListener { v, hasFocus ->
            val underLineView = findViewById<View>(R.id.relationshipSpinnerUnderline)
            val titleConfirmation = findViewById<AppCompatTextView>(R.id.relationshipTitle)
            focusChangedSpinner(v, hasFocus, underLineView, titleConfirmation)
        }
    }

    /**
     * Covers every field of the full form and the photo controls, but not the badge note, which
     * the callers set separately.
     */
    private fun setAllFormViewsVisibility(visible: Int) {
        findViewById<AppCompatTextView>(R.id.additionalInfo).visibility = visible
        findViewById<AppCompatTextView>(R.id.firstNameTitle).visibility = visible
        findViewById<AppCompatEditText>(R.id.firstNameInput).visibility = visible
        findViewById<AppCompatTextView>(R.id.lastNameTitle).visibility = visible
        findViewById<AppCompatEditText>(R.id.lastNameInput).visibility = visible
        findViewById<AppCompatTextView>(R.id.emailTitle).visibility = visible
        findViewById<AppCompatEditText>(R.id.emailInput).visibility = visible
        findViewById<AppCompatTextView>(R.id.phoneTitle).visibility = visible
        findViewById<AppCompatEditText>(R.id.phoneInput).visibility = visible
        findViewById<AppCompatTextView>(R.id.birthTitle).visibility = visible
        findViewById<AppCompatEditText>(R.id.birthInput).visibility = visible
        findViewById<AppCompatSpinner>(R.id.genderSpinner).visibility = visible
        findViewById<View>(R.id.genderSpinnerUnderline).visibility = visible
        findViewById<AppCompatTextView>(R.id.genderTitle).visibility = visible
        findViewById<CircleImageView>(R.id.profileFab).visibility = visible
        findViewById<ImageView>(R.id.photoAdd).visibility = visible
        findViewById<ImageView>(R.id.addBackground).visibility = visible
        findViewById<AppCompatTextView>(R.id.addPhotoTitle).visibility = visible
    }

    /**
     * On focus the underline and title turn accent and a click is performed so the dropdown opens
     * at once; on losing focus they return to the normal colours. Nothing is changed when no
     * underline view is given.
     */
    private fun focusChangedSpinner(v: View?, hasFocus: Boolean, spinnerUnderline: View?, title: TextView) {
        spinnerUnderline?.let {
            if (hasFocus) {
                spinnerUnderline.setBackgroundColor(colorAccent)
                title.setTextColor(colorAccent)
                // open the spinner
                try {
                    v!!.performClick()
                } catch (ex: Exception) {
                    // nothing
                }
            } else {
                spinnerUnderline.setBackgroundColor(secondaryTextColor)
                title.setTextColor(primaryTextColor)
            }
        }
    }

    /**
     * The title turns accent while the field has focus; colorList must already be built because it
     * is used as the field's underline tint.
     */
    private fun initMBTheme(editText: EditText, title: TextView) {
        title.setTextColor(primaryTextColor)
        editText.setTextColor(primaryTextColor)
        editText.setHintTextColor(secondaryTextColor)
        editText.backgroundTintList = colorList
        editText.setOnFocusChangeListener { _, hasFocus -> setTitleFocusColor(hasFocus, title) }
    }

    private fun initMBTheme(
            spinner: AppCompatSpinner,
            spinnerTitleTextView: AppCompatTextView,
            spinnerUnderlineView: View
    ) {
        // Spinners are not focusable in touch mode by default, so without these lines the focus
        // listener would never fire.
        spinner.isFocusableInTouchMode = true
        spinner.isFocusable = true
        spinner.setOnFocusChangeListener { view, hasFocus -> focusChangedSpinner(view, hasFocus, spinnerUnderlineView, spinnerTitleTextView) }
    }

    /**
     * The first matching state set wins: an unfocused field gets secondaryTextColor and a focused
     * one gets colorAccent.
     */
    private fun createEditTextColorStateList(): ColorStateList {
        val uncheckedStates = intArrayOf(-android.R.attr.state_focused)
        val checkedStates = intArrayOf(android.R.attr.state_focused)
        val colors = intArrayOf(secondaryTextColor, colorAccent)
        return ColorStateList(arrayOf(uncheckedStates, checkedStates), colors)
    }

    private fun setTitleFocusColor(hasFocus: Boolean, title: TextView) {
        if (hasFocus) {
            title.setTextColor(colorAccent)
        } else {
            title.setTextColor(primaryTextColor)
        }
    }

    private fun setupViewModel() {
        // ViewModelProviders keeps the same view model across configuration changes, and observing
        // with this activity delivers states only while it is active.
        viewModel = ViewModelProviders.of(this).get(AddPersonViewModel::class.java)
        viewModel.getViewState().observe(this, Observer { newState -> viewStateChanged(newState) })
    }

    /**
     * An error passes its auth-failure flag to showError; success hands the created person's uid
     * to the photo upload.
     */
    private fun viewStateChanged(viewState: AddPersonViewState) {
        when (viewState) {
            is AddPersonViewState.ShowError -> showError(viewState.message, viewState.authFailure)
            is AddPersonViewState.AddPersonInProgress -> showLoadingIndicator()

            is AddPersonViewState.AddPersonSuccess -> finishAddPersonProccess(viewState.results)

        }
    }

    /**
     * The upload is queued for later on the main looper, so finish() is requested before the
     * upload call runs.
     */
    fun finishAddPersonProccess(results: AddPersonResult) {
        performUpload(results.uid.toString())
        finish()
    }

    /**
     * Provides the ability to set the hint text color to red for a required field
     */
    fun TextInputLayout.markRequiredInRed() {
        val builder = SpannableStringBuilder()
        builder.append(hint)
        val start = builder.length
        builder.append(" *")
        builder.setSpan(
                ForegroundColorSpan(Color.RED),
                start,
                builder.length,
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
        )
        hint = SpannedString(builder)
    }

    override fun onResume() {
        super.onResume()
        trackScreenView(SCREEN_NAME)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    private fun checkActiveSuccess(active: Boolean) {
        dismissProgressDialog()
        Logging.i("Check-In Active Status : $active")
    }

    private fun showLoadingIndicator() {
        showProgressDialog()
        Logging.i("Loading in progress")
    }



    /**
     * The given message is only logged; the user sees a generic toast, and none at all when the
     * failure is an authentication one, which handleAuthenticatedResponse deals with.
     */
    private fun showError(message: String, unAuthenticated: Boolean = false) {
        dismissProgressDialog()
        Log.d(SCREEN_NAME, getString(R.string.error_editing_account))
        Logging.i("Error message: $message")
        handleAuthenticatedResponse(unAuthenticated)
        if (unAuthenticated == false) {
            Toast.makeText(this, "Error. Please try again later", Toast.LENGTH_LONG).show()
        }
    }

    internal fun demoAppSetup() {
    }

    private fun requestCameraPermissions() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The crop screen returns here after the chooser branch below starts it.
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                val result = CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK) {
                    if (result != null) {
                        cropedUri = result.uri
                        // Crop values are read only when at least two crop points exist; otherwise
                        // the previous coordinates and size are kept.
                        if (result.cropPoints != null && result.cropPoints.size > 1) {
                            coordY = result.cropPoints[0].toInt()
                            coordX = result.cropPoints[1].toInt()
                            height = result.cropRect.width()
                            width = result.cropRect.height()
                        }
                        // The coordinates are adjusted before the file is prepared, so the values
                        // later sent with the upload are the adjusted ones.
                        calculateValues()
                        prepareImageForUpload()
                    } else {
                        showError("There was an error creating image. Please try again later.")
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Logging.logException(result.error)
                    showError("There was an error creating image. Please try again later.")
                }

            }
            // Any successful pick, from the gallery or the camera, goes straight into the crop
            // screen with the resolved uri.
            PICK_IMAGE_CHOOSER_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                imageUri = getPickImageResultUri(data)
                CropImage.activity(imageUri).start(this)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Mirrors the x coordinate against the width of the rotated original. Example: bitmap width
     * 1000 and coordX 200 give coordX 800; when rotation gives no bitmap, coordX stays as it was.
     */
    private fun calculateValues() {
        if (imageUri != null) {
            val bitmap = ImageRotationUtil.rotate(imageUri!!, this)
            if (bitmap != null) {
                coordX = bitmap.width - coordX
            }
        }
    }

    /**
     * Get URI to image received from capture by camera.
     *
     * @return URI of image taken by camera
     */
    private fun getCaptureImageOutputUri(): Uri? {
        // Null when external cache storage is unavailable; the camera then has no target file.
        var outputFileUri: Uri? = null
        val getImage = externalCacheDir
        if (getImage != null) {
            outputFileUri = Uri.fromFile(File(getImage.path, "pickImageResult.jpeg"))
        }
        return outputFileUri
    }


    /**
     * Opens the image source chooser, asking for the camera permission first when it is missing.
     */
    private fun showImageChooser() {
        // Without the camera permission it is requested first, and onRequestPermissionsResult
        // calls this method again once it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.CAMERA), REQUEST_ACCESS_CAMERA)
        } else {
            // The capture uri is given to the chooser so a camera shot is written to the file that
            // getPickImageResultUri later returns.
            val intent = MediaUtil.getPickImageChooserIntent(this, getCaptureImageOutputUri())
            try {
                startActivityForResult(intent, PICK_IMAGE_CHOOSER_REQUEST_CODE)
            } catch (e: OutOfMemoryError) {
                Toast.makeText(this, "Not enough memory available :(", Toast.LENGTH_LONG).show()
            }

        }

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_ACCESS_CAMERA) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                showImageChooser()

            } else {

                // On denial, the dialog offers to open this app's system settings so the
                // permission can be granted there.
                MaterialDialog.Builder(this)
                        .title(R.string.camera_permission_denied_title)
                        .positiveText(R.string.action_settings)
                        .content(R.string.camera_permission_denied_message_check_in)
                        .onPositive { _, _ -> openSettings() }
                        .show()
            }
            return

        }

    }

    private fun openSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package-scheme uri with this app's package name opens its own details page.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }


    private fun prepareImageForUpload() {
        var filename: File? = null

        // Creates a unique avatar file in the app's pictures folder; if that folder is
        // unavailable, File.createTempFile falls back to the system temp directory.
        filename = File.createTempFile("avatar", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))


        // The preview shows the cropped image even when the steps below stop early.
        profileFab.setImageURI(cropedUri)

        // With no source uri or no rotated bitmap, no file is written and path stays unset, so no
        // photo is uploaded later.
        if (imageUri == null) return
        val albumImage = ImageRotationUtil.rotate(imageUri!!, this)
        if (albumImage == null) return

        val finalFilename = filename
        // Compression runs off the main thread; the result is only recorded in path, and the
        // upload happens after the person is created.
        Thread {

            try {

                // JPEG quality 50 of the full rotated original; the crop is sent separately
                // through coordX, coordY, height and width.
                albumImage.compress(Bitmap.CompressFormat.JPEG, 50, FileOutputStream(finalFilename))
                val path = finalFilename
                onReadyToUpload(path.absolutePath, height, width)
            } catch (e: Exception) {
                e.printStackTrace()
                // Finishing must run on the UI thread; the activity ends with RESULT_CANCELED when
                // the file could not be written.
                runOnUiThread {
                    val resultIntent = Intent()

                    setResult(Activity.RESULT_CANCELED, resultIntent)
                    finish()
                }
            }
        }.start()
    }


    /**
     * Grey circle with a generic icon until a cropped image replaces it.
     */
    fun setupRoundImageView() {
        profileFab.setCircleBackgroundColor(Color.LTGRAY)
        profileFab.setImageDrawable(getDrawable(R.drawable.ic_generic_profile))
    }

    /**
     * Each gesture callback does nothing and returns false, so no gesture is reported as handled.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false

    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * A chooser result with no data uri is treated as a camera capture, whose image is in the
     * capture output file; otherwise the picked uri is returned.
     */
    private fun getPickImageResultUri(data: Intent?): Uri? {
        var isCamera = true
        if (data != null && data.data != null) {
            isCamera = false
        }
        return if (isCamera) getCaptureImageOutputUri() else data!!.data
    }

    private fun exitDialog() {
        val intent = Intent(this, ExitActivity::class.java)
        startActivity(intent)
    }

    companion object {

        /**
         * Separates the chooser's result from the crop result in onActivityResult.
         */
        private const val PICK_IMAGE_CHOOSER_REQUEST_CODE = 903
    }


}
