/*
 * Builds a self check-in request from the check-in in progress held by CurrentCheckinManager.
 * populateWithSharedPrefsData reads the current station and its people and wraps their details
 * with the station id and the given uid. It returns null when there is no station id or no people.
 * uidToPost decides which uid is sent for each person.
 */
package mb.android.kits.sccrm.checkin.net.request

import android.util.Log
import mb.android.kits.sccrm.checkin.CurrentCheckinManager

data class StoreSelfCheckinRequest(
    var stationId: Int,
    var checkinUid: Int,
    var children: MutableList<CheckInDetails> = mutableListOf(),
    var name: String = ""
) {
    data class CheckInDetails(
        var uid: Int,
        var gids: String,
        var primaryGid: Int,
        var visitor: Boolean,
        var fname: String?,
        var lname: String?,
        var note: String
    )

    companion object {
        fun populateWithSharedPrefsData(loggedInUid: Int): StoreSelfCheckinRequest? {
            val children = mutableListOf<CheckInDetails>()
            val current = CurrentCheckinManager.currentlyCheckingIn
            var stationId = current?.station?.stationId
            var checkinUid = loggedInUid
            if (stationId != null && current?.station?.checkInPeople!!.size > 0) {
                val people = current?.station?.checkInPeople
                Log.d("StoreSelfCheckinRequest", people.toString())
                people?.forEach {
                    // People with no groups are left out, so children can be empty even when
                    // people exist.
                    if (it.groups.size > 0) {
                        // Groups with ids 3 and 7 give "3,7", and the first group's id becomes
                        // primaryGid.
                        val gids = it.groups.joinToString(separator = ",") { it.groupId.toString() }
                        // The visitor flag is taken from the raw uid, before uidToPost turns it
                        // into 0.
                        children.add(
                            CheckInDetails(
                                uidToPost(it.uid),
                                gids,
                                it.groups[0].groupId,
                                it.uid <= 0,
                                it.firstName,
                                it.lastName,
                                it.checkinNote
                            )
                        )
                    }
                }
                val request =
                    StoreSelfCheckinRequest(current.station!!.stationId, checkinUid, children)
                Log.d("StoreSelfCheckin2", request.toString())
                return request
            }

            // Reached when the current check-in has no station id or its people list is empty.
            return null
        }

        // Non-positive uids (visitors) are sent as 0
        fun uidToPost(uid: Int): Int {
            return if (uid > 0) uid else 0
        }
    }
}
