/*
 * Logs in with username and password, then links the resulting session to the current Ministry ID
 * token, reporting each step as a LinkUsingUsernameAndPasswordViewState on one LiveData. It also
 * offers the same password reset flow. The credentials provider is created once with empty fields
 * and gets new values on each login. A successful login emits LoginWithCredentialsCodeSuccess and
 * starts the link request, whose Retrofit callback then emits AccountsLinkedSuccess or
 * AccountsLinkedFailure, so one successful login yields two states.
 */
package mb.android.kits.ministryid.viewmodels

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.MinistryIdApplication
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.MinistryIdToken
import mb.android.kits.ministryid.network.response.BooleanBaseResponse
import mb.android.kits.ministryid.providers.LoginWithCredentialsProvider
import mb.android.kits.ministryid.providers.PasswordResetProvider

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LinkUsingUsernameAndPasswordViewModel(application: Application) : AndroidViewModel (application) {

    private val mutableLiveData = MutableLiveData<LinkUsingUsernameAndPasswordViewState>()
    val viewState: LiveData<LinkUsingUsernameAndPasswordViewState> = mutableLiveData

    @Inject lateinit var connectivityChecker: ConnectivityChecker

    private val provider: LoginWithCredentialsProvider

    init {
        // Injection has to come first, because the provider constructor reads the lateinit
        // connectivityChecker.
        MinistryIdApplication.netComponent.inject(this)
        provider = LoginWithCredentialsProvider(connectivityChecker, "", "")
    }

    fun validInputs(email: String, password: String): Boolean {
        // Only checks that the strings are non-empty, so a single space counts as filled in.
        return password.isNotEmpty() && email.isNotEmpty()
    }

    fun login(email: String, password: String) {
        provider.email = email
        provider.password = password

        provider.requestData { state ->
            mutableLiveData.value = when (state) {
                CallState.Loading -> LinkUsingUsernameAndPasswordViewState.LoginWithCredentialsInProgress

                is CallState.Error -> LinkUsingUsernameAndPasswordViewState.ShowError(state.error)

                is CallState.Success -> handleSuccess(state.data)
            }
        }
    }

    fun passwordReset(email: String) {
        val passwordResetProvider = PasswordResetProvider(connectivityChecker, email)
        passwordResetProvider.requestData { state ->
            mutableLiveData.value = when (state) {
                CallState.Loading -> LinkUsingUsernameAndPasswordViewState.ResetPasswordLoading()

                is CallState.Error -> LinkUsingUsernameAndPasswordViewState.ShowPasswordResetError(state.error)

                is CallState.Success -> LinkUsingUsernameAndPasswordViewState.ResetPasswordSuccess()

            }

        }
    }

    private fun handleSuccess(perms: PermissionsContainer): LinkUsingUsernameAndPasswordViewState {
        // The link call is only enqueued here, so in the usual case the CodeSuccess returned below
        // reaches the LiveData before the link result does.
        linkAccounts(perms)
        return LinkUsingUsernameAndPasswordViewState.LoginWithCredentialsCodeSuccess()
    }

    private fun linkAccounts(perms: PermissionsContainer) {

        // perms.session_id comes from the login response, and the token is read at the moment of
        // the call.
        MinistryIdApi.linkAuth0User(perms.session_id, MinistryIdToken.getMinistryIdToken()).enqueue(object: Callback<BooleanBaseResponse> {

            override fun onResponse(call: Call<BooleanBaseResponse>?, response: Response<BooleanBaseResponse>?) {
                Log.d("retrofit", "call success ${response?.body()}")
                // A null response, a null body, or a success value other than true all count as
                // failure.
                if (response?.body()?.success == true) {
                    mutableLiveData.value = LinkUsingUsernameAndPasswordViewState.AccountsLinkedSuccess(perms)
                } else {
                    mutableLiveData.value = LinkUsingUsernameAndPasswordViewState.AccountsLinkedFailure()
                }
            }

            override fun onFailure(call: Call<BooleanBaseResponse>?, t: Throwable?) {
                // A transport error maps to the same failure state as a negative reply, so
                // observers cannot tell the two apart.
                Log.d("retrofit", "call failed")
                mutableLiveData.value = LinkUsingUsernameAndPasswordViewState.AccountsLinkedFailure()
            }
        })

    }
}
