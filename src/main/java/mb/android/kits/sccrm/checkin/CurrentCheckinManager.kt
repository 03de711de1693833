/*
 * Holds the in-progress check-in session (one station and the people being checked in there) in
 * memory, loads it from ManageCurrentCheckingInPeople, and writes it back after each change.
 * Mutating methods edit currentlyCheckingIn in place, refresh the station's lastAccessedTime, then
 * call saveCurrentCheckingins. reload replaces the in-memory copy with a fresh load, so
 * getCheckingInPeople and both clear methods reflect the stored state. When no session exists,
 * addVisitor changes and saves nothing, while stationSelected creates a new session.
 */
package mb.android.kits.sccrm.checkin

import kotlin.random.Random
import mb.android.kits.sccrm.checkin.entities.CurrentCheckingInPeople
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.entities.Station
import org.threeten.bp.LocalDateTime

object CurrentCheckinManager {
    var checkinActive = false
    var distanceFromSelectedStation: Double? = null

    val selectedStation = Station("", -1)
    internal var currentlyCheckingIn: CurrentCheckingInPeople? = ManageCurrentCheckingInPeople().currentCheckingins

    fun reload() {
        currentlyCheckingIn = ManageCurrentCheckingInPeople().currentCheckingins
    }

    fun getCheckingInPeople(): List<CurrentCheckingInPeople.CurrentStation.CheckinPeople> {
        reload()
        // Falls back to an empty list when there is no stored session or station.
        return currentlyCheckingIn?.station?.checkInPeople ?: arrayListOf()
    }

    fun clearCurrentCheckinginState() {
        ManageCurrentCheckingInPeople().deleteAll()
        reload()
    }

    fun clearCurrentCheckinginGroups() {
        ManageCurrentCheckingInPeople().removeAllGroups(currentlyCheckingIn)
        reload()
    }

    fun stationSelected(stationId: Int, stationName: String) {
        // An existing session keeps its people list and only has its station fields and timestamp
        // overwritten; otherwise a new session starts with an empty people list.
        currentlyCheckingIn?.let {
            currentlyCheckingIn?.station?.stationName = stationName
            currentlyCheckingIn?.station?.stationId = stationId
            currentlyCheckingIn?.station?.lastAccessedTime = LocalDateTime.now()
        } ?: run {
            val station = CurrentCheckingInPeople.CurrentStation(stationId, stationName, LocalDateTime.now(), mutableListOf())
            currentlyCheckingIn = CurrentCheckingInPeople(station)
        }
        ManageCurrentCheckingInPeople().saveCurrentCheckingins(currentlyCheckingIn ?: return)
    }

    fun getStation(): Station? {
        val stationName = currentlyCheckingIn?.station?.stationName ?: ""
        val stationId = currentlyCheckingIn?.station?.stationId ?: -1

        // Null means no station has been selected yet.
        return if (currentlyCheckingIn?.station != null) Station(stationName, stationId)
        else null
    }

    fun getStationId(): Int {
        // -1 is returned when there is no session or station.
        return currentlyCheckingIn?.station?.stationId ?: -1
    }

    fun addVisitor(firstName: String, lastName: String, badgeNote: String) {
        updateLastAccessedTime()
        // Visitors get a random negative uid
        currentlyCheckingIn?.station?.checkInPeople?.add(CurrentCheckingInPeople.CurrentStation.CheckinPeople(
            Random.nextInt(Integer.MIN_VALUE, -1),
            firstName, lastName, false, badgeNote, 0, mutableListOf()
        ))
        // With no session, the add above did nothing and this returns without saving.
        ManageCurrentCheckingInPeople().saveCurrentCheckingins(currentlyCheckingIn ?: return)
    }

    fun saveGroups(uid: Int, groups: List<Group>, badgeNote: String, iconColor: Int?) {
        // Only the first person with this uid is updated; an unknown uid leaves everything
        // unchanged and unsaved.
        val checkinPerson = currentlyCheckingIn?.station?.checkInPeople?.firstOrNull { it.uid == uid }
        if (checkinPerson != null) {
            checkinPerson.groups = groups
            checkinPerson.checkinNote = badgeNote
            // A null iconColor keeps the person's current colour.
            iconColor?.let { checkinPerson.iconColor = it }
            updateLastAccessedTime()
            ManageCurrentCheckingInPeople().saveCurrentCheckingins(currentlyCheckingIn ?: return)
        }
    }

    fun loadGroups(uid: Int): List<Group> {
        // Returns an empty list when the uid is not in the session.
        return currentlyCheckingIn?.station?.checkInPeople?.firstOrNull { it.uid == uid }?.groups ?: listOf()
    }

    fun getBadgeNote(uid: Int): String {
        return currentlyCheckingIn?.station?.checkInPeople?.firstOrNull { it.uid == uid }?.checkinNote ?: ""
    }

    /**
     * Changes memory only; callers persist afterwards.
     */
    private fun updateLastAccessedTime() {
        currentlyCheckingIn?.station?.lastAccessedTime = LocalDateTime.now()
    }
}
