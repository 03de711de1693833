/*
 * Handles one-time-code login. sendCode parses the code, sends it with passedUid through a
 * reusable login provider, and on success links accounts. reSendCode asks for a new code using
 * passedUid and resendVerificationMode. Both paths post ValidateCodeAnswerViewState values to one
 * LiveData. The caller must set passedUid and resendVerificationMode before either call, or -1 and
 * an empty string are sent.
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
import mb.android.kits.ministryid.network.SendOTCProvider
import mb.android.kits.ministryid.network.request.LoginWithOTCRequest
import mb.android.kits.ministryid.network.request.SendOTCRequest
import mb.android.kits.ministryid.network.response.BooleanBaseResponse
import mb.android.kits.ministryid.providers.LoginWithOTCProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidateCodeAnswerMinIdViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Sent as the uid in both the login and the resend requests.
     */
    var passedUid = -1
    /**
     * Copied into the resend request's sendingMethod.
     */
    var resendVerificationMode: String = ""

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    private val provider: LoginWithOTCProvider

    /**
     * The mutableLiveData declaration below is initialized after this block runs, so init must not
     * touch it.
     */
    init {
        MinistryIdApplication.netComponent.inject(this)

        val req = LoginWithOTCRequest()
        // Reused for every sendCode call, which replaces its request each time.
        provider = LoginWithOTCProvider(connectivityChecker, req)
    }

    private val mutableLiveData = MutableLiveData<ValidateCodeAnswerViewState>()
    val viewState: LiveData<ValidateCodeAnswerViewState>
        get() = mutableLiveData

    fun sendCode(code: String) {
        // A non-numeric or out-of-range code becomes 0. "12a4" and "0000" therefore give the error
        // below, "-5" fails the check too, and "0123" is sent as 123.
        val otc = code.toIntOrNull() ?: 0

        if (otc > 0) {
            val req = LoginWithOTCRequest(passedUid, otc)
            provider.request = req
            provider.requestData { state ->
                mutableLiveData.value = when (state) {
                    CallState.Loading -> ValidateCodeAnswerViewState.LoginWithCodeInProgress
                    is CallState.Error -> ValidateCodeAnswerViewState.ShowError(state.error)
                    is CallState.Success -> handleSuccess(state.data)
                }
            }
        } else {
            mutableLiveData.value =
                ValidateCodeAnswerViewState.ShowError("Incorrect code. Please try again.")
        }
    }

    fun reSendCode() {

        val sor = SendOTCRequest()
        sor.uid = passedUid
        sor.sendingMethod = resendVerificationMode

        // The constructor receives a fresh empty request, and sor is assigned to sendOTCRequest
        // before requestData runs.
        val prov = SendOTCProvider(connectivityChecker, SendOTCRequest())
        prov.sendOTCRequest = sor

        prov.requestData { state ->
            mutableLiveData.value = when (state) {
                // Resend uses its own progress, error and success states, so the screen can tell
                // them apart from login states.
                CallState.Loading -> ValidateCodeAnswerViewState.ResendCodeProgress
                is CallState.Error -> ValidateCodeAnswerViewState.ResendCodeError(state.error)
                is CallState.Success -> ValidateCodeAnswerViewState.ResendCodeSuccess()
            }

        }
    }

    /**
     * linkAccounts only enqueues, so LoginWithCodeSuccess is posted before any AccountsLinked
     * state.
     */
    private fun handleSuccess(perms: PermissionsContainer): ValidateCodeAnswerViewState {

        linkAccounts(perms)

        return ValidateCodeAnswerViewState.LoginWithCodeSuccess()
    }

    private fun linkAccounts(perms: PermissionsContainer) {
        val call = MinistryIdApi.linkAuth0User(
            perms.session_id,
            MinistryIdToken.getMinistryIdToken()
        )
        call.enqueue(object : Callback<BooleanBaseResponse> {
            override fun onFailure(
                call: Call<BooleanBaseResponse>?,
                t: Throwable?
            ) {
                Log.d("retrofit", "call failed")
                // Unlike the sign-up flow, this failure state carries no message.
                mutableLiveData.value =
                    ValidateCodeAnswerViewState.AccountsLinkedFailure()
            }

            override fun onResponse(
                call: Call<BooleanBaseResponse>?,
                response: Response<BooleanBaseResponse>?
            ) {
                Log.d("retrofit", "call success ${response?.body()}")
                // A missing response or body posts AccountsLinkedFailure.
                if (response?.body()?.success == true) {
                    mutableLiveData.value =
                        ValidateCodeAnswerViewState.AccountsLinkedSuccess(perms)
                } else {
                    mutableLiveData.value =
                        ValidateCodeAnswerViewState.AccountsLinkedFailure()
                }
            }
        })
    }

    /**
     * True for four or more characters of any kind; "12ab" passes here though sendCode would
     * reject it.
     */
    fun validInputs(code: String): Boolean {
        return code.length > 3
    }


}
