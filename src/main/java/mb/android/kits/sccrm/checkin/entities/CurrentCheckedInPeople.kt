/*
 * Models a current check-in lookup as a tree. Each successful check-in records its station, time
 * and group badge code, and each station lists the people checked in there with their badge codes
 * and image URLs.
 */
package mb.android.kits.sccrm.checkin.entities

import org.threeten.bp.LocalDateTime

data class CurrentCheckedInPeople(
        val successfulCheckins: List<CurrentCheckin>
) {
    data class CurrentCheckin(
        val station: CheckinStation,
        val checkInTime: LocalDateTime,
        val groupBadgeCode: String
    ) {
        data class CheckinStation (
                val stationId: Int,
                val stationName: String,
                val checkInPeople: List<CheckedInPerson>
        ) {
            data class CheckedInPerson(
                    val uid: Int,
                    val firstName: String,
                    val lastName: String,
                    val badgeCode: String,
                    val imageUrl: String
            )
        }
    }
}
