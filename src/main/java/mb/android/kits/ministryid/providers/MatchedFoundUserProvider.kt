package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.entities.MatchedFoundUser
import mb.android.kits.ministryid.network.CallState

/**
 * Looks up the SCCRM user by email and cell phone; Loading, then the callback's Success or Error.
 */
class MatchedFoundUserProvider(
    private val connectivityChecker: ConnectivityChecker,
    var email: String,
    var cellPhoneNumber: String
) {
    /**
     * email and cellPhoneNumber are read at call time, so both can change between calls on one
     * provider. Offline, Loading is never sent.
     */
    fun requestData(callback: (CallState<MatchedFoundUser>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        MinistryIdApi.getUserContactInfo(email, cellPhoneNumber)
            .enqueue(MatchedFoundUserRequestCallback(callback))
    }
}
