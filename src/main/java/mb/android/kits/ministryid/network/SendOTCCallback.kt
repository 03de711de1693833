/*
 * Adapts a Retrofit callback for a code-sending request into one lambda that receives a CallState.
 * Success is reported only when the HTTP call succeeded, the body has data and the mapped entity
 * reports success; everything else becomes an Error.
 */
package mb.android.kits.ministryid.network

import mb.android.kits.ministryid.network.mappers.BaseMapper
import mb.android.kits.ministryid.network.response.BaseResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendOTCCallback(
    private val callback: (CallState<BaseEntity>) -> Unit
) : Callback<BaseResponse> {

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        // Network or conversion failures pass the throwable's localized message on as the error
        // text.
        callback.invoke(CallState.Error(t.localizedMessage))
    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        if (response.isSuccessful && response.body()?.data != null) {
            response.body()?.let {
                val entity = BaseMapper().map(it)
                if (entity.success) {
                    callback.invoke(CallState.Success(entity))
                    return
                }
            }
        }
        // This line is reached for a failed status, a missing body or data, or an entity whose
        // success is false, so callers get the same message in every one of those cases.
        callback.invoke(CallState.Error("Error sending code"))
    }
}
