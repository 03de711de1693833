/*
 * States for signing in with credentials and for resetting a password; only the two error states
 * carry data, a message to show.
 */
package mb.android.kits.sccrm.signin.viewState

sealed class LoginWithCredentialsViewState {
    /**
     * Single shared instance, unlike the other states.
     */
    object LoginWithCredentialsInProgress : LoginWithCredentialsViewState()
    class LoginWithCredentialsCodeSuccess : LoginWithCredentialsViewState()
    class ShowError(val message: String) : LoginWithCredentialsViewState()
    class ShowPasswordResetError(val message: String) : LoginWithCredentialsViewState()
    class ResetPasswordLoading : LoginWithCredentialsViewState()
    class ResetPasswordSuccess : LoginWithCredentialsViewState()
    class MetaDataAndOrgDataCompleted : LoginWithCredentialsViewState()
}
