/*
 * Lists the states the username and password linking flow emits; a successful login normally gives
 * LoginWithCredentialsCodeSuccess followed by one of the AccountsLinked states.
 */
package mb.android.kits.ministryid.viewmodels

import mb.android.kits.ministryid.entities.PermissionsContainer

sealed class LinkUsingUsernameAndPasswordViewState {

    object LoginWithCredentialsInProgress : LinkUsingUsernameAndPasswordViewState()

    class LoginWithCredentialsCodeSuccess : LinkUsingUsernameAndPasswordViewState()

    /**
     * Carries the PermissionsContainer returned by the login whose session was linked.
     */
    class AccountsLinkedSuccess(val perms: PermissionsContainer) : LinkUsingUsernameAndPasswordViewState()

    class AccountsLinkedFailure : LinkUsingUsernameAndPasswordViewState()

    class ShowError(val message: String) : LinkUsingUsernameAndPasswordViewState()
    class ShowPasswordResetError(val message: String) : LinkUsingUsernameAndPasswordViewState()

    class ResetPasswordLoading : LinkUsingUsernameAndPasswordViewState()
    class ResetPasswordSuccess : LinkUsingUsernameAndPasswordViewState()

}
