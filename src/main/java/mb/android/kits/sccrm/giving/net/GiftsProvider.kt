/*
 * Fetches the gift list asynchronously and reports to one callback: Loading first, then one Error
 * or Success from Retrofit's failure or response path.
 */
package mb.android.kits.sccrm.giving.net

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.giving.net.response.GivingResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiftsProvider : DataProvider {

    override fun requestData(callback: (CallState<*>) -> Unit) {
        // Sent before the request is queued, so callers see Loading before any result.
        callback(CallState.Loading)

        SimpleChurchApi.getGifts().enqueue(object : Callback<GivingResponse> {
            override fun onFailure(call: Call<GivingResponse>, t: Throwable) {
                // A network or conversion failure has no response code, so no auth flag is passed.
                callback(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(call: Call<GivingResponse>, response: Response<GivingResponse>) {
                val authFailure = AuthUtil.isAuthFailure(response.code())
                // A successful status alone is not enough: a missing body or null data list also
                // yields an error, with authFailure still taken from the status code.
                if (!response.isSuccessful || response.body() == null || response.body()?.data == null) {
                    callback(CallState.Error("Error with data", authFailure))
                } else {
                    callback(CallState.Success(response.body()!!))
                }
            }
        })
    }
}
