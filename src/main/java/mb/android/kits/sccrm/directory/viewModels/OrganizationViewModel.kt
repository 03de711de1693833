/*
 * Requests the details of the organization through an OrganizationProvider built with the injected
 * connectivity checker, and exposes organization view state to observers as read-only LiveData.
 */
package mb.android.kits.sccrm.directory.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import mb.android.kits.sccrm.SimpleChurchApplication
import mb.android.kits.sccrm.directory.viewState.OrganizationViewState
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.signin.net.OrganizationProvider

/**
 * A ViewModel to provide the detail of the organization that is using the app
 */

class OrganizationViewModel : ViewModel() {
    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    private val mutableLiveData = MutableLiveData<OrganizationViewState>()
    val viewState: LiveData<OrganizationViewState> get() = mutableLiveData

    init {
        SimpleChurchApplication.netComponent.inject(this)
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this must stay below the
     * init block; above it, connectivityChecker would be read before injection and throw.
     */
    private val provider = OrganizationProvider(connectivityChecker)

    fun getOrgDetails() {
        provider.requestData { }
    }
}
