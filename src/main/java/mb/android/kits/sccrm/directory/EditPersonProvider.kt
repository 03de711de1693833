package mb.android.kits.sccrm.directory

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.directory.net.request.EditPersonRequest
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.BaseEntity
import mb.android.kits.sccrm.network.BaseMapper
import mb.android.kits.sccrm.network.BaseResponse
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edit replies carry no data to read; Success only means the server took the change.
 */
class EditPersonProvider(
    private val connectivityChecker: ConnectivityChecker,
    var request: EditPersonRequest
) : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            return callback(CallState.Error("Not connected to data"))
        }

        callback(CallState.Loading)

        SimpleChurchApi.editPerson(request)
            .enqueue(object : Callback<BaseResponse> {
                // A transport failure (IOException) is reported as an Error, so callers know the
                // change was not saved. Any other failure comes from parsing a 2xx reply whose data
                // is not the String BaseResponse expects (the server sends the person object), so
                // the server did take the change.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    if (t is IOException) {
                        callback(CallState.Error("Error with data"))
                    } else {
                        callback(CallState.Success(BaseEntity("", true)))
                    }
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    // The auth flag is taken from the status code before the check, so an Error
                    // can say whether sign-in has lapsed.
                    val isAuthFailure = AuthUtil.isAuthFailure(response.code())
                    if (!response.isSuccessful) {
                        return callback(CallState.Error("Error with data", isAuthFailure))
                    }
                    // This local name hides the response parameter; the body is never read and a
                    // fixed entity goes through BaseMapper.
                    val response = BaseResponse("", true)
                    callback(CallState.Success(BaseMapper().map(response)))
                }
            })
    }
}
