package mb.android.kits.sccrm.groups.viewState

import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse

/**
 * States of the groups-to-join list; a success carries the groups after the current filters.
 */
sealed class GroupsToJoinViewState {
    object GroupsToJoinCallInProgress : GroupsToJoinViewState()
    class GroupsToJoinCallSuccess(val groups: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>) : GroupsToJoinViewState()
    /**
     * No auth flag, so a 401 or 403 shows here only as a plain message.
     */
    class ShowError(val message: String) : GroupsToJoinViewState()
}
