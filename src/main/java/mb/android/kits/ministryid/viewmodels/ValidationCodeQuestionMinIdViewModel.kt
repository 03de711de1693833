/*
 * Sends a one-time code by SMS or email for the user in passedUid through SendOTCProvider, and
 * republishes each CallState the provider reports as a ValidateCodeQuestionMinIdViewState on
 * viewState. The caller sets passedUid before calling sendCode, and can read
 * sendingMethodToPassThroughIntent afterwards to learn which channel was chosen.
 */
package mb.android.kits.ministryid.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import mb.android.kits.ministryid.MinistryIdApplication
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.SendOTCProvider
import mb.android.kits.ministryid.network.request.SendOTCRequest

class ValidationCodeQuestionMinIdViewModel : ViewModel() {
    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    /**
     * Stays -1 unless the caller sets it; sendCode sends whatever value it holds.
     */
    var passedUid: Int = -1
    var sendingMethodToPassThroughIntent = ""

    private val mutableLiveData = MutableLiveData<ValidateCodeQuestionMinIdViewState>()
    private val provider: SendOTCProvider

    val viewState: LiveData<ValidateCodeQuestionMinIdViewState>
        get() = mutableLiveData

    init {
        // Injection must come first, because connectivityChecker is lateinit and the next line
        // reads it.
        MinistryIdApplication.netComponent.inject(this)
        this.provider = SendOTCProvider(connectivityChecker,SendOTCRequest())
    }

    fun sendCode(textCode: Boolean) {
        val requestParams: SendOTCRequest = SendOTCRequest()
        requestParams.uid = passedUid
        if (textCode) {
            requestParams.sendingMethod = "sms"
            sendingMethodToPassThroughIntent = "sms"
        } else {
            requestParams.sendingMethod = "email"
            sendingMethodToPassThroughIntent = "email"
        }
        // Each call replaces the provider's request, so a later sendCode overwrites the parameters
        // of an earlier one.
        provider.sendOTCRequest = requestParams
        provider.requestData { result ->
                when (result){
                    // Assigning value is only valid on the main thread, so requestData has to
                    // invoke this callback there.
                    CallState.Loading -> mutableLiveData.value =
                        ValidateCodeQuestionMinIdViewState.SendingCodeInProgress
                    is CallState.Error -> {
                        mutableLiveData.value =
                            ValidateCodeQuestionMinIdViewState.ShowError(result.error)
                    }

                    is CallState.Success ->
                        mutableLiveData.value =
                            ValidateCodeQuestionMinIdViewState.CodeSuccessfullySent
                }
            }
    }
}
