/*
 * Asks SimpleChurchApi for the groups one person can check into at one station and reports
 * progress to the caller through CallState values. requestData first checks connectivity, then
 * sends Loading, enqueues the Retrofit call, and finally sends either Success with a list of Group
 * or Error. uid and stationId are mutable and read only when the request is built, so they must be
 * set before requestData is called. In the resulting list the best-match group comes first,
 * followed by the individual gids, with names looked up by gid string in the groupNames map.
 */
package mb.android.kits.sccrm.checkin

import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.net.response.SmartGroupsForPersonResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SmartGroupsForPersonProvider(private val connectivityChecker: ConnectivityChecker,
                                   var uid: String = "",
                                   var stationId: String = "") : DataProvider {

    override fun requestData(callback: (CallState<*>) -> Unit) {
        // When offline, Error is sent without a preceding Loading and no call is made.
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }

        callback(CallState.Loading)

        SimpleChurchApi
            .smartGroupsForPersonCheckin(stationId, uid)
            .enqueue(object : Callback<SmartGroupsForPersonResponse> {
                override fun onFailure(call: Call<SmartGroupsForPersonResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }

                override fun onResponse(call: Call<SmartGroupsForPersonResponse>,
                                        response: Response<SmartGroupsForPersonResponse>) {

                    // Only used by the error branch, to flag responses that failed authentication.
                    val authFailure = AuthUtil.isAuthFailure(response.code())

                    if (response.isSuccessful && response.body() != null) {
                        response.body()?.let {
                            val groupsNames = it.data.groupNames

                            // If bestMatch is not a Data.Group, there is no best match and
                            // bestGroupGid stays -1.
                            val bestMatch = it.data.bestMatch as? SmartGroupsForPersonResponse.Data.Group
                            val bestGroupGid = bestMatch?.gid?.toInt() ?: -1

                            var bestGroup: Group? = null
                            if (bestMatch != null) {
                                // The best group is added only if its gid has a name; for example,
                                // gid 7 with groupNames {"7": "Kids"} puts Group("Kids", 7, ...)
                                // first.
                                groupsNames?.get("$bestGroupGid")?.let {
                                    bestGroup = Group(it, bestGroupGid, false, false, false)
                                }
                            }

                            val theGroups = mutableListOf<Group>()
                            if (bestGroup != null) {
                                theGroups.add(bestGroup!!)
                            }

                            it.data.individualGids?.let { individualGids ->
                                for (i in individualGids) {
                                    // Skips the best gid so it is not listed twice; if that gid
                                    // had no name, it is left out entirely.
                                    if (i == bestGroupGid) {
                                        continue
                                    }
                                    // Gids missing from groupNames get an empty name.
                                    val name = groupsNames?.get("$i") ?: ""
                                    theGroups.add(Group(name, i, false, false, false))
                                }
                            }

                            callback(CallState.Success(theGroups))
                        }
                    } else {
                        callback(CallState.Error("Error with data: ${response.errorBody()}", authFailure))
                    }
                }
            })
    }
}
