/*
 * States for validating an entered code and resending it; login and resend each move through
 * progress, success and error, and the errors carry a message.
 */
package mb.android.kits.sccrm.signin.viewState

sealed class ValidateCodeAnswerViewState {
    object LoginWithCodeInProgress : ValidateCodeAnswerViewState()
    class LoginWithCodeSuccess: ValidateCodeAnswerViewState()
    class ShowError(val message: String): ValidateCodeAnswerViewState()
    object ResendCodeProgress: ValidateCodeAnswerViewState()
    class ResendCodeSuccess: ValidateCodeAnswerViewState()
    class ResendCodeError(val message: String): ValidateCodeAnswerViewState()
}
