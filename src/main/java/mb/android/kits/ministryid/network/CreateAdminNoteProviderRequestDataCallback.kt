/*
 * Adapts a Retrofit callback into a CallState listener. Transport failures and unsuccessful or
 * empty responses become Error, and a successful body becomes Success.
 */
package mb.android.kits.ministryid.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateAdminNoteProviderRequestDataCallback(
    private val callback: (CallState<BaseEntity>) -> Unit
) : Callback<SuccessOrFailureOnlyResponse> {
    override fun onFailure(call: Call<SuccessOrFailureOnlyResponse>, t: Throwable) {
        // localizedMessage may be null, hence the toString fallback.
        callback(CallState.Error(t.localizedMessage ?: t.toString()))
    }

    override fun onResponse(
        call: Call<SuccessOrFailureOnlyResponse>,
        response: Response<SuccessOrFailureOnlyResponse>
    ) {
        if (response.isSuccessful && response.body() != null)
            // Only the body's success flag is kept; data is set to an empty string, so callers get
            // no payload from this call.
            callback(CallState.Success(BaseEntity(data = "",
                success = response.body()!!.success)))
        else callback(CallState.Error("Error with data"))
    }

}
