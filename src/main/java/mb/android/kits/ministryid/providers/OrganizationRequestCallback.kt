/*
 * Turns the result of an organization request into a CallState<Organization> for the supplied
 * function. A transport failure reports the throwable's localized message. A non-2xx reply, or one
 * lacking a body or data, reports a fixed message. Otherwise OrganizationMapper converts the body
 * into the Organization that is wrapped in Success.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.entities.Organization
import mb.android.kits.ministryid.network.CallState
import mb.android.kits.ministryid.network.mappers.OrganizationMapper
import mb.android.kits.ministryid.network.response.OrganizationResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrganizationRequestCallback(private val callback: (CallState<Organization>) -> Unit) : Callback<OrganizationResponse> {
    override fun onFailure(call: Call<OrganizationResponse>, t: Throwable) {
        callback.invoke(
            CallState.Error(
                t.localizedMessage
            )
        )
    }

    override fun onResponse(call: Call<OrganizationResponse>, response: Response<OrganizationResponse>) {
        if (!response.isSuccessful || response.body() == null || response.body()?.data == null) {
            callback.invoke(
                CallState.Error(
                    "Error with data"
                )
            )
            return
        }

        // This runs only for the non-null body that passed the check above, and it creates a new
        // mapper for each reply.
        response.body()?.let {
            val dataMapper = OrganizationMapper()
            val data = dataMapper.map(it)
            callback.invoke(CallState.Success(data))
        }
    }
}
