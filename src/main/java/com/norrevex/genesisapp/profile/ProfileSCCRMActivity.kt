/*
 * Lets the user view and edit their profile: contact details, a primary address, an optional
 * secondary address and a profile picture. On creation the screen wires its listeners and observes
 * EditPersonViewModel. Each view state the model emits goes through viewStateChanged. A
 * GetPersonCallSuccess fills every field and locks whatever the result says cannot be edited.
 * Tapping next sends all fields as one EditPersonRequest and, when a new picture is pending, also
 * uploads it; the screen closes only after both results have come back, tracked by personSaved and
 * imageSaved. A new picture passes through a chooser, a 1:1 crop screen and a background JPEG
 * write, and the path set when that write finishes gates the upload.
 */
package com.norrevex.genesisapp.profile

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.norrevex.fmskit.utils.FMSKitNavigationUtil
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.interfaces.ImageUploadListener
import com.norrevex.genesisapp.utils.ImageRotationUtil
import com.norrevex.genesisapp.utils.MediaUtil
import com.norrevex.genesisapp.widgets.NoPaddingArrayAdapter
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_sccrm_profile_edit.*

import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.directory.net.request.EditPersonRequest
import mb.android.kits.sccrm.directory.viewModels.EditPersonViewModel
import mb.android.kits.sccrm.directory.viewState.EditPersonViewState
import mb.android.kits.sccrm.session.entities.Settings

import org.threeten.bp.LocalDate

/**
 * Implements GestureDetector.OnGestureListener with callbacks that all decline the event.
 * Implements ImageUploadListener so the background compression thread can hand back the path of
 * the file it wrote.
 */
class ProfileSCCRMActivity : AuthBaseActivity(), GestureDetector.OnGestureListener, ImageUploadListener {

    /**
     * Passed to trackScreenView on every resume.
     */
    private var SCREEN_NAME = "SCCRM - Profile"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sccrm_profile_edit)
        // setupUIListeners runs before setupViewModel, but the text watchers it adds call
        // viewModel.validInputs, so no watched input may change its text before setupViewModel has
        // assigned viewModel.
        setupUIListeners()
        setupRequiredFields()
        setupViewModel()
        demoAppSetup()
        // The button starts disabled. It is enabled only by checkForValidInputs, which runs on
        // each change to the four required inputs and after a profile loads.
        nextBtn.isEnabled = false
        setupRoundImageView()
    }

    override fun onStart() {
        super.onStart()
        // The view list is built and the secondary block is hidden on the first start only, so a
        // block shown by getPersonSuccess stays shown on later starts.
        if (secondaryAddressViews.isEmpty()) {
            initSecondaryAddressViewArray()
            setSecondaryAddressVisibility(View.GONE)
        }
    }

    private val LOG_TAG = ProfileSCCRMActivity::class.java.simpleName
    private lateinit var viewModel: EditPersonViewModel
    private var mDetector: GestureDetector? = null
    /**
     * Starts empty and is filled once in onStart. setSecondaryAddressVisibility iterates over it,
     * so a call made before that first onStart changes only addSecondaryAddress, addressLabel2 and
     * the secondary spinner.
     */
    private var secondaryAddressViews: List<View> = ArrayList()
    /**
     * Spinner positions are also the codes used for loading and saving: position 0 maps to an
     * empty label, 1 to "residential" and 2 to "mailing" (see getPositionFromString and
     * getAddressSpinnerPost).
     */
    private val listOfAddressTypes = listOf("Residential & Mailing", "Residential", "Mailing")

    private fun initSecondaryAddressViewArray() {
        // Every view in this list is shown or hidden as one block. A secondary-address view left
        // out of it would stay visible after the block is removed.
        secondaryAddressViews = mutableListOf<View>(
                secondaryAddress,
                addressTitle2,
                addressInput2,
                cityTitle2,
                cityInput2,
                stateTitle2,
                stateInput2,
                zipTitle2,
                zipInput2,
                makeThisMyPrimaryAddress,
                removeSecondaryAddress,
                addressTypeTitle2,
                addressTypeSpinner2,
                startDateTitle2,
                startDateInput2,
                endDateTitle2,
                endDateInput2,
                countryTitle2,
                countryInput2
        )
    }

    private fun setupRequiredFields() {
        // Each title must be marked only once; running this again would append a second red
        // asterisk.
        markRequiredInRed(emailTitle)
        markRequiredInRed(mobilePhoneTitle)
        markRequiredInRed(firstNameTitle)
        markRequiredInRed(lastNameTitle)
    }

    private fun setupUIListeners() {
        nextBtn.setOnClickListener {
            handleNextClick()
        }

        cancelButton.setOnClickListener {
            finish()
        }

        // The two spinner listeners keep addressLabel1 and addressLabel2 current, and those two
        // values decide whether the date fields are shown.
        setupAddressType1SpinnerListener()
        setupAddressType2SpinnerListener()

        makeThisMyPrimaryAddress.setOnClickListener {
            makeSecondaryThePrimaryAddress()
        }

        // Each date field opens its picker under its own fragment tag, and onResume uses the same
        // tags to find a restored picker and reattach its listener.
        startDateInput.setOnClickListener {
            setupDatePickers(startDateInput, PRIMARY_START_DATE_PICKER_TAG)
        }

        endDateInput.setOnClickListener {
            setupDatePickers(endDateInput, PRIMARY_END_DATE_PICKER_TAG)
        }

        startDateInput2.setOnClickListener {
            setupDatePickers(startDateInput2, SECONDARY_START_DATE_PICKER_TAG)
        }

        endDateInput2.setOnClickListener {
            setupDatePickers(endDateInput2, SECONDARY_END_DATE_PICKER_TAG)
        }

        // The avatar and the add-photo control open the same chooser; makeImageNonEditable
        // disables both when the profile forbids picture edits.
        profileFab.setOnClickListener {
            showImageChooser()
        }

        photoAdd.setOnClickListener {
            showImageChooser()
        }

        setupSpinnerData(addressTypeSpinner, listOfAddressTypes)
        setupSpinnerData(addressTypeSpinner2, listOfAddressTypes)

        // Showing the block also copies the secondary spinner's current position into
        // addressLabel2.
        addSecondaryAddress.setOnClickListener {
            setSecondaryAddressVisibility(View.VISIBLE)
        }

        removeSecondaryAddress.setOnClickListener {
            removeSecondaryAddressFields()
        }

        // Only these four inputs, the required ones marked in red, re-run validation. Edits to any
        // other field leave the button's enabled state as it is.
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkForValidInputs()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mobilePhoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkForValidInputs()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        firstNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkForValidInputs()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        lastNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkForValidInputs()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    //region Account Picture
    private val PHOTO_FILE_NAME = "profilephoto"
    /**
     * The camera writes its full-size shot to PHOTO_FILE_NAME. The rotated, compressed copy that
     * gets uploaded goes to COMPRESSED_FILE_NAME. Both files use IMAGE_EXT and live in the app's
     * external pictures directory.
     */
    private val COMPRESSED_FILE_NAME = "avatar"
    private val IMAGE_EXT = ".jpg"
    //endregion

    private fun setupSpinnerData(spinner: AppCompatSpinner, spinnerStringsList: List<String>) {
        // Both spinners get the same labels list, so a given position means the same address type
        // in either spinner.
        val adapter: NoPaddingArrayAdapter<String> = NoPaddingArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerStringsList, null)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
    }

    /**
     * These hold the selected positions of the two address-type spinners. addressLabel2 is -1
     * whenever the secondary block is hidden, and addressLabelsContainSameAddressTypes reads that
     * as "no second address".
     */
    private var addressLabel1 = 0
    private var addressLabel2 = -1
    private fun setupAddressType1SpinnerListener() {
        addressTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                addressLabel1 = position
                // The date fields of both addresses are shown only when the two address types
                // overlap, as decided by addressLabelsContainSameAddressTypes.
                if (addressLabelsContainSameAddressTypes()) {
                    setAddressLabelVisibility(View.VISIBLE)
                } else {
                    setAddressLabelVisibility(View.GONE)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * True when a second address exists and the two types overlap: either side is position 0
     * ("Residential & Mailing"), or both sides pick the same type. Example: primary 1 with
     * secondary 2 gives false, so all date fields are hidden; primary 1 with secondary 1, or
     * primary 0 with any secondary, gives true. With no second address the result is false, so
     * picking a primary type also hides the primary date fields.
     */
    private fun addressLabelsContainSameAddressTypes(): Boolean {
        return (addressLabel2 != -1) && (
                    (addressLabel1 == 0) ||
                    (addressLabel2 == 0) ||
                    (addressLabel1 == addressLabel2)
                )
    }

    private fun setupAddressType2SpinnerListener() {
        addressTypeSpinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A hidden spinner can still report a selection, for example after
                // setSecondaryAddressVisibility resets it to 0. The visibility check keeps
                // addressLabel2 at -1 in that case.
                addressLabel2 = if (addressTypeSpinner2.visibility == View.VISIBLE) position else -1
                if (addressLabelsContainSameAddressTypes()) {
                    setAddressLabelVisibility(View.VISIBLE)
                } else {
                    setAddressLabelVisibility(View.GONE)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Toggles the start and end date fields of both addresses together. When a profile loads,
     * getPositionFromString may later change one side on its own.
     */
    private fun setAddressLabelVisibility(visiblity: Int) {
        startDateTitle2.visibility = visiblity
        startDateInput2.visibility = visiblity
        endDateTitle2.visibility = visiblity
        endDateInput2.visibility = visiblity
        startDateTitle.visibility = visiblity
        startDateInput.visibility = visiblity
        endDateTitle.visibility = visiblity
        endDateInput.visibility = visiblity
    }

    companion object {
        const val PRIMARY_START_DATE_PICKER_TAG = "primaryStartDatePicker"
        const val PRIMARY_END_DATE_PICKER_TAG = "primaryEndDatePicker"
        const val SECONDARY_START_DATE_PICKER_TAG = "secondaryStartDatePicker"
        const val SECONDARY_END_DATE_PICKER_TAG = "secondaryEndDatePicker"
        /**
         * The request codes matched in onActivityResult. CROP_IMAGE_CODE is the code under which
         * the crop screen's result arrives.
         */
        private const val PICK_IMAGE_CODE = 903
        private const val CROP_IMAGE_CODE = 203
    }

    private fun setupDatePickers(dateView: EditText, fragmentTag: String) {
        // The picker opens on the date already in the field, assuming the current year, or on
        // today when the field is empty or cannot be read.
        val date = getDateFromText(dateView.text.toString())
        val title = getString(R.string.select_date)
        val pickerColor = resources.getColor(R.color.container_primaryTint)

        // DatePickerDialog months are zero-based, so one is subtracted here and the listener adds
        // it back.
        val dpd = DatePickerDialog.newInstance(
                datePickerListener(dateView),
                date.year,
                date.monthValue - 1,
                date.dayOfMonth)

        dpd.setTitle(title)
        dpd.setAccentColor(pickerColor)
        dpd.setCancelColor(pickerColor)
        dpd.setOkColor(pickerColor)
        dpd.vibrate(true)
        dpd.showYearPickerFirst(false)
        dpd.version = DatePickerDialog.Version.VERSION_2

        // Because the dialog is shown through supportFragmentManager under fragmentTag, onResume
        // can find it again after the activity is recreated.
        dpd.show(supportFragmentManager, fragmentTag)

    }

    private fun datePickerListener(dateView: EditText): DatePickerDialog.OnDateSetListener {
        // The field stores only the month and day: picking the 15th of month 3 writes "3/15". The
        // picked year is used only to work out the linked dates in setDatesForOtherPickers.
        return DatePickerDialog.OnDateSetListener { _view, year, monthofyear, dayofmonth ->
            dateView.setText(formatDateForEditText(monthofyear + 1, dayofmonth))

            //other fields
            setDatesForOtherPickers(dateView, year, monthofyear + 1, dayofmonth)
        }
    }

    /**
     * There is no zero padding and no year: month 3, day 5 gives "3/5". dateInputPostFormat pads
     * the value before it is sent.
     */
    private fun formatDateForEditText(monthpassed: Int, dayOfMonth: Int): String {
        return "$monthpassed/$dayOfMonth"
    }

    /**
     * Links the two address periods. The secondary end is always set to the day before the primary
     * start, and the secondary start to the day after the primary end. Whichever field is written
     * here is disabled, so only its partner stays editable. Because the year is dropped from the
     * text, a primary start on the first of January writes "12/31" into the secondary end.
     */
    private fun setDatesForOtherPickers(v: EditText, year: Int, month: Int, day: Int) {
        val date = LocalDate.of(year, month, day)
        if (v == startDateInput) {
            val temp = date.minusDays(1)
            endDateInput2.setText(formatDateForEditText(temp.monthValue, temp.dayOfMonth))
            endDateInput2.isEnabled = false
        }
        if (v == endDateInput2) {
            val temp = date.plusDays(1)
            startDateInput.setText(formatDateForEditText(temp.monthValue, temp.dayOfMonth))
            startDateInput.isEnabled = false
        }
        if (v == endDateInput) {
            val temp = date.plusDays(1)
            startDateInput2.setText(formatDateForEditText(temp.monthValue, temp.dayOfMonth))
            startDateInput2.isEnabled = false
        }
        if (v == startDateInput2) {
            val temp = date.minusDays(1)
            endDateInput.setText(formatDateForEditText(temp.monthValue, temp.dayOfMonth))
            endDateInput.isEnabled = false
        }
    }

    /**
     * Clears the secondary values so handleNextClick sends them empty. Resetting the spinner to
     * position 0 makes handleNextClick send an empty label.
     */
    private fun removeSecondaryAddressFields() {
        //set inputs = ""
        addressInput2.setText("")
        cityInput2.setText("")
        stateInput2.setText("")
        zipInput2.setText("")
        countryInput2.setText("")
        addressTypeSpinner2.setSelection(0)
        startDateInput2.setText("")
        endDateInput2.setText("")
        setSecondaryAddressVisibility(View.GONE)
        addressLabel2 = -1
    }

    private fun setupViewModel() {
        // Because this activity is the lifecycle owner, states arrive only while the screen is
        // started, and observation ends when the activity is destroyed.
        viewModel = ViewModelProviders.of(this).get(EditPersonViewModel::class.java)
        viewModel.viewState.observe(this, Observer<EditPersonViewState> { state ->
            viewStateChanged(state)
        })
    }

    /**
     * Copies the title text and colours only the appended " *". start is the length before the
     * append, so for "Email" the span covers indices 5 to 7.
     */
    private fun markRequiredInRed(textView: TextView) {
        val spannablebuilder = SpannableStringBuilder()
        spannablebuilder.append(textView.text)
        val color = ForegroundColorSpan(Color.RED)
        val start = spannablebuilder.length
        spannablebuilder.append(" *")
        spannablebuilder.setSpan(color, start, spannablebuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = SpannedString(spannablebuilder)
    }

    /**
     * ProfilePictureInProgress needs no action, and each other state goes to one handler. The
     * person-save and image-save handlers each set a flag, and the screen closes once both have
     * fired.
     */
    private fun viewStateChanged(viewState: EditPersonViewState) {
        when (viewState) {
            is EditPersonViewState.EditPersonCallInProgress -> editPersonCallInProgress()
            is EditPersonViewState.ShowError -> showError(viewState.message, viewState.authFailure)
            is EditPersonViewState.EditPersonCallSuccess -> personEdited()
            is EditPersonViewState.GetPersonCallInProgress -> getPersonCallStarted()
            is EditPersonViewState.GetPersonCallSuccess -> getPersonSuccess(viewState.getPersonResult)
            is EditPersonViewState.ProfilePictureInProgress -> Unit
            is EditPersonViewState.ShowImageError -> showImageError(viewState.message, viewState.authFailure)
            is EditPersonViewState.SaveProfilePictureSuccess -> imageSaved()
        }
    }

    /**
     * A failed image save still counts as finished for closing purposes: imageSaved becomes true.
     * If the person save is already done, the screen closes with an error toast. If the person
     * save finishes later, personEdited closes the screen with the regular success message.
     */
    private fun showImageError(message: String, unAuthenticated: Boolean) {
        Logging.i("Error message: $message")
        handleAuthenticatedResponse(unAuthenticated)
        imageSaved = true
        if (personSaved) {
            showToastWithMessage(getString(R.string.error_saving_profile_image), 5000)
            finish()
        }
    }

    /**
     * Swaps every field of the two addresses through locals so no value is lost. Setting the
     * spinner selections fires their listeners, which then update addressLabel1 and addressLabel2.
     */
    private fun makeSecondaryThePrimaryAddress() {
        //store values on primary for secondary
        val address1 = addressInput.text.toString()
        val city1 = cityInput.text.toString()
        val state1 = stateInput.text.toString()
        val zip1 = zipInput.text.toString()
        val country1 = countryInput.text.toString()
        val startDate1 = startDateInput.text.toString()
        val endDate1 = endDateInput.text.toString()
        val addressTypeSpinner1Id = addressTypeSpinner.selectedItemPosition

        //replace values on primary with values from secondary
        addressInput.setText(addressInput2.text.toString())
        cityInput.setText(cityInput2.text.toString())
        stateInput.setText(stateInput2.text.toString())
        zipInput.setText(zipInput2.text.toString())
        countryInput.setText(countryInput2.text.toString())
        addressTypeSpinner.setSelection(addressTypeSpinner2.selectedItemPosition)
        startDateInput.setText(startDateInput2.text.toString())
        endDateInput.setText(endDateInput2.text.toString())

        //put values that were stored in second address inputs
        addressInput2.setText(address1)
        cityInput2.setText(city1)
        stateInput2.setText(state1)
        zipInput2.setText(zip1)
        countryInput2.setText(country1)
        addressTypeSpinner2.setSelection(addressTypeSpinner1Id)
        startDateInput2.setText(startDate1)
        endDateInput2.setText(endDate1)

    }

    /**
     * Parses the "month/day" text of a date field into a date in the current year. Empty text,
     * text of two characters or fewer, and text without "/" all give today. So does any parse or
     * range error: "3/x" and "2/30" both throw and are caught. "03/05" parses the same as "3/5".
     */
    private fun getDateFromText(textMonthAndDay: String): LocalDate {
        if (KitUtils.isNullOrEmptyOrWhitespace(textMonthAndDay)
                || textMonthAndDay.length <= 2
                || !textMonthAndDay.contains("/")) return LocalDate.now()

        try {
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val month = textMonthAndDay.substring(0, textMonthAndDay.indexOf("/"))
            val day = textMonthAndDay.substring(textMonthAndDay.indexOf("/") + 1, textMonthAndDay.length)

            return LocalDate.of(year, month.toInt(), day.toInt())
        } catch (e: Exception) {
            return LocalDate.now()
        }
    }

    /**
     * Whether the secondary block is shown depends only on address2 being non-empty.
     */
    private fun getPersonSuccess(personResult: GetPersonResult) {
        swapAddresses(personResult)
        if (personResult.address2.isNotEmpty()) {
            setSecondaryAddressVisibility(View.VISIBLE)
        }
        // canEdit and canEditPicture are applied separately. When canEdit is false and
        // canEditPicture is true, every text field and spinner is locked but the picture controls
        // stay usable, and the next button is relabelled for saving the picture.
        if (!personResult.canEdit) {
            initFieldsForNoEditing(personResult)
        }
        if (!personResult.canEditPicture) {
            makeImageNonEditable()
        }
        if (!personResult.canEdit && !personResult.canEditPicture) {
            nextBtn.isEnabled = false
            nextBtn.isClickable = false
            nextBtn.setBackgroundColor(Color.LTGRAY)
            nextBtn.text = "Cannot Edit Profile"
        } else if (!personResult.canEdit) {
            nextBtn.text = "Save Picture"
        }
        // Re-evaluates the enabled state using the loaded required fields.
        checkForValidInputs()
    }

    /**
     * Copies every field of the result into the form. The setText calls on the four required
     * inputs also fire their validation watchers. Dates arrive as compact month-day strings and
     * are converted by getDateFromResponse.
     */
    private fun swapAddresses(personResult: GetPersonResult) {
        emailInput.setText(personResult.mail)
        mobilePhoneInput.setText(personResult.phoneCell)
        homePhoneInput.setText(personResult.phoneHome)
        preferredNameInput.setText(personResult.preferredName)
        firstNameInput.setText(personResult.fname)
        lastNameInput.setText(personResult.lname)

        addressInput.setText(personResult.address)
        cityInput.setText(personResult.city)
        stateInput.setText(personResult.state)
        zipInput.setText(personResult.zipcode)
        countryInput.setText(personResult.country)
        // getPositionFromString also sets the primary date fields' visibility according to the
        // label.
        addressTypeSpinner.setSelection(getPositionFromString(personResult.addressLabel, true))
        startDateInput.setText(getDateFromResponse(personResult.addressStartDate))
        endDateInput.setText(getDateFromResponse(personResult.addressEndDate))

        addressInput2.setText(personResult.address2)
        cityInput2.setText(personResult.city2)
        stateInput2.setText(personResult.state2)
        zipInput2.setText(personResult.zipcode2)
        countryInput2.setText(personResult.country2)
        addressTypeSpinner2.setSelection(getPositionFromString(personResult.address2Label, true))
        startDateInput2.setText(getDateFromResponse(personResult.address2StartDate))
        endDateInput2.setText(getDateFromResponse(personResult.address2EndDate))
    }

    /**
     * The avatar stays visible as a picture; only photoAdd is hidden.
     */
    private fun makeImageNonEditable() {
        profileFab.isEnabled = false
        photoAdd.isEnabled = false
        photoAdd.visibility = View.GONE
    }

    private fun notEditable(view: EditText) {
        view.isEnabled = false
    }

    /**
     * Values stay readable but are disabled. The controls that add, remove or swap the secondary
     * address are hidden, yet the secondary block is still shown when address2 is not empty.
     */
    private fun initFieldsForNoEditing(personResult: GetPersonResult) {
        notEditable(emailInput)
        notEditable(mobilePhoneInput)
        notEditable(homePhoneInput)
        notEditable(preferredNameInput)
        notEditable(firstNameInput)
        notEditable(lastNameInput)
        notEditable(addressInput)
        notEditable(cityInput)
        notEditable(stateInput)
        notEditable(zipInput)
        notEditable(countryInput)
        notEditable(startDateInput)
        notEditable(endDateInput)
        notEditable(addressInput2)
        notEditable(cityInput2)
        notEditable(stateInput2)
        notEditable(zipInput2)
        notEditable(countryInput2)
        notEditable(startDateInput2)
        notEditable(endDateInput2)

        addressTypeSpinner.isEnabled = false
        addressTypeSpinner2.isEnabled = false

        if (personResult.address2.isNotEmpty()) {
            setSecondaryAddressVisibility(View.VISIBLE)
        }
        removeSecondaryAddress.visibility = View.GONE
        makeThisMyPrimaryAddress.visibility = View.GONE
        addSecondaryAddress.visibility = View.GONE
    }

    /**
     * Maps a server label to a spinner position: "residential" gives 1, "mailing" gives 2, and any
     * other string, the empty one included, gives 0. As a side effect it shows the date fields of
     * the chosen address, except for "mailing", which hides them. primaryAddress picks which
     * address's fields are changed.
     */
    fun getPositionFromString(labelType: String, primaryAddress : Boolean) : Int {
        if (labelType == "residential") {
            if (primaryAddress) {
                startDateTitle.visibility = View.VISIBLE
                startDateInput.visibility = View.VISIBLE
                endDateTitle.visibility = View.VISIBLE
                endDateInput.visibility = View.VISIBLE
            }
            else {
                startDateTitle2.visibility = View.VISIBLE
                startDateInput2.visibility = View.VISIBLE
                endDateTitle2.visibility = View.VISIBLE
                endDateInput2.visibility = View.VISIBLE
            }
            return 1
        } else if (labelType == "mailing") {
            if (primaryAddress) {
                startDateTitle.visibility = View.GONE
                startDateInput.visibility = View.GONE
                endDateTitle.visibility = View.GONE
                endDateInput.visibility = View.GONE
            }
            else {
                startDateTitle2.visibility = View.GONE
                startDateInput2.visibility = View.GONE
                endDateTitle2.visibility = View.GONE
                endDateInput2.visibility = View.GONE
            }
            return 2
        }
        if (primaryAddress) {
            startDateTitle.visibility = View.VISIBLE
            startDateInput.visibility = View.VISIBLE
            endDateTitle.visibility = View.VISIBLE
            endDateInput.visibility = View.VISIBLE
        }
        else {
            startDateTitle2.visibility = View.VISIBLE
            startDateInput2.visibility = View.VISIBLE
            endDateTitle2.visibility = View.VISIBLE
            endDateInput2.visibility = View.VISIBLE
        }
        return 0
    }

    /**
     * Turns a compact month-day value into the "month/day" form by treating the last two
     * characters as the day: "0315" becomes "03/15" and "315" becomes "3/15". "0", and any value
     * of two characters or fewer, gives an empty field.
     */
    fun getDateFromResponse(dateString: String) : String {
        if (dateString == "0" || dateString.length <= 2) {
            return ""
        }
        val month = dateString.substring(0, dateString.length - 2)
        val day = dateString.substring(dateString.length - 2)
        return "$month/$day"
    }

    /**
     * Shows or hides the whole block and keeps addressLabel2 in step. Showing reads the spinner's
     * current position. Hiding stores -1 and resets the spinner to 0, so the next time the block
     * is shown it starts on "Residential & Mailing".
     */
    private fun setSecondaryAddressVisibility(visiblity: Int) {
        secondaryAddressViews.forEach { view -> view.visibility = visiblity }

        if (visiblity == View.VISIBLE) {
            addSecondaryAddress.visibility = View.GONE
            addressLabel2 = addressTypeSpinner2.selectedItemPosition
        } else {
            addSecondaryAddress.visibility = View.VISIBLE
            addressLabel2 = -1
            addressTypeSpinner2.setSelection(0)
        }
    }

    /**
     * The validation rule lives in EditPersonViewModel.validInputs and sees only the four required
     * values.
     */
    private fun checkForValidInputs() {
        val email = emailInput.getText().toString()
        val mobilePhone = mobilePhoneInput.getText().toString()
        val firstName = firstNameInput.getText().toString()
        val lastName = lastNameInput.getText().toString()
        nextBtn.isEnabled = viewModel.validInputs(email, mobilePhone, firstName, lastName)
    }

    /**
     * Set by personEdited. Together with imageSaved it decides when the screen closes.
     */
    private var personSaved = false

    private fun getPersonCallStarted() { Log.d(LOG_TAG, "Get person in progress") }

    /**
     * The screen closes only once imageSaved is true. imageSaved starts true, so a save with no
     * new picture closes at once; a pending upload leaves the closing to imageSaved() or
     * showImageError.
     */
    private fun personEdited() {
        Log.d(LOG_TAG, "Edit person success")
        AnalyticsEvent.log(MbaTypes.EventType.PROFILE, MbaTypes.EventNames.EDIT)
        personSaved = true
        if (imageSaved) {
            showToastWithMessage(getString(R.string.account_updated))
            finish()
        }
    }

    /**
     * Mirrors personEdited: whichever of the two results arrives second shows the success toast
     * and finishes.
     */
    private fun imageSaved() {
        Log.d(LOG_TAG, "Image saved")
        imageSaved = true
        if (personSaved) {
            showToastWithMessage(getString(R.string.account_updated))
            finish()
        }
    }

    private fun editPersonCallInProgress() { Log.d(LOG_TAG, "Edit person in progress") }

    /**
     * Only logs and hands the auth flag to handleAuthenticatedResponse. The screen stays open, and
     * personSaved and imageSaved are left untouched.
     */
    private fun showError(message: String, unAuthenticated: Boolean = false) {
        Log.d(LOG_TAG, getString(R.string.error_editing_account))
        Logging.i("Error message: $message")
        handleAuthenticatedResponse(unAuthenticated)
    }

    /**
     * Every field is sent, the secondary ones included, whether or not their block is shown.
     */
    private fun handleNextClick() {
        //region get all from UI
        val email = emailInput.text.toString()
        val mobilePhone = mobilePhoneInput.text.toString()
        val homePhone = homePhoneInput.text.toString()
        val preferredName = preferredNameInput.text.toString()
        val firstName = firstNameInput.text.toString()
        val lastName = lastNameInput.text.toString()

        val address = addressInput.text.toString()
        val city = cityInput.text.toString()
        val state = stateInput.text.toString()
        val zip = zipInput.text.toString()
        val country = countryInput.text.toString()
        // Dates go out as zero-padded month-day strings: "3/5" becomes "0305", and an empty field
        // sends an empty string.
        val startDate = dateInputPostFormat(startDateInput.text.toString())
        val endDate = dateInputPostFormat(endDateInput.text.toString())
        // Position 0 sends an empty label; see getAddressSpinnerPost.
        val addressLabel = getAddressSpinnerPost(addressTypeSpinner.selectedItemPosition)

        val address2 = addressInput2.text.toString()
        val city2 = cityInput2.text.toString()
        val state2 = stateInput2.text.toString()
        val zip2 = zipInput2.text.toString()
        val country2 = countryInput2.text.toString()
        val startDate2 = dateInputPostFormat(startDateInput2.text.toString())
        val endDate2 = dateInputPostFormat(endDateInput2.text.toString())
        // This local shadows the addressLabel2 field, so the spinner position is read directly and
        // the field's -1 is never what gets sent.
        val addressLabel2 = getAddressSpinnerPost(addressTypeSpinner2.selectedItemPosition)
        //endregion


        val request = EditPersonRequest(
                firstName,
                lastName,
                preferredName,
                mobilePhone,
                homePhone,
                email,
                address,
                city,
                state,
                zip,
                country,
                startDate,
                endDate,
                addressLabel,
                address2,
                city2,
                state2,
                zip2,
                country2,
                startDate2,
                endDate2,
                addressLabel2
        )
        // The edit request and the image upload go out independently. Their results arrive as
        // separate view states and are matched up through personSaved and imageSaved.
        viewModel.editPerson(request)

        // The upload reads the compressed avatar file written by the background thread in
        // prepareImageForUpload. path is set only once that write finishes, so no upload starts
        // before then.
        val photo: File = getPhotoFile(COMPRESSED_FILE_NAME)
        // imageSaved is false when a picture has been prepared but not yet saved. If next is
        // tapped while the file is still being written, path is null and nothing is uploaded;
        // imageSaved then stays false, so personEdited alone does not close the screen. The crop
        // values sent here were set in onActivityResult.
        if (!imageSaved && path != null) {
            val settings = Settings.load(this)
            viewModel.uploadImage(
                    photo,
                    coordX,
                    coordY,
                    height,
                    width,
                    settings.currentUserUID.toString()
            )
        }
    }

    /**
     * Reverses the display format: month and day are padded to two digits and joined, so "3/5"
     * gives "0305" and "12/25" gives "1225". Empty, blank or slash-less text gives "". Parts
     * longer than two characters pass through unchanged.
     */
    private fun dateInputPostFormat(dateString: String): String {
        var month: String
        var day: String
        if (KitUtils.isNullOrEmptyOrWhitespace(dateString) || !dateString.contains("/")) {
            month = ""
            day = ""
        } else {
            month = dateString.substring(0, dateString.indexOf("/"))
            if (month.length == 1) {
                month = "0" + month
            }
            day = dateString.substring(dateString.indexOf("/") + 1, dateString.length)
            if (day.length == 1) {
                day = "0" + day
            }
        }
        return month + day
    }

    override fun onResume() {
        super.onResume()
        logAnalyticsForScreen()
        FMSKitNavigationUtil.setNavigatedToSignIn(this)

        // A picker restored by the fragment manager after recreation is found by its tag and given
        // a new listener bound to this instance's matching field, so a date picked there lands in
        // the visible form.
        var dpd: DatePickerDialog? = supportFragmentManager.findFragmentByTag(PRIMARY_START_DATE_PICKER_TAG) as DatePickerDialog?
        if (dpd != null) dpd.setOnDateSetListener(datePickerListener(startDateInput))
        dpd = supportFragmentManager.findFragmentByTag(PRIMARY_END_DATE_PICKER_TAG) as DatePickerDialog?
        if (dpd != null) dpd.setOnDateSetListener(datePickerListener(endDateInput))
        dpd = supportFragmentManager.findFragmentByTag(SECONDARY_START_DATE_PICKER_TAG) as DatePickerDialog?
        if (dpd != null) dpd.setOnDateSetListener(datePickerListener(startDateInput2))
        dpd = supportFragmentManager.findFragmentByTag(SECONDARY_END_DATE_PICKER_TAG) as DatePickerDialog?
        if (dpd != null) dpd.setOnDateSetListener(datePickerListener(endDateInput2))
    }

    /**
     * Exceptions from analytics are logged and caught here, so they do not interrupt onResume.
     */
    private fun logAnalyticsForScreen() {
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.EDIT_PROFILE)
            trackScreenView(SCREEN_NAME)
        } catch (ex: Exception) {
            Logging.logException(ex)
        }
    }

    /**
     * All gesture callbacks decline the event, either by returning false or by doing nothing.
     */
    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) { }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) { }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // After a successful pick, the chosen or captured image goes straight to a 1:1 crop
            // screen; a cancelled pick does nothing.
            PICK_IMAGE_CODE -> {
                if (resultCode == RESULT_OK) {
                    imageUri = getPickImageResultUri(data)
                    CropImage.activity(imageUri)
                            .setAspectRatio(1, 1)
                            .start(this)
                }

            }
            CROP_IMAGE_CODE -> {
                // Read before the result-code check because the error branch below needs it too.
                var result = CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK) {
                    when(result) {
                        null -> {
                            showError("There was an error creating image. Please try again later.")
                        }
                        else -> {
                            // The rotation applied in the crop screen. The corner mapping below
                            // uses it to measure the crop origin against the edges of the whole
                            // image.
                            imageRotation = result.rotation
                            result = CropImage.getActivityResult(data)
                            croppedUri = result.getUri()
                            val points = result.cropPoints

                            // Crop points are read as x,y pairs of the crop corners, with x at
                            // even indices and y at odd ones. For rotations of 90, 180 and 270 the
                            // origin is mirrored against the whole-image rectangle: with rotation
                            // 180, a bottom edge of 1000 and points[1] of 200, coordY is 800.
                            if (points != null && points.size > 1) {
                                if (imageRotation == 90) {
                                    coordY = points.get(0).toInt()
                                } else if (imageRotation == 180) {
                                    coordY = result.wholeImageRect.bottom - points.get(1).toInt()
                                } else if (imageRotation == 270) {
                                    coordY = result.wholeImageRect.right - points.get(0).toInt()
                                } else {
                                    coordY = points.get(1).toInt()
                                }

                                if (imageRotation == 90) {
                                    coordX = result.wholeImageRect.bottom - points.get(1).toInt()
                                } else if (imageRotation == 180) {
                                    coordX = result.wholeImageRect.right - points.get(6).toInt()
                                } else if (imageRotation == 270) {
                                    coordX = points.get(1).toInt()
                                } else {
                                    coordX = points.get(0).toInt()
                                }

                                height = result.cropRect.width()
                                width = result.cropRect.height()
                            }
                            // Runs whenever the crop returns a result, even without crop points;
                            // in that case the coordinates from the previous crop are kept.
                            prepareImageForUpload()
                        }
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Logging.logException(result.error)
                    showError("There was an error creating image. Please try again later.")
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Without camera permission this only asks for it, and onRequestPermissionsResult calls back
     * here once it is granted. With permission it builds a chooser whose camera option writes to
     * PHOTO_FILE_NAME through a FileProvider URI.
     */
    private fun showImageChooser() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), REQUEST_ACCESS_CAMERA)
        } else {
            val file = createPhotoFile(PHOTO_FILE_NAME)
            // The authority must match a FileProvider declared in the manifest as packageName plus
            // ".fileprovider"; otherwise getUriForFile throws.
            val profilePhotoUri = FileProvider.getUriForFile(this, packageName + ".fileprovider", file)
            val photoPickerIntent = MediaUtil.getPickImageChooserIntent(this, profilePhotoUri)
            photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, profilePhotoUri)


            try {
                // A null result from resolveActivity means no app can handle the intent, and the
                // tap then does nothing.
                if (photoPickerIntent.resolveActivity(packageManager) != null) {
                    startActivityForResult(photoPickerIntent, PICK_IMAGE_CODE)
                }
            } catch (e: OutOfMemoryError) {//just catch the OOME to avoid the crash
                Toast.makeText(this, "Not enough memory available :(", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Only builds the path; nothing is created on disk here. getPhotoFile returns the same path
     * for the same name.
     */
    private fun createPhotoFile(fileName: String): File {
        val storageDirectory: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File(storageDirectory, fileName + IMAGE_EXT)
    }

    private fun getPhotoFile(fileName: String): File {
        val storageDirectory: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File(storageDirectory, fileName + IMAGE_EXT)
    }

    /**
     * Only the camera request is handled. A denial shows a dialog whose positive action opens this
     * app's system settings page, where the permission can be granted by hand.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_ACCESS_CAMERA -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImageChooser()
                } else {
                    MaterialDialog.Builder(this)
                            .title(R.string.camera_permission_denied_title)
                            .positiveText(R.string.action_settings)
                            .content(R.string.camera_permission_denied_message_profile)
                            .onPositive { _, _ -> openSettings() }
                            .show()
                }
            }
        }
    }

    private fun openSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    //region ImageUpload
    private var imageUri: Uri? = null
    /**
     * The cropped result, used only to preview the new avatar.
     */
    private var croppedUri: Uri? = null
    private var coordX: Int = 0
    private var coordY: Int = 0
    private var width: Int = 0
    private var height: Int = 0
    private var imageRotation: Int = 0
    @Volatile private var path: String? = null
    private var isCameraPhoto: Boolean = false
    /**
     * True means no picture is waiting to be saved. It starts true, prepareImageForUpload sets it
     * to false, and imageSaved() or showImageError sets it back to true.
     */
    private var imageSaved : Boolean = true

    /**
     * Called on the compression thread. A null path leaves the field unchanged.
     */
    override fun onReadyToUpload(path: String?, height: Int, width: Int) {
        if (path != null) {
            this.path = path
        }
    }

    /**
     * Shows the cropped preview at once, then rotates the original image and writes it as a JPEG
     * at quality 50 on a background thread, keeping that disk work off the UI thread. path is
     * cleared before the thread starts, so handleNextClick cannot upload a file from an earlier
     * pick while the new one is being written.
     */
    private fun prepareImageForUpload() {
        val photo: File = createPhotoFile(COMPRESSED_FILE_NAME)
        profileFab.setImageURI(croppedUri)
        val uri = imageUri

        if (uri != null) {
            // If rotation yields no bitmap, nothing is written and imageSaved keeps its current
            // value.
            val bitmap: Bitmap? = ImageRotationUtil.rotate(uri, this)
            if (bitmap != null) {
                path = null
                imageSaved = false
                Thread(Runnable {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, FileOutputStream(photo))
                        val path = photo.absolutePath
                        onReadyToUpload(
                                path,
                                bitmap.height,
                                bitmap.width
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // setResult and finish run on the UI thread; a failed write closes the
                        // screen as cancelled.
                        runOnUiThread {
                            setResult(Activity.RESULT_CANCELED, Intent())
                            finish()
                        }
                    }
                }).start()
            }
        }
    }

    /**
     * Shows the generic icon straight away and as Picasso's placeholder, then loads the current
     * user's "thumb" picture over it.
     */
    private fun setupRoundImageView() {
        val settings: Settings = Settings.load(this)
        profileFab.setCircleBackgroundColor(ContextCompat.getColor(this, R.color.backgroundColorForImageLight))
        profileFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_generic_profile))

        Picasso.with(this)
                .load(settings.getProfilePictureUri(settings.currentUserUID.toLong(), "thumb"))
                .placeholder(R.drawable.ic_generic_profile)
                .into(profileFab)

    }

    /**
     * A result with no data, or with a null data URI, is treated as a camera shot and read back
     * from PHOTO_FILE_NAME, the file showImageChooser passed as EXTRA_OUTPUT. Otherwise the
     * gallery URI from the result is used.
     */
    private fun getPickImageResultUri(data: Intent?): Uri? {
        isCameraPhoto = true

        if (data != null) {
            isCameraPhoto = data!!.getData() == null
        }

        var uri : Uri? = null

        if (isCameraPhoto) { // get a URI for take photo option
            val photoFile = getPhotoFile(PHOTO_FILE_NAME)
            uri = FileProvider.getUriForFile(this, packageName + ".fileprovider", photoFile)
        } else { // not take photo option
            uri = data!!.data
        }

        return uri
    }
    //endregion

    private fun exitDialog() {
        startActivity(Intent(this, ExitActivity::class.java))
    }

    /**
     * The reverse of getPositionFromString, without its side effects: 1 gives "residential", 2
     * gives "mailing", and 0 or any other position gives "". A label that loads as "" therefore
     * saves back as "".
     */
    fun getAddressSpinnerPost(selectedAddressLabelId : Int) : String {
        if (selectedAddressLabelId == 1) {
            return "residential"
        }
        if (selectedAddressLabelId == 2) {
            return "mailing"
        }
        return ""
    }

    internal fun demoAppSetup() {
    }
}
