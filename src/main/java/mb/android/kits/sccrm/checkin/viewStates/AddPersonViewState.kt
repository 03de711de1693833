package mb.android.kits.sccrm.checkin.viewStates

import mb.android.kits.sccrm.directory.entities.AddPersonResult

/**
 * States of adding a person from check-in: in progress, the added person, or an error.
 */
sealed class AddPersonViewState {
    object AddPersonInProgress: AddPersonViewState()
    class AddPersonSuccess(val results: AddPersonResult): AddPersonViewState()
    /**
     * authFailure stays false unless the caller passes true explicitly.
     */
    class ShowError(val message: String, val authFailure: Boolean = false) : AddPersonViewState()
}
