/*
 * Looks up a user's contact record by email and cell phone number and reports the outcome through
 * CallState values. requestData emits Loading, enqueues an asynchronous Retrofit call and returns
 * at once. The reply later arrives as Success with the mapped user, or as Error. Email and
 * cellPhoneNumber are mutable, so one instance can serve new lookups.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.signin.net.response.MatchedFoundUserResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MatchedFoundUserProvider(private val connectivityChecker: ConnectivityChecker, var email: String, var cellPhoneNumber: String) : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {

        // When offline, the callback gets a single Error with no Loading before it, and no request
        // is sent.
        if (!connectivityChecker.isConnected()) callback(CallState.Error("Not connected to data"))
        else {
            callback(CallState.Loading)

            SimpleChurchApi.getUserContactInfo(email, cellPhoneNumber).enqueue(object: Callback<MatchedFoundUserResponse> {

                override fun onFailure(call: Call<MatchedFoundUserResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }

                override fun onResponse(call: Call<MatchedFoundUserResponse>, response: Response<MatchedFoundUserResponse>) {
                    // This flag is taken from the status code before the branch, but only the
                    // Error path passes it on, so callers can tell auth failures apart.
                    val isAuth = AuthUtil.isAuthFailure(response.code())
                    if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                        response.body()?.let {
                            val mapper = MatchedFoundUserMapper()
                            val user = mapper.map(it)
                            callback(CallState.Success(user))
                        }
                    } else
                        callback(CallState.Error("Error with data", isAuth))
                }
            })
        }
    }

}
