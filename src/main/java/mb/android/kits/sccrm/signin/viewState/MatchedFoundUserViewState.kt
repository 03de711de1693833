/*
 * States of a search for one matching user; a unique match carries its uid and OtcContactType, and
 * an error carries a message.
 */
package mb.android.kits.sccrm.signin.viewState

import mb.android.kits.sccrm.signin.entities.OtcContactType

sealed class MatchedFoundUserViewState {
    object MatchedFoundUserInProgress: MatchedFoundUserViewState()
    class UniqueUserFound(val uid: Int, val otcContactType: OtcContactType): MatchedFoundUserViewState()
    class UniqueUserNotFound: MatchedFoundUserViewState()
    class ShowError(val message: String): MatchedFoundUserViewState()
}
