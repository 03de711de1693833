/*
 * Takes no input, so each requestData call fetches the organization settings again; offline it
 * yields only an Error, otherwise Loading and then the outcome from the enqueued callback object.
 */
package mb.android.kits.ministryid.providers

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.di.ConnectivityChecker
import mb.android.kits.ministryid.entities.Organization
import mb.android.kits.ministryid.network.CallState

/**
 * Fetches the church's organization settings (self registration, directory, white label).
 */
class OrganizationProvider(private val connectivityChecker: ConnectivityChecker) {
    fun requestData(callback: (CallState<Organization>) -> Unit) {
        if (!connectivityChecker.isConnected()) {
            callback(CallState.Error("Not connected to data"))
            return
        }
        callback(CallState.Loading)
        MinistryIdApi.getOrganization().enqueue(OrganizationRequestCallback(callback))
    }
}
