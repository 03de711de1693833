/*
 * Lists the UI states of the family check-in screen: loading family members, showing them, an
 * error, a self check-in post in progress or succeeded with its response, and add-person button
 * visibility.
 */
package mb.android.kits.sccrm.checkin.viewStates

import mb.android.kits.sccrm.checkin.entities.CheckinFamilyMember
import mb.android.kits.sccrm.network.BaseResponse

sealed class CheckinFamilyViewState {
    object CheckinFamilyInRetrieveInProgress: CheckinFamilyViewState()
    class CheckinFamilyShowFamily(val checkinFamilyMembers: List<CheckinFamilyMember>): CheckinFamilyViewState()
    class ShowError(val message: String, val authFailure: Boolean=false) : CheckinFamilyViewState()
    class LaunchStationSelection(val currentlySelectedStationId: Int)
    class StoreSelfCheckinPostInProgress: CheckinFamilyViewState()
    class StoreSelfCheckinSuccessful(val baseResponse: BaseResponse): CheckinFamilyViewState()
    class AddPersonButtonVisibility(): CheckinFamilyViewState()
}
