/*
 * Fetches the organization record, maps it, optionally stores it in shared preferences and copies
 * its directory id and enabled flag into the persisted Settings before reporting Success. The
 * callback gets Error when offline, when the call fails, or when the reply lacks a 2xx status, a
 * body or its data. Otherwise Loading is followed by Success with the mapped organization.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.providers.DataProvider
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.signin.net.response.OrganizationResponse
import mb.android.kits.sccrm.utils.SharedPreferencesUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrganizationProvider(private val connectivityChecker: ConnectivityChecker, var saveToPrefs: Boolean = true) : DataProvider {
    override fun requestData(callback: (CallState<*>) -> Unit) {
        if (!connectivityChecker.isConnected()) callback(CallState.Error("Not connected to data"))
        else {
            callback(CallState.Loading)

            SimpleChurchApi.getOrganization().enqueue(object: Callback<OrganizationResponse> {

                override fun onFailure(call: Call<OrganizationResponse>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }

                override fun onResponse(call: Call<OrganizationResponse>, response: Response<OrganizationResponse>) {
                    if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                        response.body()?.let {
                            val mapper = OrganizationMapper()
                            val org = mapper.map(it)
                            // Only the preferences copy depends on saveToPrefs; the Settings
                            // update below runs either way.
                            if (saveToPrefs)
                                SharedPreferencesUtil.saveToSharedPreferences(org)

                            // Settings are loaded, changed and saved before the callback runs, so
                            // code reacting to Success already reads the new directory values.
                            val settings = Settings.load(SimpleChurchApplication.application)
                            settings.directoryID = org.directory.gid
                            settings.directoryEnabled = org.directory.enabled
                            settings.save(SimpleChurchApplication.application)

                            callback(CallState.Success(org))
                        }
                    } else
                        callback(CallState.Error("Error with data"))
                }
            })
        }
    }

}
