package mb.android.kits.sccrm.directory.viewModels

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import java.util.regex.Pattern
import javax.inject.Inject
import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.directory.EditPersonProvider
import mb.android.kits.sccrm.directory.GetPersonProvider
import mb.android.kits.sccrm.directory.ProfilePictureProvider
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.directory.net.request.EditPersonRequest
import mb.android.kits.sccrm.directory.viewState.EditPersonViewState
import mb.android.kits.sccrm.network.ConnectivityChecker
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditPersonViewModel : ViewModel() {

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    private val INVALID_INPUTS = "Invalid inputs, please look over your form and submit again."

    /**
     * Load, save and upload results all go through this one LiveData, so the latest callback
     * replaces whatever state was shown before.
     */
    private val mutableLiveData = MutableLiveData<EditPersonViewState>()
    val viewState: LiveData<EditPersonViewState> get() = mutableLiveData

    init {
        // Injection has to run before setInitialFormValues, because that call reads
        // connectivityChecker and a lateinit read before assignment throws.
        SimpleChurchApplication.netComponent.inject(this)
        setInitialFormValues()
    }

    /**
     * Make a call to get the persons details to display values on the form
     */
    private fun setInitialFormValues() {
        val getPersonProvider = GetPersonProvider(connectivityChecker)
        getPersonProvider.requestData { callState ->
            mutableLiveData.value = when (callState) {
                is CallState.Loading -> EditPersonViewState.GetPersonCallInProgress
                is CallState.Error -> EditPersonViewState.ShowError(callState.error, callState.authFailure)
                is CallState.Success -> EditPersonViewState.GetPersonCallSuccess(callState.data as GetPersonResult)
            }
        }
    }

    /**
     * Checks that first name, last name and mobile phone number fields contain text
     * and that the email field holds a valid email address
     * @param email contains string from email field
     * @param mobile contains string from mobile phone number field
     * @param first contains string from first name field
     * @param last contains string from last name field
     * @return boolean representing if all the fields are valid
     */
    fun validInputs(email: String, mobile: String, first: String, last: String): Boolean {
        // Only email has a format check. Name and mobile fields just need one non-whitespace
        // character, so "   " is rejected but any visible text is accepted.
        return !(first.isBlank()
                || last.isBlank()
                || !isEmailValid(email)
                || mobile.isBlank())
    }

    /**
     * Return whether the given string is a valid email address.
     * This method doesn't allow empty strings.
     * @param email string from the email field on the form
     * @return a boolean representing the validity of the given email string
     */
    fun isEmailValid(email: String): Boolean {
        return !TextUtils.isEmpty(email) && validEmail(email)
    }

    /**
     * Test if the given string is a valid email
     * @param email string from email field on form
     * @return boolean representing if the email string is a valid format
     */
    private fun validEmail(email: String): Boolean {
        val EMAIL_ADDRESS_PATTERN = Pattern.compile(
                "[A-Z0-9a-z._%+-]+@" + "[A-Za-z0-9.-]+\\." + "[A-Za-z]{1,63}"
        )
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }


    /**
     * Make a call to edit the persons details with the new values from form inputs
     * @param editPersonRequest contains a post request object which contains the person being edited
     */
    fun editPerson(editPersonRequest: EditPersonRequest) {

        // Validation runs before any provider is built, so an invalid form never starts a network
        // call and only posts the INVALID_INPUTS error.
        if (validInputs(editPersonRequest.mail, editPersonRequest.phoneCell, editPersonRequest.fname, editPersonRequest.lname)) {
            val editPersonProvider = EditPersonProvider(connectivityChecker, editPersonRequest)
            editPersonProvider.request = editPersonRequest
            editPersonProvider.requestData { callState ->
                mutableLiveData.value = when (callState) {
                    is CallState.Loading -> EditPersonViewState.GetPersonCallInProgress
                    is CallState.Error -> EditPersonViewState.ShowError(callState.error, callState.authFailure)
                    is CallState.Success -> EditPersonViewState.EditPersonCallSuccess()
                }
            }
        } else {
            mutableLiveData.value = EditPersonViewState.ShowError(INVALID_INPUTS)
        }
    }

    /**
     * Upload the image with new crop dimensions to the server
     * @param image from the image file on device
     * @param coordX x value the image was cropped at
     * @param coordY y value the image was cropped at
     * @param height value the image was cropped at
     * @param width value the image was cropped at
     * @param uid id of the person to assign the image to
     */
    fun uploadImage(image: File, coordX: Int, coordY: Int, height: Int, width: Int, uid: String) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("action", "UPLOAD")
        builder.addFormDataPart("coordX", coordX.toString())
        builder.addFormDataPart("coordY", coordY.toString())
        builder.addFormDataPart("height", height.toString())
        builder.addFormDataPart("width", width.toString())
        // The file's absolute path is sent as the part's file name. The media type is fixed as
        // "image/jpg" whatever the file holds.
        builder.addFormDataPart("picture",
                image.absolutePath,
                RequestBody.create(MediaType.parse("image/jpg"), image))

        val body = builder.build()

        val provider = ProfilePictureProvider(connectivityChecker, body, uid)
        provider.requestData { callState ->
            mutableLiveData.value = when (callState) {
                is CallState.Loading -> EditPersonViewState.ProfilePictureInProgress
                is CallState.Error -> EditPersonViewState.ShowImageError(callState.error, callState.authFailure)
                is CallState.Success -> EditPersonViewState.SaveProfilePictureSuccess()
            }
        }
    }
}
