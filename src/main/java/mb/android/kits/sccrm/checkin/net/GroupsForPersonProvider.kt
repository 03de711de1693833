/*
 * Fetches one person's check-in groups from the remote API and reports progress to the caller as
 * CallState values. requestData checks connectivity, emits Loading, then starts an asynchronous
 * call. GroupsForPersonMapper turns a successful result into Success. HTTP errors and responses
 * without data become Error, and transport failures become Error with the throwable's message. uid
 * is read at the moment requestData is called, so set it first.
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

class GroupsForPersonProvider(
    private val connectivityChecker: ConnectivityChecker,
    var uid: String = "",
) : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {
        // When offline, the caller gets only an Error, with no Loading and no request.
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        SimpleChurchApi.groupsForCheckinPerson(uid)
            .enqueue(object : Callback<GroupsForPersonResponse> {
                override fun onResponse(
                    call: Call<GroupsForPersonResponse>,
                    response: Response<GroupsForPersonResponse>
                ) {
                    // Computed from the status code of every response so the error branch can tell
                    // the caller to re-authenticate.
                    val needToReAuth = AuthUtil.isAuthFailure(response.code())
                    if (response.isSuccessful && response.body()?.data != null) {
                        response.body()?.let { groupsForPersonResponse ->
                            val mapper = GroupsForPersonMapper()
                            val result = mapper.map(groupsForPersonResponse)
                            callback(CallState.Success(result))
                        }
                    } else {
                        callback(CallState.Error("Error with data", needToReAuth))
                    }
                }

                // Network or conversion failures pass only the message, without the re-auth flag
                // used in the HTTP error branch.
                override fun onFailure(call: Call<GroupsForPersonResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }
            })
    }
}
