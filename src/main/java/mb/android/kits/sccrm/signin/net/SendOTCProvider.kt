/*
 * Sends a one-time code request to the server and reports the outcome through CallState values.
 * With a connection it emits Loading, enqueues the call with the current sendOTCRequest, and later
 * delivers either Success with the BaseResponse converted by BaseMapper or Error. Without a
 * connection it emits only Error.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.BaseMapper
import mb.android.kits.sccrm.network.BaseResponse
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.signin.net.request.SendOTCRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendOTCProvider(private val connectivityChecker: ConnectivityChecker, var sendOTCRequest: SendOTCRequest) : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {

        if (!connectivityChecker.isConnected()) callback(CallState.Error("Not connected to data"))
        else {
            callback(CallState.Loading)
            // The request object is sent as it is held at call time. Because the field is mutable,
            // assign a new one before calling again to change what is sent.
            SimpleChurchApi.userSendOTC(sendOTCRequest).enqueue(object : Callback<BaseResponse> {
                // Network failures land here and pass on the throwable's localized message.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }

                // A body (only present on a 2xx reply) produces Success; an error status or an
                // empty body produces Error, so the caller never stays at Loading.
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    response.body()?.let {
                        val mapper = BaseMapper()
                        val entity = mapper.map(it)
                        callback(CallState.Success(entity))
                    } ?: callback(CallState.Error("Error with data"))
                }
            })
        }
    }

}
