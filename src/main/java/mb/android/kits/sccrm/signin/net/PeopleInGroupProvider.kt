/*
 * Loads the people who belong to one group, identified by gid, and reports them through CallState
 * values. requestData checks connectivity, emits Loading and enqueues the request. PersonMapper
 * turns the reply body into the people passed with Success. gid is mutable, so the same instance
 * can load another group.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.net.response.PeopleForGroupResponse
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PeopleInGroupProvider(private val connectivityChecker: ConnectivityChecker, var gid: String = "") : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) callback(CallState.Error("Not connected to data"))
        else {
            callback(CallState.Loading)
            SimpleChurchApi.peopleForGroup(gid).enqueue(object: Callback<PeopleForGroupResponse> {

                override fun onFailure(call: Call<PeopleForGroupResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }

                override fun onResponse(call: Call<PeopleForGroupResponse>, response: Response<PeopleForGroupResponse>) {
                    // Unlike the other providers here, this check covers only the status and the
                    // body; the body's data field is not required before mapping.
                    if (response.isSuccessful && response.body() != null)
                        response.body()?.let {
                            val mapper = PersonMapper()
                            val people = mapper.map(it)
                            callback(CallState.Success(people))
                        }
                    else callback(CallState.Error("Error with data"))
                }
            })
        }
    }
}
