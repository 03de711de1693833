package mb.android.kits.sccrm.checkin.viewStates

import mb.android.kits.sccrm.checkin.entities.Group

/**
 * States of the three group lists of check-in (the person's, smart and all groups).
 */
sealed class GroupsCheckInViewState {
    object GroupRetrieveInProgress: GroupsCheckInViewState()
    /**
     * One state carries any of the three lists, so it does not say which list it holds.
     */
    class GroupsReturned(val groups: List<Group>): GroupsCheckInViewState()
    class ShowError(val message: String, val authFailure: Boolean = false) : GroupsCheckInViewState()
}
