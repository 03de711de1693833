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

/**
 * Sends the OTC request and maps the reply with BaseMapper into a Success state.
 */
class SendOTCProvider(private val connectivityChecker: ConnectivityChecker, var sendOTCRequest: SendOTCRequest) : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {

        if (!connectivityChecker.isConnected()) callback(CallState.Error("Not connected to data"))
        else {
            callback(CallState.Loading)
            // The request object is read when requestData runs, so changing sendOTCRequest affects
            // later calls only.
            SimpleChurchApi.userSendOTC(sendOTCRequest).enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }

                // Only a non-null body produces a callback; the HTTP status is never checked, so
                // an error status with a body is reported as Success.
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    // A null body sends nothing at all, leaving the caller at Loading.
                    response.body()?.let {
                        val mapper = BaseMapper()
                        val entity = mapper.map(it)
                        callback(CallState.Success(entity))
                    }
                }
            })
        }
    }

}
