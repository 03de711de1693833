/*
 * Uploads a multipart profile picture for the given uid and reports progress through one callback.
 * requestData sends an Error at once when offline; otherwise it reports Loading, then enqueues
 * saveProfilePicture. A reply with a 2xx status and a body is mapped by SimpleSuccessBaseMapper
 * into Success. Other replies are logged and turned into an Error flagged with whether the status
 * code means an auth failure, and transport failures pass on the throwable's message.
 */
package mb.android.kits.sccrm.directory

import android.util.Log
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.network.SimpleSuccessBaseMapper
import mb.android.kits.sccrm.network.SimpleSuccessBaseResponse
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both request values are mutable and are read only when requestData runs, so replacing them
 * before a call changes what is uploaded.
 */
class ProfilePictureProvider (
        private val connectivityChecker: ConnectivityChecker,
        var profilePictureRequest : MultipartBody,
        var uid : String)
    : DataProvider {

    override fun requestData(callback: (CallState<*>) -> Unit) {
        if(!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }

        callback(CallState.Loading)

        SimpleChurchApi
                .saveProfilePicture(profilePictureRequest, uid)
                .enqueue(object : Callback<SimpleSuccessBaseResponse> {
                    override fun onFailure(call: Call<SimpleSuccessBaseResponse>, t: Throwable) {
                        callback(CallState.Error(t.localizedMessage))
                    }

                    override fun onResponse(call: Call<SimpleSuccessBaseResponse>, response: Response<SimpleSuccessBaseResponse>) {
                        val authFailure = AuthUtil.isAuthFailure(response.code())

                        // Only the status and a non-null body are checked; unlike the person
                        // fetch, no inner data field is required.
                        if(response.isSuccessful && response.body() != null) {
                            response.body()?.let {
                                callback(CallState.Success(SimpleSuccessBaseMapper().map(it)))
                            }
                        } else {
                            Log.e("ProfilePicture", response.errorBody().toString())
                            callback(CallState.Error("Error with data", authFailure))
                        }

                    }

                })
    }
}
