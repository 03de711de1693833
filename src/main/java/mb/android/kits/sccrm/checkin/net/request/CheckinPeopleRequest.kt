/*
 * Request body for checking people in at a station, with each child's uid, group ids, primary
 * group and note.
 */
package mb.android.kits.sccrm.checkin.net.request

data class CheckinPeopleRequest(
    var children: MutableList<CheckInDetails> = mutableListOf(),
    var stationId: Long = 0
) {
    data class CheckInDetails(
        var uid: Long,
        var gids: MutableList<Long> = mutableListOf(),
        var primaryGid: Long,
        var note: String
    )
}
