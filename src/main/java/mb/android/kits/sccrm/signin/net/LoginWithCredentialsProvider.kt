/*
 * Logs in with an email and password. Once connected it emits Loading, enqueues the Retrofit call,
 * and maps a usable body through LoginDataMapper into the Success payload. email and password are
 * vars read when requestData runs, so setting them before a later call changes what that call
 * sends.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.signin.net.response.LoginDataResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginWithCredentialsProvider(
    private val connectivityChecker: ConnectivityChecker,
    var email: String,
    var password: String
) : DataProvider {

    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        val networkCall = SimpleChurchApi.loginWithCredentials(email, password)
        networkCall.enqueue(object: Callback<LoginDataResponse> {
            override fun onResponse(call: Call<LoginDataResponse>, response: Response<LoginDataResponse>) {
                val responseData = response.body()

                // A body whose data carries a session id emits Success. Nothing here checks
                // isSuccessful, so a body is mapped whatever the status code; Moshi fills a
                // missing "data" with the empty default, which is reported as an error.
                responseData?.let {
                    if (it.data.session_id.isEmpty()) {
                        callback(CallState.Error("Login response contains no data"))
                    } else {
                        val myDataMapper = LoginDataMapper()
                        val container = myDataMapper.map(it)

                        callback(CallState.Success(container))
                    }
                }

                // Retrofit sets errorBody only on unsuccessful responses, and body() is null on
                // those. For any one response, this block and the one above therefore never both
                // report, and the server's raw error text becomes the message.
                response.errorBody()?.let {
                    // string() reads and consumes the whole stream, so this body cannot be read a
                    // second time.
                    val error = it.string()
                    callback(CallState.Error(error))
                }
            }

            override fun onFailure(call: Call<LoginDataResponse>, t: Throwable) {

                callback(CallState.Error(t.localizedMessage))
            }

        })
    }
}
