/*
 * States for a sign-up screen: a call in progress, success carrying the added person's result, an
 * error message, and a separate admin-note success.
 */
package mb.android.kits.sccrm.directory.viewState

import mb.android.kits.sccrm.directory.entities.AddPersonResult

sealed class SignUpViewState {

    object SignUpCallInProgress : SignUpViewState()
    class SignUpCallSuccess(val response: AddPersonResult) :
            SignUpViewState()

    class ShowError(val message: String) : SignUpViewState()
    class CreateAdminNoteSuccess : SignUpViewState()

}
