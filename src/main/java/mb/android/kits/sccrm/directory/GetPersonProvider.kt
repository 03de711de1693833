/*
 * Fetches the current user's person record and reports it through one callback. requestData sends
 * an Error at once when offline; otherwise it reports Loading, reloads user info on the API
 * object, then enqueues getPerson. A good reply is mapped with GetPersonMapper, passed on as
 * Success and also written to shared preferences. Any other reply becomes an Error that carries
 * whether the status code counts as an auth failure.
 */
package mb.android.kits.sccrm.directory

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.directory.net.response.GetPersonResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.utils.SharedPreferencesUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPersonProvider(private val connectivityChecker: ConnectivityChecker) : DataProvider {

    override fun requestData(callback: (CallState<*>) -> Unit) {
        if(!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }

        callback(CallState.Loading)

        SimpleChurchApi.reloadUserInfo()
        SimpleChurchApi
                .getPerson()
                .enqueue(object : Callback<GetPersonResponse> {
                    override fun onFailure(call: Call<GetPersonResponse>, t: Throwable) {
                        callback(CallState.Error(t.localizedMessage))
                    }

                    override fun onResponse(call: Call<GetPersonResponse>, response: Response<GetPersonResponse>) {
                        val authFailure = AuthUtil.isAuthFailure(response.code())
                        // A 2xx reply whose body has a null data field is still treated as an
                        // error here.
                        if(response.isSuccessful && response.body() != null && response.body()?.data != null) {
                            response.body()?.let {
                                val mapper = GetPersonMapper()
                                callback(CallState.Success(mapper.map(it)))
                                // Saving happens after the callback runs, so the listener sees
                                // Success before preferences are updated.
                                SharedPreferencesUtil.saveToSharedPreferences(mapper.map(it))
                            }
                        } else {
                            callback(CallState.Error("Error with data", authFailure))
                        }
                    }

                })
    }
}
