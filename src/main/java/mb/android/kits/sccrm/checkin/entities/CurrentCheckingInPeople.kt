/*
 * Plain data classes for one station's check-in state: its id, name, last access time and a
 * mutable list of entries, each with a note, icon color and groups.
 */
package mb.android.kits.sccrm.checkin.entities

import org.threeten.bp.LocalDateTime

data class CurrentCheckingInPeople(
    val station: CurrentStation
) {
    data class CurrentStation(
        var stationId: Int,
        var stationName: String,
        var lastAccessedTime: LocalDateTime,
        val checkInPeople: MutableList<CheckinPeople>
    ) {
        /**
         * Generated equality spans every constructor field, so two entries sharing a uid but
         * differing in note or groups compare unequal.
         */
        data class CheckinPeople(
            val uid: Int,
            val firstName: String,
            val lastName: String,
            val hasPicture: Boolean,
            var checkinNote: String,
            var iconColor: Int,
            var groups: List<Group>
        )
    }
}
