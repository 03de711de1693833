/*
 * Fetches the groups available to join and reports progress through one callback as CallState
 * values. A connectivity check runs first; when offline, only an Error is sent and no request is
 * made. Otherwise Loading is sent, then the request is enqueued asynchronously and exactly one
 * Success or Error follows when it completes.
 */
package mb.android.kits.sccrm.groups

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupsToJoinProvider(private val connectivityChecker: ConnectivityChecker) : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }

        callback(CallState.Loading)
        SimpleChurchApi.getGroupsToJoin().enqueue(object : Callback<PeopleGroupsMuxResponse.Data.Groups> {
            override fun onFailure(call: Call<PeopleGroupsMuxResponse.Data.Groups>, t: Throwable) {
                callback(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<PeopleGroupsMuxResponse.Data.Groups>,
                response: Response<PeopleGroupsMuxResponse.Data.Groups>,
            ) {
                // Computed before the success check so the error branch can tell auth failures
                // from other errors.
                val isUnauthorized = AuthUtil.isAuthFailure(response.code())
                // A successful status alone is not enough: a missing body or null data also goes
                // to the error branch.
                if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    response.body()?.let {
                        callback(CallState.Success(it.data))
                    }
                } else {
                    callback(CallState.Error("Error with data", isUnauthorized))
                }
            }
        })

    }
}
