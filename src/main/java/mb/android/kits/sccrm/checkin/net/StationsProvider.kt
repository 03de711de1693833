/*
 * Loads the check-in stations from the remote API and reports progress as CallState values,
 * optionally keeping only stations with self-checkin enabled. As in the other providers, it checks
 * connectivity, emits Loading and enqueues the request. On a successful body it maps the result
 * with StationsMapper and then filters it. HTTP errors carry a re-auth flag, and transport
 * failures carry the throwable's message.
 */
package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.entities.Station
import mb.android.kits.sccrm.checkin.net.response.StationsResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StationsProvider (
    private val connectivityChecker: ConnectivityChecker,
    var shouldFilterBySelfCheckinEnabled: Boolean = true,
): DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        SimpleChurchApi.stations()
            .enqueue(object : Callback<StationsResponse> {
                override fun onResponse(
                    call: Call<StationsResponse>,
                    response: Response<StationsResponse>
                ) {
                    val needToReAuth = AuthUtil.isAuthFailure(response.code())
                    if (response.isSuccessful && response.body()?.data != null) {
                        response.body()?.let { stationsResponse ->
                            val mapper = StationsMapper()
                            // The cast works because the mapper builds its list with Kotlin's map,
                            // which returns an ArrayList, and it lets the filter remove entries in
                            // place.
                            val result = mapper.map(stationsResponse) as MutableList<Station>
                            if (shouldFilterBySelfCheckinEnabled) {
                                // For stations whose selfCheckinEnabled flags are true, false,
                                // true, two remain in the Success list.
                                result.removeAll { !it.selfCheckinEnabled }
                            }
                            callback(CallState.Success(result))
                        }
                    } else {
                        callback(CallState.Error("Error with data", needToReAuth))
                    }
                }

                override fun onFailure(call: Call<StationsResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }
            })
    }
}
