/*
 * Posts a create-family request and reports its progress to a callback as CallState values. An
 * offline check runs first and ends the call with an Error. Otherwise Loading is sent before the
 * request is enqueued. The later Retrofit result becomes an Error on transport failure, a bad
 * status or null data. In every other case it becomes a Success with CreateFamilyMapper's mapping
 * of the body.
 */
package mb.android.kits.sccrm.directory

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.directory.net.request.CreateFamilyRequest
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.signin.net.response.CreateFamilyResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateFamilyProvider(private val connectivityChecker: ConnectivityChecker, var request: CreateFamilyRequest) : DataProvider {

    override  fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            return callback(CallState.Error("Not connected to data"))
        }

        callback(CallState.Loading)

        // enqueue returns at once, so the callback may receive its final state after requestData
        // has already returned.
        SimpleChurchApi.createFamily(request).enqueue(object : Callback<CreateFamilyResponse> {
            override fun onFailure(call: Call<CreateFamilyResponse>, t: Throwable) {
                callback(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(call: Call<CreateFamilyResponse>, response: Response<CreateFamilyResponse>) {
                if (!response.isSuccessful || response.body()?.data == null) {
                    return callback(CallState.Error("Error with data"))
                }

                response.body()?.let {
                    callback(
                        CallState.Success(
                            CreateFamilyMapper().map(
                                it
                            )
                        )
                    )
                }
            }

        })
    }
}
