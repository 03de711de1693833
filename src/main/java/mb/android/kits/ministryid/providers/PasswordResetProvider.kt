/*
 * Reports the raw BaseResponse rather than a mapped entity; offline the callback gets only an
 * Error, otherwise Loading and then the enqueued callback's outcome.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.response.BaseResponse

/**
 * Asks the server to send a password reset for the email or username.
 */
class PasswordResetProvider(
    private val connectivityChecker: ConnectivityChecker,
    var email: String
) {
    fun requestData(callback: (CallState<BaseResponse>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        MinistryIdApi.passwordReset(email).enqueue(PasswordResetRequestCallback(callback))
    }
}
