package mb.android.kits.ministryid.network

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.network.request.SendOTCRequest

/**
 * Asks the server to send a one-time code by email or SMS; the request is read when requestData
 * runs.
 */
class SendOTCProvider(
    private val connectivityChecker: ConnectivityChecker,
    var sendOTCRequest: SendOTCRequest
) {
    /**
     * sendOTCRequest is read here, so a request assigned after construction is the one sent.
     * Offline gives only an Error, no Loading.
     */
    fun requestData(callback: (CallState<BaseEntity>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        MinistryIdApi.userSendOTC(sendOTCRequest).enqueue(SendOTCCallback(callback))
    }
}
