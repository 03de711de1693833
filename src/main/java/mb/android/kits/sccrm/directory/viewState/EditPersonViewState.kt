/*
 * Closed set of states for a person-edit screen, covering three flows: loading a person, saving
 * edits and saving a profile picture, with picture failures reported through their own error
 * state.
 */
package mb.android.kits.sccrm.directory.viewState

import mb.android.kits.sccrm.directory.entities.GetPersonResult

sealed class EditPersonViewState {

    object GetPersonCallInProgress : EditPersonViewState()
    class GetPersonCallSuccess(val getPersonResult: GetPersonResult) :
            EditPersonViewState()

    class EditPersonCallInProgress : EditPersonViewState()
    class EditPersonCallSuccess : EditPersonViewState()
    /**
     * authFailure defaults to false, so a caller must pass it explicitly to flag an authentication
     * failure.
     */
    class ShowError(val message: String, val authFailure: Boolean = false) : EditPersonViewState()

    object ProfilePictureInProgress: EditPersonViewState()
    class SaveProfilePictureSuccess : EditPersonViewState()
    class ShowImageError(val message: String, val authFailure: Boolean = false) : EditPersonViewState()

}
