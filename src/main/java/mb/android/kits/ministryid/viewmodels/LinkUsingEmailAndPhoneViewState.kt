/*
 * Lists the states that the email and phone lookup and the password reset flows push to their
 * observers. The two in-progress states are singletons, while the other states are new instances
 * for each emission.
 */
package mb.android.kits.ministryid.viewmodels

import mb.android.kits.ministryid.entities.OtcContactType

sealed class LinkUsingEmailAndPhoneViewState {

    object LoginWithCredentialsInProgress : LinkUsingEmailAndPhoneViewState()
    object MatchedFoundUserInProgress : LinkUsingEmailAndPhoneViewState()

    /**
     * uid is the positive id from the match, and otcContactType is the channel chosen for it.
     */
    class UniqueUserFound(val uid: Int, val otcContactType: OtcContactType) : LinkUsingEmailAndPhoneViewState()
    class UniqueUserNotFound : LinkUsingEmailAndPhoneViewState()

    class ShowError(val message: String) : LinkUsingEmailAndPhoneViewState()
    class ShowPasswordResetError(val message: String) : LinkUsingEmailAndPhoneViewState()

    class ResetPasswordLoading : LinkUsingEmailAndPhoneViewState()
    class ResetPasswordSuccess : LinkUsingEmailAndPhoneViewState()


    
}
