package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.entities.PermissionsContainer
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.mappers.LoginDataMapper
import mb.android.kits.ministryid.network.response.LoginDataResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Unlike the other callbacks, this one does not check isSuccessful, so success is decided
 * by whether Retrofit produced a body whose data carries a session id.
 */
class LoginWithCredentialsRequestCallback(private val callback: (CallState<PermissionsContainer>) -> Unit) : Callback<LoginDataResponse> {
    override fun onResponse(call: Call<LoginDataResponse>, response: Response<LoginDataResponse>) {
        val loginDataResult = response.body()
        val error = response.errorBody()

        // Retrofit gives a body only for 2xx replies and an error body only otherwise, so normally
        // just one of these two branches fires.
        // Moshi fills a missing "data" with the empty default Data(), so an empty session id
        // marks an incomplete reply.
        if (loginDataResult != null && loginDataResult.data.session_id.isNotEmpty()) {
            val loginDataMapper = LoginDataMapper()
            val data = loginDataMapper.map(loginDataResult)

            callback.invoke(CallState.Success(data))
        } else if (loginDataResult != null) {
            callback.invoke(CallState.Error("Login response contains no data"))
        }

        if (error != null) {
            // string() consumes the error body and can be read only once.
            callback.invoke(CallState.Error(error.string()))
        }
    }

    override fun onFailure(call: Call<LoginDataResponse>, t: Throwable) {
        callback.invoke(CallState.Error(t.localizedMessage))
    }
}
