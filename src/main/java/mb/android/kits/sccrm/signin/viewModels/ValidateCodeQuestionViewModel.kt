/*
 * Asks the server to send a one-time sign-in code by SMS or by email for the user in passedUid. It
 * maps the provider's CallState callbacks to ValidateCodeQuestionViewState values on viewState. It
 * also records the chosen method in a public field so the caller can read it after sendCode.
 */
package mb.android.kits.sccrm.signin.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.signin.net.SendOTCProvider
import mb.android.kits.sccrm.signin.net.request.SendOTCRequest
import mb.android.kits.sccrm.signin.viewState.ValidateCodeQuestionViewState

class ValidateCodeQuestionViewModel : ViewModel() {
    var passedUid = -1
    /**
     * Set by sendCode to "sms" or "email", matching the method in the request.
     */
    var sendingMethodToPassThroughIntent = String()

    @Inject lateinit var connectivityChecker: ConnectivityChecker
    /**
     * Must run before the provider below is created, since that provider reads
     * connectivityChecker.
     */
    init {
        SimpleChurchApplication.netComponent.inject(this)
    }

    private val mutableLiveData = MutableLiveData<ValidateCodeQuestionViewState>()
    val viewState: LiveData<ValidateCodeQuestionViewState> = mutableLiveData

    private val provider = SendOTCProvider(connectivityChecker, SendOTCRequest())

    /**
     * When textCode is true the code goes by "sms", otherwise by "email".
     */
    fun sendCode(textCode: Boolean){
        val sendOTCRequest = SendOTCRequest()
        sendOTCRequest.uid = passedUid
        if (textCode) {
            sendOTCRequest.sendingMethod = "sms"
            sendingMethodToPassThroughIntent = "sms"
        }
        else{
            sendOTCRequest.sendingMethod = "email"
            sendingMethodToPassThroughIntent = "email"
        }
        // A new request is built on every call and replaces the shared provider's previous one.
        provider.sendOTCRequest = sendOTCRequest
        provider.requestData { result ->
            val viewState = when(result) {
                is CallState.Loading -> {
                    ValidateCodeQuestionViewState.SendingCodeInProgress
                }
                is CallState.Error -> {
                    ValidateCodeQuestionViewState.ShowError(result.error)
                }
                is CallState.Success -> {
                    ValidateCodeQuestionViewState.CodeSuccessfullySent
                }
            }
            mutableLiveData.value = viewState
        }
    }
}
