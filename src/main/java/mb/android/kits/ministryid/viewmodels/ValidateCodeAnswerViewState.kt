/*
 * Enumerates the outcomes a code-entry screen renders: login progress and success, account linking
 * that either carries a PermissionsContainer or fails, errors with a message, and the progress,
 * success and error of resending the code.
 */
package mb.android.kits.ministryid.viewmodels

import mb.android.kits.ministryid.entities.PermissionsContainer

sealed class ValidateCodeAnswerViewState{
    object LoginWithCodeInProgress : ValidateCodeAnswerViewState()
    class LoginWithCodeSuccess() : ValidateCodeAnswerViewState()
    class AccountsLinkedSuccess(val perms : PermissionsContainer) : ValidateCodeAnswerViewState()
    class AccountsLinkedFailure() : ValidateCodeAnswerViewState()
    class ShowError(val message: String) : ValidateCodeAnswerViewState()
    object ResendCodeProgress : ValidateCodeAnswerViewState()
    class ResendCodeSuccess() : ValidateCodeAnswerViewState()
    class ResendCodeError(val message: String) : ValidateCodeAnswerViewState()
}
