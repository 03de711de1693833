/*
 * Represents a check-in active-status request as in progress, a success carrying the active flag,
 * or an error message.
 */
package mb.android.kits.sccrm.checkin.viewStates

sealed class CheckInActiveViewState {
    object CheckInActiveInProgress: CheckInActiveViewState()
    class CheckInActiveSuccess(val active: Boolean): CheckInActiveViewState()
    class CheckInActiveError(val message: String): CheckInActiveViewState()
}
