/*
 * Loads one person by uid from the server and reports through a callback as CallState values. When
 * offline it sends an Error; otherwise it sends Loading and then a final Error or Success. Success
 * carries the body mapped by GetPersonMapper.
 */
package mb.android.kits.sccrm.directory

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.directory.net.response.GetPersonResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPersonByUidProvider(
    private val connectivityChecker: ConnectivityChecker,
    private val uid: Long
) : DataProvider {

    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            return callback(CallState.Error("Not connected to data"))
        }

        callback(CallState.Loading)

        SimpleChurchApi.reloadUserInfo()
        SimpleChurchApi.getPersonByUid(uid).enqueue(object : Callback<GetPersonResponse> {

            override fun onFailure(call: Call<GetPersonResponse>, t: Throwable) {
                callback(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<GetPersonResponse>,
                response: Response<GetPersonResponse>
            ) {
                // This flag is taken from the status code before the success check, so even a
                // failed reply reports whether it was an auth failure. Transport failures in
                // onFailure pass no such flag.
                val isAuthFailure = AuthUtil.isAuthFailure(response.code())

                if (!response.isSuccessful || response.body()?.data == null) {
                    callback(CallState.Error("Error with data", isAuthFailure))
                    return
                }

                response.body()?.let {
                    callback(CallState.Success(GetPersonMapper().map(it)))
                }
            }
        })
    }
}
