/*
 * Asks the API whether check-in is currently active and reports the answer as a Boolean through
 * CallState. It uses the same sequence as the other providers: connectivity check, Loading, then
 * an asynchronous enqueue. Its error handling differs, though. No auth-failure flag is computed,
 * and a failed HTTP response passes the server's error body text through as the message.
 */
package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.net.response.CheckInActiveResponse
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckInActiveStateProvider(private val connectivityChecker: ConnectivityChecker) : DataProvider {
    override fun requestData(callback: (state: CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback.invoke(CallState.Error("Not connected to data"))
            return
        }

        callback.invoke(CallState.Loading)
        SimpleChurchApi.checkInActive().enqueue(object : Callback<CheckInActiveResponse> {
            override fun onFailure(call: Call<CheckInActiveResponse>, t: Throwable) {
                callback.invoke(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<CheckInActiveResponse>,
                response: Response<CheckInActiveResponse>
            ) {
                // A successful status with a null body falls through the elvis operator to a
                // generic Error.
                if (response.isSuccessful) {
                    response.body()?.run {
                        val state = data.active as Boolean
                        callback.invoke(CallState.Success(state))
                    } ?: callback.invoke(CallState.Error("Error with data"))
                } else {
                    // The raw error body text becomes the Error message, and authFailure stays at
                    // its default of false.
                    response.errorBody()?.apply {
                        callback.invoke(CallState.Error(this.string()))
                    }
                }
            }
        })
    }
}
