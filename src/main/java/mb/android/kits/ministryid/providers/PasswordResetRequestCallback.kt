/*
 * Reports the result of a password-reset call to the supplied function as a
 * CallState<BaseResponse>. Transport failures and HTTP or empty replies become an Error. A reply
 * counts as a success only when its body carries non-null data.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PasswordResetRequestCallback(private val callback: (CallState<BaseResponse>) -> Unit) : Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        if (!response.isSuccessful || response.body() == null || response.body()?.data == null) {
            callback.invoke(
                CallState.Error(
                    "Error with data "
                )
            )
            return
        }

        response.body()?.let {
            // No mapper is applied, so callers receive the BaseResponse itself, even though only
            // the presence of data was checked.
            callback.invoke(CallState.Success(it))
        }
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        callback.invoke(
            CallState.Error(
                t.localizedMessage
            )
        )
    }
}
