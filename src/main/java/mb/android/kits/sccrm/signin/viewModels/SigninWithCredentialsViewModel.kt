/*
 * Signs a user in with email and password, starts password resets, and reports each step to the
 * screen as a view state through viewState. After a successful login, handleSuccess writes the
 * session into Settings, reloads the API's user info and queues three one-time WorkManager jobs,
 * for metadata, organization data and profile data. syncDataInForeground instead fetches metadata
 * and organization data directly. It sets two completion flags that are shared between these two
 * callbacks, and it emits the completion state only after both requests are done. Every callback
 * writes to the same LiveData, so the last state posted is the one the screen keeps.
 */
package mb.android.kits.sccrm.signin.viewModels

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
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.session.GetMetaDataProvider
import mb.android.kits.sccrm.session.MetaDataWorkManager
import mb.android.kits.sccrm.session.OrganizationWorkManager
import mb.android.kits.sccrm.session.ProfileWorkManager
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.session.entities.User
import mb.android.kits.sccrm.signin.entities.PermissionsContainer
import mb.android.kits.sccrm.signin.net.LoginWithCredentialsProvider
import mb.android.kits.sccrm.signin.net.OrganizationProvider
import mb.android.kits.sccrm.signin.net.PasswordResetProvider
import mb.android.kits.sccrm.signin.viewState.LoginWithCredentialsViewState
import org.json.JSONObject

class SigninWithCredentialsViewModel(application: Application) : AndroidViewModel(application) {

    private val TAG = SigninWithCredentialsViewModel::class.qualifiedName

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker
    /**
     * Built once with empty credentials; login fills in email and password before each request.
     */
    private val provider: LoginWithCredentialsProvider
    private val mutableLiveData = MutableLiveData<LoginWithCredentialsViewState>()
    /**
     * The application context, not an activity's, so keeping it for the life of this view model
     * holds no screen.
     */
    private val context = getApplication<Application>().applicationContext

    /**
     * Both flags start false and are set only by the foreground sync callbacks; updateSyncStatus
     * reads them together.
     */
    private var workerMetaDataComplete = false
    private var workerOrgDataComplete = false

    init {
        SimpleChurchApplication.netComponent.inject(this)
        provider = LoginWithCredentialsProvider(connectivityChecker, "", "")

    }

    val viewState: LiveData<LoginWithCredentialsViewState>
        get() = mutableLiveData


    fun validInputs(email: String, password: String): Boolean {
        return password.isNotEmpty() && email.isNotEmpty()
    }

    /**
     * Assigning value from the callback requires the callback to run on the main thread, as
     * LiveData demands for direct assignment.
     */
    fun login(email: String, password: String) {
        provider.email = email
        provider.password = password
        provider.requestData { callState ->
            mutableLiveData.value = when (callState) {
                is CallState.Loading -> {
                    LoginWithCredentialsViewState.LoginWithCredentialsInProgress
                }
                is CallState.Error -> {
                    LoginWithCredentialsViewState.ShowError(callState.error)
                }
                is CallState.Success -> {
                    // The success payload is cast without a check, so another payload type throws
                    // here.
                    handleSuccess(callState.data as PermissionsContainer)
                }
            }
        }
    }

    fun passwordReset(email: String) {
        // A new provider is made for each reset, unlike the shared login provider, so a reset
        // leaves the login provider's email and password untouched.
        val provider = PasswordResetProvider(connectivityChecker, email)
        provider.requestData { callState ->
            mutableLiveData.value = when (callState) {
                is CallState.Loading -> {
                    LoginWithCredentialsViewState.ResetPasswordLoading()
                }
                is CallState.Error -> {
                    LoginWithCredentialsViewState.ShowPasswordResetError(callState.error)
                }
                is CallState.Success -> {
                    LoginWithCredentialsViewState.ResetPasswordSuccess()
                }
            }
        }
    }

    /**
     * Runs the same post-login steps as login but returns the state instead of posting it, so the
     * caller must publish it.
     */
    fun ministryIdLinkedSuccess(perms: PermissionsContainer) : LoginWithCredentialsViewState {
        return handleSuccess(perms)
    }

    private fun handleSuccess(perms: PermissionsContainer): LoginWithCredentialsViewState {
        // The session is stored first, so Settings already holds it when the three background jobs
        // are queued.
        updateSettings(perms)
        saveMetaDataInBackground(perms)
        saveOrgDataInBackground()
        saveProfileInfoInBackground()
        return LoginWithCredentialsViewState.LoginWithCredentialsCodeSuccess()
    }

    private fun updateSettings(perms: PermissionsContainer) {
        val uSession = User(
            perms.fname,
            perms.lname,
            true,
            perms.org_name,
            perms.session_id,
            perms.uid,
            perms.isAdmin
        )
        // A fresh Settings object is built on every call, so nothing here keeps settings cached
        // between calls.
        val settings = Settings(getApplication<Application>())
        settings.updateSession(uSession, getApplication())
        SimpleChurchApi.reloadUserInfo()
    }

    private fun saveMetaDataInBackground(perms: PermissionsContainer) {
        val workData: Data = getWorkData(perms)
        // Only the metadata job gets input data; it takes the session id from getWorkData, while
        // the org and profile jobs are queued without input.
        val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(MetaDataWorkManager::class.java)
            .setInputData(workData)
            .addTag(MetaDataWorkManager.META_DATA_WORKER)
            .build()
        WorkManager.getInstance(getApplication()).enqueue(request)
    }

    private fun saveProfileInfoInBackground() {
        val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(ProfileWorkManager::class.java)
            .addTag(ProfileWorkManager.PROFILE_DATA_WORKER)
            .build()
        WorkManager.getInstance(getApplication()).enqueue(request)
    }

    private fun saveOrgDataInBackground() {
        val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(OrganizationWorkManager::class.java)
            .addTag(OrganizationWorkManager.ORG_DATA_WORKER)
            .build()
        WorkManager.getInstance(getApplication()).enqueue(request)
    }

    private fun getWorkData(perms: PermissionsContainer): Data {
        // Stores the session id under the key that MetaDataWorkManager defines, so the job reads
        // it back with the same constant.
        return Data.Builder()
            .putString(MetaDataWorkManager.DATA_KEY_SESSION, perms.session_id)
            .build()
    }

    /**
     * The two requests are started back to back and can finish in either order; updateSyncStatus
     * waits for both.
     */
    fun syncDataInForeground(perms: PermissionsContainer) {
        updateSettings(perms)
        saveMetaDataInForeground(perms.session_id)
        saveOrgDataInForeground()
    }

    private fun saveMetaDataInForeground(sessionId : String?) {

        // A null session id is sent as an empty string rather than skipping the request.
        GetMetaDataProvider(sessionId ?: "").requestData { callState ->
            when (callState) {
                is CallState.Loading -> {
                    Log.d("", "Loading MetaData from web")
                }
                is CallState.Error -> {
                    Log.e(TAG, "Error loading MetaData")
                    // The error is shown first and the completion state may follow right after, so
                    // an observer sees both in turn.
                    mutableLiveData.value = LoginWithCredentialsViewState.ShowError(callState.error)
                    // The request is over even though it failed, so the waiting screen still gets
                    // its completion once the org request is done too.
                    workerMetaDataComplete = true
                    updateSyncStatus()
                }
                is CallState.Success -> {
                    handleMetaDataSuccess(callState.data)
                }
            }
        }


    }

    /**
     * The metadata JSON is stored in Settings and saved before the flag is set, so it is already
     * persisted when the completion state is emitted.
     */
    private fun handleMetaDataSuccess(data: JSONObject) {
        val settings = Settings(context)
        settings.setUserMeta(data)
        settings.save(context)
        workerMetaDataComplete = true
        updateSyncStatus()
    }


    private fun saveOrgDataInForeground() {
        // Unlike the metadata request, this success callback stores nothing here; it only logs and
        // marks the request done.
        val provider = OrganizationProvider(connectivityChecker, true)
        provider.requestData{
            when(it) {
                is CallState.Loading -> {
                    Log.d(TAG, "Loading Org Data from web")
                }

                is CallState.Error -> {
                    Log.e(TAG, "Error loading Org Data")
                    // Both sync errors post the same ShowError state, so the screen cannot tell
                    // which request failed.
                    mutableLiveData.value = LoginWithCredentialsViewState.ShowError(it.error)
                    workerOrgDataComplete = true
                    updateSyncStatus()
                }

                is CallState.Success -> {
                    handleOrgDataSuccess()
                }
            }
        }
    }

    private fun handleOrgDataSuccess() {
        Log.i(TAG, "Org Data Persisted")
        workerOrgDataComplete = true
        updateSyncStatus()
    }

    // Signals completion only once both foreground syncs have finished, whether or not they
    // succeeded
    private fun updateSyncStatus() {
        // For example, if metadata finishes first the flags are true and false and nothing is
        // posted; when the org request then finishes both are true and the completion state is
        // posted.
        if (workerMetaDataComplete && workerOrgDataComplete) {
            mutableLiveData.value = LoginWithCredentialsViewState.MetaDataAndOrgDataCompleted()
        }
    }

}
