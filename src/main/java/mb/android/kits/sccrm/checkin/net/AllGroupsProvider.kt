/*
 * Fetches all groups from the shared API and reports progress to a DataProvider callback as
 * CallState values. Each request first checks connectivity, then sends Loading, enqueues the
 * asynchronous Retrofit call, and finally sends one Success or Error. Success carries the list
 * produced by GroupsForPersonMapper. Error carries a message and an auth-failure flag taken from
 * the HTTP status.
 */
package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.net.response.GroupsForPersonResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllGroupsProvider(private val connectivityChecker: ConnectivityChecker) : DataProvider {
    override fun requestData(callback: (state: CallState<*>) -> Unit) {
        // Without a connection the callback gets only an Error and never Loading, so callers
        // cannot assume Loading comes before every Error.
        if (!connectivityChecker.isConnected()) {
            callback.invoke(CallState.Error("Not connected to data"))
            return
        }

        callback.invoke(CallState.Loading)
        SimpleChurchApi.allGroups().enqueue(object : Callback<GroupsForPersonResponse> {
            override fun onFailure(call: Call<GroupsForPersonResponse>, t: Throwable) {
                callback.invoke(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(call: Call<GroupsForPersonResponse>, response: Response<GroupsForPersonResponse>) {
                // This is computed before the success check so the Error branch can pass on
                // whether AuthUtil treats the status code as an auth failure.
                val authFailure = AuthUtil.isAuthFailure(response.code())
                // A 2xx status is not enough on its own: an empty body, or a body whose data field
                // is null, is also reported as an error.
                if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    response.body()?.run {
                        val groups = GroupsForPersonMapper().map(this)
                        callback.invoke(CallState.Success(groups))
                    }
                } else {
                    callback.invoke(CallState.Error("Error with data", authFailure))
                }
            }
        })
    }
}
