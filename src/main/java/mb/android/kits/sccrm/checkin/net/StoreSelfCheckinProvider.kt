/*
 * Sends a self-checkin record to the remote API and reports the outcome as CallState values. After
 * the connectivity check and Loading, newSelfCheckinRequest picks the call: true uses
 * storeSelfCheckin and false uses storeSelfCheckinPut, both with the same request object. Both
 * branches handle responses the same way. They pass the raw BaseResponse to Success when its data
 * is non-null and send an Error with a re-auth flag otherwise. Transport failures report the
 * throwable's message. Each requestData call enqueues a new request.
 */
package mb.android.kits.sccrm.checkin.net

import android.util.Log
import mb.android.kits.sccrm.checkin.net.request.StoreSelfCheckinRequest
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.BaseResponse
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoreSelfCheckinProvider(
    private val connectivityChecker: ConnectivityChecker,
    private val storeSelfCheckinRequest: StoreSelfCheckinRequest,
    private val newSelfCheckinRequest: Boolean
): DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        if(newSelfCheckinRequest) {

            Log.d("StoreSelfCheckin3", storeSelfCheckinRequest.toString())
            SimpleChurchApi.storeSelfCheckin(storeSelfCheckinRequest).enqueue(
                object : Callback<BaseResponse> {
                    override fun onResponse(
                        call: Call<BaseResponse>,
                        response: Response<BaseResponse>
                    ) {
                        val needToReAuth = AuthUtil.isAuthFailure(response.code())
                        // A successful status alone is not enough; a body whose data is null is
                        // reported as an error.
                        if (response.isSuccessful && response.body()?.data != null) {
                            // Success carries the unmapped BaseResponse, and the let always runs
                            // because the check above proved the body non-null.
                            response.body()?.let { response ->
                                callback(CallState.Success(response))
                            }
                        } else {
                            callback(CallState.Error("Error with data", needToReAuth))
                        }
                    }

                    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                        callback(CallState.Error(t.localizedMessage))
                    }
                })
        } else {

            Log.d("StoreSelfCheckin4", storeSelfCheckinRequest.toString())
            SimpleChurchApi.storeSelfCheckinPut(storeSelfCheckinRequest).enqueue(
                object : Callback<BaseResponse> {
                    override fun onResponse(
                        call: Call<BaseResponse>,
                        response: Response<BaseResponse>
                    ) {
                        // Same success test and re-auth flag as the new-request branch.
                        val needToReAuth = AuthUtil.isAuthFailure(response.code())
                        if (response.isSuccessful && response.body()?.data != null) {
                            response.body()?.let { response ->
                                callback(CallState.Success(response))
                            }
                        } else {
                            callback(CallState.Error("Error with data", needToReAuth))
                        }
                    }

                    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                        callback(CallState.Error(t.localizedMessage))
                    }
                })
        }
    }

}
