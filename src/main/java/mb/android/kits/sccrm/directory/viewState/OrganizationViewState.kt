package mb.android.kits.sccrm.directory.viewState

import mb.android.kits.sccrm.signin.entities.Organization

/**
 * States of the organization lookup; ShowError carries the auth flag like the other view states.
 */
sealed class OrganizationViewState {

    /**
     * Carries no data, so one shared instance serves every load.
     */
    object OrganizationCallInProgress : OrganizationViewState()
    class OrganizationCallSuccess(val organization: Organization) : OrganizationViewState()
    /**
     * authFailure defaults to false, so an error built without it never counts as a 401 or 403.
     */
    class ShowError(val message: String, val authFailure: Boolean = false) : OrganizationViewState()

}
