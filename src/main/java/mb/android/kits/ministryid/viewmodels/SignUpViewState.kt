/*
 * Lists what the sign-up screen can be told: progress, add-person and admin-note success, error
 * text, account-linking outcome, and organization data loaded.
 */
package mb.android.kits.ministryid.viewmodels

import mb.android.kits.ministryid.entities.AddPersonResult

sealed class SignUpViewState {
    object SignUpCallInProgress : SignUpViewState()
    class SignUpCallSuccess(val response: AddPersonResult) : SignUpViewState()
    class ShowError(val message: String) : SignUpViewState()
    class CreateAdminNoteSuccess() : SignUpViewState()
    class AccountsLinkedSuccess(val perms: AddPersonResult) : SignUpViewState()
    class AccountsLinkedFailure(val message: String) : SignUpViewState()
    class GetOrgDataSuccess() : SignUpViewState()
}
