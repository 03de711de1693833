/*
 * Sends one add-person request and reports on it through a callback as CallState values. With no
 * connection, the callback gets an Error and no request is sent. Otherwise it gets Loading first.
 * When the enqueued Retrofit call completes, it then gets either an Error or a Success holding the
 * reply mapped by AddPersonResultMapper.
 */
package mb.android.kits.sccrm.directory

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.directory.net.request.AddPersonRequest
import mb.android.kits.sccrm.directory.net.response.AddPersonResponse
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddPersonProvider(
    private val connectivityChecker: ConnectivityChecker,
    var request: AddPersonRequest
) : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            return callback(CallState.Error("Not connected to data"))
        }

        callback(CallState.Loading)

        SimpleChurchApi.addPerson(request)
            .enqueue(object : Callback<AddPersonResponse> {
                override fun onFailure(call: Call<AddPersonResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<AddPersonResponse>,
                    response: Response<AddPersonResponse>
                ) {
                    // A successful status with a missing body or null data is still an Error, so
                    // the mapper only ever sees a body that has data.
                    if (!response.isSuccessful || response.body()?.data == null) {
                        return callback(CallState.Error("Error with data"))
                    }

                    response.body()?.let {
                        callback(CallState.Success(AddPersonResultMapper().map(it)))
                    }
                }
            })
    }
}
