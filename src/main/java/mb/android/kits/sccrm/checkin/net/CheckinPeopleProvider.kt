/*
 * Submits a check-in for the people described by the supplied CheckinPeopleRequest and returns the
 * resulting checked-in family list. The request object is fixed at construction, so every
 * requestData call sends the same body. The response type and mapper are shared with
 * CheckedInFamilyProvider. Here, however, the mapped list goes only to the callback and
 * CheckedinManager is not updated.
 */
package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.net.request.CheckinPeopleRequest
import mb.android.kits.sccrm.checkin.net.response.CheckedInFamilyResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The provider holds one request body for its whole lifetime, so checking in different people
 * needs a new provider.
 */
class CheckinPeopleProvider(
    private val connectivityChecker: ConnectivityChecker,
    private val checkinPeopleRequest: CheckinPeopleRequest) : DataProvider {
    override fun requestData(callback: (state: CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback.invoke(CallState.Error("Not connected to data"))
            return
        }

        callback.invoke(CallState.Loading)
        SimpleChurchApi.checkinPeople(checkinPeopleRequest).enqueue(object : Callback<CheckedInFamilyResponse> {
            override fun onFailure(call: Call<CheckedInFamilyResponse>, t: Throwable) {
                callback.invoke(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(call: Call<CheckedInFamilyResponse>, response: Response<CheckedInFamilyResponse>) {
                val authFailure = AuthUtil.isAuthFailure(response.code())
                // A non-2xx status, a missing body or null data is reported as one generic Error.
                // Its authFailure flag tells the caller whether AuthUtil counts the status as an
                // auth failure.
                if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    response.body()?.run {
                        val familyList = CheckedInFamilyMapper().map(this)
                        callback.invoke(CallState.Success(familyList))
                    }
                } else {
                    callback.invoke(CallState.Error("Error with data", authFailure))
                }
            }
        })
    }
}
