/*
 * Submits one CreateAdminNoteRequest and reports through the callback. When offline it sends an
 * Error at once; otherwise it sends Loading, then a single Success or Error when Retrofit's
 * enqueued call finishes. On success only the server's success flag is kept, wrapped in a
 * BaseEntity whose first argument is an empty string.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.BaseEntity
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.network.SuccessOrFailureOnlyResponse
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.signin.net.request.CreateAdminNoteRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateAdminNoteProvider (
    private val connectivityChecker: ConnectivityChecker,
    val createAdminNoteRequest : CreateAdminNoteRequest
) : DataProvider {

    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        val networkCall = SimpleChurchApi.createAdminNote(
            createAdminNoteRequest
        )
        networkCall.enqueue(object: Callback<SuccessOrFailureOnlyResponse> {
            override fun onFailure(call: Call<SuccessOrFailureOnlyResponse>, t: Throwable) {
                callback(CallState.Error(t.localizedMessage))
            }
            override fun onResponse(call: Call<SuccessOrFailureOnlyResponse>, response: Response<SuccessOrFailureOnlyResponse>) {
                // A non-2xx status and an empty body both produce the same generic message, and
                // the error body is never read.
                if (response.isSuccessful && response.body() != null){
                    val body = response.body()!!
                    // A body with success false still arrives as CallState.Success, so callers
                    // must check the wrapped flag.
                    val result = BaseEntity("", body.success)
                    callback(CallState.Success(result))
                } else {
                    callback(CallState.Error("Error with data"))
                }
            }
        })
    }
}
