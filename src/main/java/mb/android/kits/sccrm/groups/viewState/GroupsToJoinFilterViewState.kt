package mb.android.kits.sccrm.groups.viewState

/**
 * States of the groups-to-join filter screen; only an error is reported to the view.
 */
sealed class GroupsToJoinFilterViewState {
    /**
     * Unlike OrganizationViewState.ShowError, there is no auth flag here.
     */
    class ShowError(val message: String) : GroupsToJoinFilterViewState()
}
