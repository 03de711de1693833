/*
 * Drives a sign-up screen by publishing SignUpViewState values through viewState. On creation it
 * injects dependencies and asks for the organization's settings, which sets a nullable
 * self-registration flag. addPerson uses that flag to pick a path. If self-registration is on, it
 * creates the person directly, saves the returned session and queues background metadata and
 * organization work. If it is off, it sends the details to administrators as a note instead. Until
 * the flag has loaded, any submission only publishes an error.
 */
package mb.android.kits.sccrm.directory.viewModels

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import javax.inject.Inject

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.directory.AddPersonProvider
import mb.android.kits.sccrm.directory.entities.AddPersonResult
import mb.android.kits.sccrm.directory.net.request.AddPersonRequest
import mb.android.kits.sccrm.directory.viewState.SignUpViewState
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.session.MetaDataWorkManager
import mb.android.kits.sccrm.session.OrganizationWorkManager
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.session.entities.User
import mb.android.kits.sccrm.signin.entities.Organization
import mb.android.kits.sccrm.signin.net.CreateAdminNoteProvider
import mb.android.kits.sccrm.signin.net.OrganizationProvider
import mb.android.kits.sccrm.signin.net.request.CreateAdminNoteRequest

class SignUpViewModel(application: Application) : AndroidViewModel(application) {
    @Inject lateinit var connectivityChecker: ConnectivityChecker
    // Stays null until the organization's self-registration setting has loaded.
    private var selfSignUpEnabledForOrg: Boolean? = null
    /**
     * Published for any submission that fails the local field checks on either path.
     */
    private val INVALID_INPUTS = "Invalid inputs, please look over your form and submit again."
    private val mutableLiveData = MutableLiveData<SignUpViewState>()
    val viewState: LiveData<SignUpViewState>
        get() = mutableLiveData

    /**
     * Built once with an empty request; addSelfSigninPerson replaces its request on each
     * submission before calling it.
     */
    private val provider: AddPersonProvider

    init {
        // Injection has to run first, because the next line reads the lateinit connectivityChecker
        // and Kotlin throws UninitializedPropertyAccessException if it is still unset.
        SimpleChurchApplication.netComponent.inject(this)
        val apr = AddPersonRequest()
        provider = AddPersonProvider(connectivityChecker, apr)
        // Starts the organization lookup that sets selfSignUpEnabledForOrg; this call only starts
        // it, and the flag stays null until a Success arrives.
        setOrgSelfAdd()
    }

    fun addPerson(addPersonRequest: AddPersonRequest) {
            // Three-way choice on the loaded flag: true creates the person, false messages an
            // administrator, and null, meaning not loaded or failed, falls through to the error
            // below.
            selfSignUpEnabledForOrg?.apply {
                if (this) addSelfSigninPerson(addPersonRequest)
                else sendAdminMessage(addPersonRequest)

            } ?: let {
                mutableLiveData.value = SignUpViewState.ShowError("Error loading church details. Please refresh screen")
            }
    }


    private fun sendAdminMessage(addPersonRequest: AddPersonRequest) {
            // Both names must be non-blank, plus at least one contact: a non-blank cell or a valid
            // email. For example, a blank cell with an invalid email is rejected, while cell "555"
            // with an invalid email passes.
            if (addPersonRequest.fname.isNullOrBlank() ||
                    addPersonRequest.lname.isNullOrBlank() ||
                    (addPersonRequest.cell.isNullOrBlank() &&
                            addPersonRequest.isEmailValid().not()
                            )
            ) mutableLiveData.value = SignUpViewState.ShowError(INVALID_INPUTS)
            else composeAndSendNote(addPersonRequest)
    }


    private fun composeAndSendNote(addPersonRequest: AddPersonRequest) {
        // A fresh note provider is created for each submission, unlike the shared
        // AddPersonProvider used for self sign-up.
        val cp = CreateAdminNoteProvider(
                connectivityChecker,
                CreateAdminNoteRequest().apply {
                    subject = "MinistryOne User Creation Requested"
                    message = messageBody(addPersonRequest)
                })

        // Every call state replaces the view state, so the screen sees in-progress first, then
        // success or the error text.
        cp.requestData { state ->
            mutableLiveData.value = when (state) {
                is CallState.Loading -> SignUpViewState.SignUpCallInProgress
                is CallState.Success -> SignUpViewState.CreateAdminNoteSuccess()
                is CallState.Error -> SignUpViewState.ShowError(state.error)
            }
        }
    }

    private fun messageBody(apr: AddPersonRequest): String {
        val email = apr.mail
        val phone = apr.cell
        val address = apr.address
        val city = apr.city
        val state = apr.state
        val zip = apr.zipcode
        val sex = apr.genderText()
        val bday = apr.dateBirth
        // Values are interpolated as they are, so blank request fields give empty entries in the
        // note.
        return "${apr.fname} ${apr.lname} would like to create an account to use MinistryOne. You will find their information below. After you have created an account, please contact them with their login credentials.\n" +
                "        Email: $email\n" +
                "        Cell Phone: $phone\n" +
                "        Address: $address $city $state $zip \n" +
                "        Gender: $sex\n" +
                "        Birthday: $bday"
    }

    private fun addSelfSigninPerson(addPersonRequest: AddPersonRequest) {
            // Only the two names are required here; contact details are not checked on this path.
            if (addPersonRequest.fname.isNullOrBlank() ||
                    addPersonRequest.lname.isNullOrBlank()
            ) mutableLiveData.value = SignUpViewState.ShowError(INVALID_INPUTS)
            else {
                provider.request = addPersonRequest
                provider.requestData { state ->
                    mutableLiveData.value = when (state) {
                        CallState.Loading -> SignUpViewState.SignUpCallInProgress
                        is CallState.Error -> SignUpViewState.ShowError(state.error)
                        is CallState.Success -> handleSuccess(state.data as AddPersonResult)
                    }
                }
            }
    }

    /**
     * Marks the new user as logged in and saves the session. It then reloads user info and queues
     * two background jobs, all before returning the state that the caller publishes.
     */
    private fun handleSuccess(perms: AddPersonResult): SignUpViewState {
        val user = User(
                fname = perms.fname,
                lname = perms.lname,
                loggedIn = true,
                org_name = perms.org_name,
                session_id = perms.session_id,
                uid = perms.uid
        )

        Settings(getApplication()).updateSession(user, getApplication())
        SimpleChurchApi.reloadUserInfo()
        saveMetaData(perms)
        saveOrgData()
        return SignUpViewState.SignUpCallSuccess(perms)
    }

    private fun saveMetaData(perms: AddPersonResult) {
        // The metadata worker receives the new session id under DATA_KEY_SESSION.
        val workData = getWorkData(perms)

        val workRequest = OneTimeWorkRequest.Builder(MetaDataWorkManager::class.java)
                .setInputData(workData)
                .addTag(MetaDataWorkManager.META_DATA_WORKER)
                .build()

        WorkManager.getInstance(getApplication<Application>())
                .enqueue(workRequest)
    }

    private fun saveOrgData() {

        // This worker is queued without input data, unlike the metadata worker.
        val workRequest = OneTimeWorkRequest.Builder(OrganizationWorkManager::class.java)
                .addTag(OrganizationWorkManager.ORG_DATA_WORKER)
                .build()

        WorkManager.getInstance(getApplication<Application>())
                .enqueue(workRequest)
    }

    private fun getWorkData(perms: AddPersonResult): Data {
        return Data.Builder()
                .putString(MetaDataWorkManager.DATA_KEY_SESSION, perms.session_id)
                .build()
    }

    private fun setOrgSelfAdd() =
            OrganizationProvider(connectivityChecker)
                    .requestData { state ->
                        when (state) {
                            // Loading and Error both reset the flag to null, so addPerson reports
                            // the loading error until a later Success sets it.
                            CallState.Loading -> selfSignUpEnabledForOrg = null
                            is CallState.Error -> selfSignUpEnabledForOrg = null
                            is CallState.Success -> handleGetOrgSuccess(state.data as Organization)
                        }
                    }

    private fun handleGetOrgSuccess(organization: Organization) {
        Log.d("SignUpViewModel", "selfRegistration = [${organization.selfRegistration.enabled}]")
        // Only a successful organization response stores a non-null flag.
        selfSignUpEnabledForOrg = organization.selfRegistration.enabled
    }

}
