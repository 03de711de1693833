/*
 * Sends a request that adds people to groups and reports its progress to a callback as CallState
 * values. buildRequestBody makes the multipart form that the constructor takes. requestData posts
 * that form through SimpleChurchApi asynchronously, reporting Loading first and then one Success
 * or Error.
 */
package mb.android.kits.sccrm.groups

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.groups.net.response.PersonActionAddPersonResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PersonActionAddToGroupProvider(private val personActionAddPersonReqest: MultipartBody) : DataProvider {

    override fun requestData(callback: (CallState<*>) -> Unit) {
        // Loading is reported synchronously before the call is queued, so callers see it ahead of
        // any result.
        callback.invoke(CallState.Loading)
        SimpleChurchApi.personActionAddPerson(personActionAddPersonReqest).enqueue(object :
            Callback<PersonActionAddPersonResponse> {
            override fun onFailure(call: Call<PersonActionAddPersonResponse>, t: Throwable) {
                callback.invoke(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<PersonActionAddPersonResponse>,
                response: Response<PersonActionAddPersonResponse>
            ) {
                // The auth-failure flag from the status code travels only with the Error built
                // below; Success ignores it.
                val failure = AuthUtil.isAuthFailure(response.code())
                // Success needs a 2xx code, a body and non-null data, and the whole body, not just
                // its data, is passed on.
                if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    response.body()?.let { data ->
                        callback.invoke(CallState.Success(data))
                    }
                } else {
                    callback.invoke(CallState.Error("Error with data", failure))
                }
            }
        })
    }

    companion object {

        /**
         * Both strings are sent unchanged as form fields named uids and targetGids, so the caller
         * decides how any lists of ids are formatted.
         */
        fun buildRequestBody(uids: String, targetGids: String): MultipartBody {
            return MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                addFormDataPart("uids", uids)
                addFormDataPart("targetGids", targetGids)
            }.build()
        }

    }
}
