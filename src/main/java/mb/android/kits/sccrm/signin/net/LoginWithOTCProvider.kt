/*
 * Logs in with a LoginWithOTCRequest using the same flow as the credentials provider. It maps a
 * body only when the status is 2xx and both the body and its data are non-null; every other
 * response, and any transport failure, ends in Error. Unlike the credentials provider, it does not
 * test session_id for emptiness, so a present data object with an empty session_id still maps to
 * Success. request is a var read when requestData runs.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.signin.net.request.LoginWithOTCRequest
import mb.android.kits.sccrm.signin.net.response.LoginDataResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginWithOTCProvider(
    private val connectivityChecker: ConnectivityChecker,
    var request: LoginWithOTCRequest
) : DataProvider {

    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        val networkCall = SimpleChurchApi.loginWithOTC(request)
        networkCall.enqueue(object : Callback<LoginDataResponse> {
            override fun onFailure(call: Call<LoginDataResponse>, t: Throwable) {
                callback(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<LoginDataResponse>,
                response: Response<LoginDataResponse>
            ) {
                if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    val responseData = response.body()

                    // The null check above guarantees this let always runs; the ?. is there only
                    // because body() returns a nullable type.
                    responseData?.let {
                        val myDataMapper = LoginDataMapper()
                        val container = myDataMapper.map(it)

                        callback(CallState.Success(container))
                    }

                } else {
                    callback(CallState.Error("Error with data"))
                }
            }
        })
    }
}
