/*
 * Drives the screen where the user enters a one-time sign-in code: it checks the code, sends it
 * through LoginWithOTCProvider and turns each CallState callback into a
 * ValidateCodeAnswerViewState on viewState. It can also ask for a new code through
 * SendOTCProvider. After a successful login it builds a User from the returned
 * PermissionsContainer, passes it to Settings, reloads user info and queues two WorkManager jobs
 * for metadata and organization data. Callers must set passedUid, and resendVerificationMode
 * before a resend, before calling the public methods.
 */
package mb.android.kits.sccrm.signin.viewModels

import android.app.Application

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
import mb.android.kits.sccrm.session.MetaDataWorkManager
import mb.android.kits.sccrm.session.OrganizationWorkManager
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.session.entities.User
import mb.android.kits.sccrm.signin.entities.PermissionsContainer
import mb.android.kits.sccrm.signin.net.LoginWithOTCProvider
import mb.android.kits.sccrm.signin.net.SendOTCProvider
import mb.android.kits.sccrm.signin.net.request.LoginWithOTCRequest
import mb.android.kits.sccrm.signin.net.request.SendOTCRequest
import mb.android.kits.sccrm.signin.viewState.ValidateCodeAnswerViewState

class ValidateCodeAnswerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Sent as the sending method when reSendCode asks for a new code; stays empty unless the
     * caller sets it.
     */
    var resendVerificationMode = String()
    /**
     * User id sent with both the login and the resend request; -1 until the caller sets it.
     */
    var passedUid = -1

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker
    init {
        SimpleChurchApplication.netComponent.inject(this)
    }

    private val mutableLiveData = MutableLiveData<ValidateCodeAnswerViewState>()

    val viewState: LiveData<ValidateCodeAnswerViewState> = mutableLiveData

    private val provider: LoginWithOTCProvider = LoginWithOTCProvider(connectivityChecker, LoginWithOTCRequest())

    fun sendCode(code: String) {
        // Text that is not a number becomes 0 and is rejected. For example, "abc" gives 0 and
        // shows the error, while "0123" gives 123 and is sent.
        val intCode = code.toIntOrNull() ?: 0
        if (intCode>0) {
            // The provider is reused across attempts, so each call replaces its request with the
            // current uid and code.
            provider.request = LoginWithOTCRequest(passedUid, intCode)

            provider.requestData { result ->
                val viewState = when (result) {
                    is CallState.Loading -> {
                        ValidateCodeAnswerViewState.LoginWithCodeInProgress
                    }
                    is CallState.Error -> {
                        ValidateCodeAnswerViewState.ShowError(result.error)
                    }
                    is CallState.Success -> {
                        // The success data is cast to PermissionsContainer, so data of any other
                        // type throws ClassCastException here.
                        handleSuccess(result.data as PermissionsContainer)
                    }
                }
                mutableLiveData.value = viewState
            }
        } else {
            mutableLiveData.value = ValidateCodeAnswerViewState.ShowError("Incorrect code. Please try again.")
        }
    }

    fun reSendCode() {
        val sendOTCRequest = SendOTCRequest()
        sendOTCRequest.uid = passedUid
        sendOTCRequest.sendingMethod = resendVerificationMode


        // The request actually sent is the filled one set on the next line, which replaces the
        // empty one given to the constructor.
        val sendOTCProvider = SendOTCProvider(connectivityChecker, SendOTCRequest())
        sendOTCProvider.sendOTCRequest = sendOTCRequest
        sendOTCProvider.requestData { result ->
            val viewState = when (result) {
                is CallState.Loading -> {
                    ValidateCodeAnswerViewState.ResendCodeProgress
                }
                is CallState.Error -> {
                    ValidateCodeAnswerViewState.ResendCodeError(result.error)
                }
                is CallState.Success -> {
                    ValidateCodeAnswerViewState.ResendCodeSuccess()
                }
            }
            mutableLiveData.value = viewState
        }
    }

    /**
     * Runs inside the provider callback and returns the success state right after queuing the
     * background jobs, without waiting for them to finish.
     */
    private fun handleSuccess(perms: PermissionsContainer) : ValidateCodeAnswerViewState {
        with(perms){

            val user = User(
                fname = fname,
                lname = lname,
                loggedIn = true,
                org_name = org_name,
                session_id = session_id,
                uid = uid,
                isAdmin = isAdmin
            )

            // The new session is handed to Settings.updateSession before reloadUserInfo runs.
            Settings(getApplication<Application>()).updateSession(user, getApplication<Application>())
            SimpleChurchApi.reloadUserInfo()

            //Continue with getting organization data
            saveMetaData(this)
            saveOrgData()

        }

        return ValidateCodeAnswerViewState.LoginWithCodeSuccess()
    }

    private fun saveMetaData(bodyData: PermissionsContainer) {
        // Only the session id is passed to the metadata worker, through getWorkData.
        val workRequest = OneTimeWorkRequest.Builder(MetaDataWorkManager::class.java)
                .setInputData(getWorkData(bodyData))
                .addTag(MetaDataWorkManager.META_DATA_WORKER)
                .build()

        WorkManager.getInstance(getApplication<Application>()).enqueue(workRequest)
    }

    private fun saveOrgData() {
        // The organization worker gets no input data, only a tag.
        val workRequest = OneTimeWorkRequest.Builder(OrganizationWorkManager::class.java)
            .addTag(OrganizationWorkManager.ORG_DATA_WORKER)
            .build()
        WorkManager.getInstance(getApplication<Application>()).enqueue(workRequest)
    }

    private fun getWorkData(bodyData: PermissionsContainer) : Data =
        Data.Builder()
            .putString(MetaDataWorkManager.DATA_KEY_SESSION, bodyData.session_id)
    .build()

    /**
     * True only for more than three characters. For example, "1234" passes and "123" does not.
     */
    fun validInputs(code: String): Boolean {
        return code.length > 3
    }
}
