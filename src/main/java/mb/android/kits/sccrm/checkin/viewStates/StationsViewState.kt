/*
 * Lists the UI states of station selection: loading, stations returned, an error with an optional
 * auth-failure flag, and moves to the stations, QR-code or badge screen.
 */
package mb.android.kits.sccrm.checkin.viewStates

import mb.android.kits.sccrm.checkin.entities.Station

sealed class StationsViewState {
    object StationsRetrieveInProgress: StationsViewState()
    class StationsReturned(val stations: List<Station>): StationsViewState()
    class ShowError(val message: String, val authFailure: Boolean=false) : StationsViewState()
    class ContinueToStations(): StationsViewState()
    class LoadQRCodeScreen(): StationsViewState()
    class LoadBadgeScreen(): StationsViewState()
}
