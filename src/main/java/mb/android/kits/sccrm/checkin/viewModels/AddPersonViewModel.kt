/*
 * Backs the add-person screen. It checks contact input, posts a new person through
 * AddPersonProvider, and uploads a cropped profile picture through ProfilePictureProvider. Each
 * request reports progress as CallState values, and these are mapped onto one of two separate
 * LiveData streams, one for the person and one for the picture, so an observer can watch each on
 * its own. Both providers receive the injected connectivity checker.
 */
package mb.android.kits.sccrm.checkin.viewModels

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import javax.inject.Inject
import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.viewStates.AddPersonViewState
import mb.android.kits.sccrm.checkin.viewStates.ProfilePictureViewState
import mb.android.kits.sccrm.directory.AddPersonProvider
import mb.android.kits.sccrm.directory.entities.AddPersonResult
import mb.android.kits.sccrm.directory.ProfilePictureProvider
import mb.android.kits.sccrm.directory.net.request.AddPersonRequest
import mb.android.kits.sccrm.network.ConnectivityChecker
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddPersonViewModel : ViewModel() {

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    private val mutableLiveData: MutableLiveData<AddPersonViewState> = MutableLiveData()
    private val profilePictureMutableLiveData: MutableLiveData<ProfilePictureViewState> = MutableLiveData()

    init {
        // Runs in the constructor, so the lateinit connectivityChecker is set before any request
        // method can read it.
        SimpleChurchApplication.netComponent.inject(this)
    }

    fun getViewState(): LiveData<AddPersonViewState> {
        return mutableLiveData
    }

    fun getProfileViewState(): LiveData<ProfilePictureViewState> {
        return profilePictureMutableLiveData
    }

    /**
     * Both checks must hold. The phone needs at least 7 characters, so "5551234" passes and
     * "555123" fails, and the whole email string must match the platform email pattern.
     */
    fun validInputs(email: String, phone: String): Boolean = phone.length > 6 && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun uploadImage(imagePath: String, coordX: Int, coordY: Int, height: Int, width: Int, uid: String) {

        // The form sends the crop rectangle as decimal strings next to the UPLOAD action. The
        // picture part uses the full path as its filename and sends the file's bytes as image/jpg.
        val formDataBuilder = MultipartBody.Builder()
        formDataBuilder.setType(MultipartBody.FORM)
        formDataBuilder.addFormDataPart("action", "UPLOAD")
        formDataBuilder.addFormDataPart("coordX", coordX.toString())
        formDataBuilder.addFormDataPart("coordY", coordY.toString())
        formDataBuilder.addFormDataPart("height", height.toString())
        formDataBuilder.addFormDataPart("width", width.toString())


        formDataBuilder.addFormDataPart("picture", imagePath, RequestBody.create(MediaType.parse("image/jpg"), File(imagePath)))

        val requestBody = formDataBuilder.build()
        // The provider is built fresh on each call, so every upload is a separate request.
        val profilePictureProvider = ProfilePictureProvider(connectivityChecker, requestBody, uid)
        profilePictureProvider.requestData { callState ->
            val state = when (callState) {
                CallState.Loading -> ProfilePictureViewState.ProfilePictureInProgress
                is CallState.Error -> ProfilePictureViewState.ShowError(callState.error, callState.authFailure)
                is CallState.Success -> ProfilePictureViewState.SaveProfilePictureSuccess()
            }
            profilePictureMutableLiveData.value = state
        }
    }

    fun addPerson(addPersonRequest: AddPersonRequest) {
        val addPersonProvider = AddPersonProvider(connectivityChecker, addPersonRequest)

        // The request is sent only when cell, first name, last name and birth date are all
        // non-blank and the username is valid. Otherwise nothing is posted to the view state, so
        // the observer sees no change.
        if (!addPersonRequest.cell.isNullOrBlank() && addPersonRequest.isUsernameValid() && !addPersonRequest.fname.isNullOrBlank() && !addPersonRequest.lname.isNullOrBlank() && !addPersonRequest.dateBirth.isNullOrBlank() ) {
            addPersonProvider.request = addPersonRequest
            addPersonProvider.requestData { callState ->
                val state = when (callState) {
                    CallState.Loading -> AddPersonViewState.AddPersonInProgress
                    is CallState.Error -> AddPersonViewState.ShowError(callState.error, callState.authFailure)
                    is CallState.Success -> {
                        // The cast expects an AddPersonResult payload; any other payload type
                        // throws ClassCastException here.
                        AddPersonViewState.AddPersonSuccess(callState.data as AddPersonResult)
                    }
                }
                mutableLiveData.value = state
            }

        }
    }
}
