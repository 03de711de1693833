/*
 * Retrieves the family available for check-in and maps it with CheckinFamilyMapper into a Success
 * value. Each call checks connectivity, sends Loading and enqueues the Retrofit request. The
 * asynchronous response then produces either Success or an Error whose authFailure flag comes from
 * AuthUtil's reading of the HTTP status code. Unlike CheckedInFamilyProvider, it keeps no state
 * and writes to no shared storage.
 */
package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.net.response.CheckinFamilyResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckinFamilyProvider(private val connectivityChecker: ConnectivityChecker) : DataProvider {
    override fun requestData(callback: (state: CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback.invoke(CallState.Error("Not connected to data"))
            return
        }

        callback.invoke(CallState.Loading)
        SimpleChurchApi.checkInFamily().enqueue(object : Callback<CheckinFamilyResponse> {
            override fun onFailure(call: Call<CheckinFamilyResponse>, t: Throwable) {
                callback.invoke(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(call: Call<CheckinFamilyResponse>, response: Response<CheckinFamilyResponse>) {
                val authFailure = AuthUtil.isAuthFailure(response.code())
                // Status, body and data are all checked, and failing any one of them gives the
                // same generic message. Callers tell these cases apart only through the
                // authFailure flag taken from the status code.
                if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    response.body()?.run {
                        val checkinFamilyList = CheckinFamilyMapper().map(this)
                        callback.invoke(CallState.Success(checkinFamilyList))
                    }
                } else {
                    callback.invoke(CallState.Error("Error with data", authFailure))
                }
            }
        })
    }
}
