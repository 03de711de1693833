/*
 * Loads the currently checked-in family members and keeps a local copy in CheckedinManager in line
 * with each server response. After the connectivity check and Loading state, the response is
 * mapped with CheckedInFamilyMapper. On success the list is stored before Success is sent. On any
 * non-success response the stored members are cleared before Error is sent. A transport failure
 * reaching onFailure sends Error but leaves the stored members unchanged.
 */
package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.CheckedinManager
import mb.android.kits.sccrm.checkin.entities.StoredCheckedInFamilyMembers
import mb.android.kits.sccrm.checkin.net.response.CheckedInFamilyResponse
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckedInFamilyProvider(private val connectivityChecker: ConnectivityChecker) : DataProvider {
    override fun requestData(callback: (state: CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback.invoke(CallState.Error("Not connected to data"))
            return
        }

        callback.invoke(CallState.Loading)
        SimpleChurchApi.checkedInFamily().enqueue(object : Callback<CheckedInFamilyResponse> {
            override fun onFailure(call: Call<CheckedInFamilyResponse>, t: Throwable) {
                callback.invoke(CallState.Error(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<CheckedInFamilyResponse>,
                response: Response<CheckedInFamilyResponse>
            ) {
                val authFailure: Boolean = AuthUtil.isAuthFailure(response.code())
                if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    response.body()?.run {
                        val familyList = CheckedInFamilyMapper().map(this)
                        // Storing comes before the callback, so code reacting to Success already
                        // finds the new list in CheckedinManager.
                        CheckedinManager.storeCheckedInUsers(StoredCheckedInFamilyMembers(familyList))
                        callback.invoke(CallState.Success(familyList))
                    }
                } else {
                    // A bad status, an empty body or null data all clear the stored list, so after
                    // such a response CheckedinManager holds no checked-in members.
                    CheckedinManager.clearCheckedInUsers()
                    callback.invoke(CallState.Error("Error with data", authFailure))
                }
            }
        })
    }
}
