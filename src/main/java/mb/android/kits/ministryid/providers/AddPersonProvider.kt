/*
 * Reports CallState values to one callback: an Error with no request when offline, otherwise
 * Loading right away, after which the callback object handed to enqueue delivers the outcome.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.entities.AddPersonResult
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.request.AddPersonRequest

/**
 * Adds the person of the sign-up form; the request is read when requestData runs.
 */
class AddPersonProvider(
    private val connectivityChecker: ConnectivityChecker,
    var request: AddPersonRequest
) {
    fun requestData(callback: (CallState<AddPersonResult>) -> Unit) {
        // Checked before Loading, so an offline call never shows a loading state.
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        MinistryIdApi.addPerson(request).enqueue(AddPersonRequestCallback(callback))
    }
}
