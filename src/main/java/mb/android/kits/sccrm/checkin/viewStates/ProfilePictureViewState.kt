package mb.android.kits.sccrm.checkin.viewStates

/**
 * States of the profile picture upload that follows adding a person.
 */
sealed class ProfilePictureViewState {
    object ProfilePictureInProgress: ProfilePictureViewState()
    /**
     * A class, not an object, so each instance is distinct and compares by identity.
     */
    class SaveProfilePictureSuccess: ProfilePictureViewState()
    class ShowError(val message: String, val authFailure: Boolean = false) : ProfilePictureViewState()
}
