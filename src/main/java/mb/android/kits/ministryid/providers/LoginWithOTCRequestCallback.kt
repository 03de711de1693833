/*
 * Turns the result of a one-time-code login call into a CallState<PermissionsContainer> for the
 * supplied function. It judges a reply by isSuccessful and a null body or data, not by the session
 * id as the credentials callback does. Good bodies go through LoginDataMapper into a Success.
 * Every other case yields one Error.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.mappers.LoginDataMapper
import mb.android.kits.ministryid.network.response.LoginDataResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginWithOTCRequestCallback(private val callback: (CallState<PermissionsContainer>) -> Unit) : Callback<LoginDataResponse> {
    override fun onFailure(call: Call<LoginDataResponse>, t: Throwable) {
        callback.invoke(
            CallState.Error(
                t.localizedMessage
            )
        )
    }

    override fun onResponse(call: Call<LoginDataResponse>, response: Response<LoginDataResponse>) {
        // Retrofit fills body() only for 2xx replies, so this one test covers both HTTP errors and
        // empty payloads.
        if (!response.isSuccessful || response.body() == null || response.body()?.data == null) {
            callback.invoke(
                CallState.Error(
                    "Error with data"
                )
            )
            return
        }

        response.body()?.let {
            val dataMapper = LoginDataMapper()
            val data = dataMapper.map(it)
            callback.invoke(CallState.Success(data))
        }
    }
}
