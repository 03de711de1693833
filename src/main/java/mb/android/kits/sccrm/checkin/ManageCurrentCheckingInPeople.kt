package mb.android.kits.sccrm.checkin

import mb.android.kits.sccrm.checkin.entities.CurrentCheckingInPeople
import mb.android.kits.sccrm.utils.SharedPreferencesUtil.Companion.clearFromSharedPreferences
import mb.android.kits.sccrm.utils.SharedPreferencesUtil.Companion.getFromSharedPreferences
import mb.android.kits.sccrm.utils.SharedPreferencesUtil.Companion.saveToSharedPreferencesCommit
import mb.android.kits.sccrm.utils.SharedPreferencesUtil.Companion.sharedPreferences
import org.threeten.bp.LocalDateTime

/**
 * Keeps the in-progress check-in (station and the people being checked in) in shared
 * preferences, so it survives a restart.
 */
class ManageCurrentCheckingInPeople {

    /**
     * The stored check-in, or null when none is stored or it was deleted.
     */
    val currentCheckingins: CurrentCheckingInPeople?
        get() = getFromSharedPreferences(sharedPreferences, emptyCheckingins())

    /**
     * Replaces whatever check-in is stored with this one.
     */
    fun saveCurrentCheckingins(currentCheckingInPeople: CurrentCheckingInPeople) {
        saveToSharedPreferencesCommit(currentCheckingInPeople)
    }

    fun deleteAll() {
        clearFromSharedPreferences(emptyCheckingins())
    }

    /**
     * Keeps the station and the people but empties every person's groups, then stores it.
     */
    fun removeAllGroups(currentCheckingInPeople: CurrentCheckingInPeople?) {
        // A null check-in is ignored and nothing is stored.
        currentCheckingInPeople ?: return
        // Mutates the given object in place, so the caller's copy loses its groups as well as the
        // stored one.
        currentCheckingInPeople.station.checkInPeople.forEach { it.groups = mutableListOf() }
        saveCurrentCheckingins(currentCheckingInPeople)
    }

    /**
     * A new placeholder on each call: station id -1, empty name, LocalDateTime.MIN and no people.
     */
    private fun emptyCheckingins() =
        CurrentCheckingInPeople(CurrentCheckingInPeople.CurrentStation(-1, "", LocalDateTime.MIN, mutableListOf()))
}
