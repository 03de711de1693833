/*
 * Sends the stored one-time-code login request, reporting an Error alone when offline, or Loading
 * followed by the enqueued callback's report.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.request.LoginWithOTCRequest

/**
 * Logs in with the one-time code; the request is read when requestData runs.
 */
class LoginWithOTCProvider(
    private val connectivityChecker: ConnectivityChecker,
    var request: LoginWithOTCRequest
) {
    fun requestData(callback: (CallState<PermissionsContainer>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        // The request is passed as it stands; reassigning the var later does not change the call
        // already queued.
        MinistryIdApi.loginWithOTC(request).enqueue(LoginWithOTCRequestCallback(callback))
    }
}
