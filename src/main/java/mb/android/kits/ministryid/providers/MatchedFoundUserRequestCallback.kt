/*
 * Turns the result of a matched-user lookup into a CallState<MatchedFoundUser> for the supplied
 * function. Its flow matches the other request callbacks. The difference is that an error from an
 * HTTP reply also carries a flag saying whether AuthUtil judges its status code to be an auth
 * failure. Callers can use that flag to treat rejected credentials apart from other errors.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.entities.MatchedFoundUser
import mb.android.kits.ministryid.network.AuthUtil
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.mappers.MatchedFoundUserMapper
import mb.android.kits.ministryid.network.response.MatchedFoundUserResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MatchedFoundUserRequestCallback(private val callback: (CallState<MatchedFoundUser>) -> Unit) : Callback<MatchedFoundUserResponse> {
    override fun onFailure(call: Call<MatchedFoundUserResponse>, t: Throwable) {
        callback.invoke(
            CallState.Error(
                t.localizedMessage
            )
        )
    }

    override fun onResponse(call: Call<MatchedFoundUserResponse>, response: Response<MatchedFoundUserResponse>) {
        // The flag is computed before the checks so that the error result below can carry it. A
        // transport failure has no status code, so onFailure builds its Error without the flag.
        val isUnauthorized = AuthUtil.isAuthFailure(response.code())

        if (!response.isSuccessful || response.body() == null || response.body()?.data == null) {
            callback.invoke(
                CallState.Error(
                    "Error with data",
                    isUnauthorized
                )
            )
            return
        }

        response.body()?.let {
            val dataMapper = MatchedFoundUserMapper()
            val data = dataMapper.map(it)
            callback.invoke(CallState.Success(data))
        }
    }
}
