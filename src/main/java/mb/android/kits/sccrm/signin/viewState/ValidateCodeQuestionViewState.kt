/*
 * States for sending a code: in progress, sent, or failed with a message to show.
 */
package mb.android.kits.sccrm.signin.viewState

sealed class ValidateCodeQuestionViewState {
    object SendingCodeInProgress : ValidateCodeQuestionViewState()
    object CodeSuccessfullySent : ValidateCodeQuestionViewState()
    class ShowError(val message: String) : ValidateCodeQuestionViewState()
}
