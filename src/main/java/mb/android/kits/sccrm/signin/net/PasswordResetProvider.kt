/*
 * Asks the server to start a password reset for one email address and reports the outcome through
 * CallState values. After a connectivity check it emits Loading and enqueues the request. The raw
 * BaseResponse is handed back unmapped as Success when the status is 2xx and the body carries
 * data; anything else becomes Error.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.BaseResponse
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PasswordResetProvider(private val connectivityChecker: ConnectivityChecker, var email: String) : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {

        if (!connectivityChecker.isConnected()) callback(CallState.Error("Not connected to data"))
        else {
            callback(CallState.Loading)
            SimpleChurchApi.passwordReset(email).enqueue(object : Callback<BaseResponse> {

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                        response.body()?.let {
                            callback(CallState.Success(it))
                        }
                    } else callback(CallState.Error("Error with data "))
                }

                // Transport failures such as timeouts arrive here instead of in onResponse.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }
            })
        }
    }
}
