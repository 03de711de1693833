/*
 * Offline, the callback gets only an Error and nothing is sent; online, it gets Loading at once,
 * and the callback object handed to enqueue reports the rest.
 */
package mb.android.kits.ministryid.network

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.network.request.CreateAdminNoteRequest

/**
 * Leaves a note for the church's admins (the sign-up request when self registration is off).
 */
class CreateAdminNoteProvider(
    private val connectivityChecker: ConnectivityChecker,
    val createAdminNoteRequest: CreateAdminNoteRequest
) {
    fun requestData(callback: (CallState<BaseEntity>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        // createAdminNoteRequest is a val, so every call sends the same request object.
        MinistryIdApi.createAdminNote(createAdminNoteRequest)
            .enqueue(CreateAdminNoteProviderRequestDataCallback(callback))
    }
}
