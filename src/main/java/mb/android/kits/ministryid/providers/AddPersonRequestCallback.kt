/*
 * Turns the result of an add-person Retrofit call into a CallState and hands it to the supplied
 * function. A transport failure reports the throwable's localized message. A non-2xx reply, or one
 * missing its body or data, reports a fixed message. Otherwise AddPersonResultMapper builds an
 * AddPersonResult, which is wrapped in Success.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.entities.AddPersonResult
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.mappers.AddPersonResultMapper
import mb.android.kits.ministryid.network.response.AddPersonResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddPersonRequestCallback(private val callback: (CallState<AddPersonResult>) -> Unit) : Callback<AddPersonResponse> {
    override fun onFailure(call: Call<AddPersonResponse>, t: Throwable) {
        callback.invoke(
            CallState.Error(
                t.localizedMessage
            )
        )
    }

    override fun onResponse(call: Call<AddPersonResponse>, response: Response<AddPersonResponse>) {
        if (!response.isSuccessful || response.body() == null || response.body()?.data == null) {
            callback.invoke(
                CallState.Error(
                    "Error with data"
                )
            )
            // Returning here stops a reply that has a body but null data from also being mapped
            // and sent as a Success.
            return
        }

        response.body()?.let {
            val dataMapper = AddPersonResultMapper()
            val data = dataMapper.map(it)
            callback.invoke(CallState.Success(data))
        }
    }
}
