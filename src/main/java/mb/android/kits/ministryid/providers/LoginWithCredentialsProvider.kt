/*
 * Offline, the callback gets a single Error and nothing is sent; otherwise it gets Loading first,
 * then whatever the enqueued callback object reports.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.network.CallState

/**
 * Logs in with username (or email) and password.
 */
class LoginWithCredentialsProvider(
    private val connectivityChecker: ConnectivityChecker,
    var email: String,
    var password: String
) {
    fun requestData(callback: (CallState<PermissionsContainer>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        // Both vars are read here, so changes made after this call do not affect the login already
        // queued.
        MinistryIdApi.loginWithCredentials(email, password)
            .enqueue(LoginWithCredentialsRequestCallback(callback))
    }
}
