/*
 * Lists the states of sending a one-time code: in progress, sent, or failed with a message to
 * show.
 */
package mb.android.kits.ministryid.viewmodels

sealed class ValidateCodeQuestionMinIdViewState{
    object SendingCodeInProgress : ValidateCodeQuestionMinIdViewState()
    object CodeSuccessfullySent : ValidateCodeQuestionMinIdViewState()
    class ShowError(val message: String) : ValidateCodeQuestionMinIdViewState()
}
