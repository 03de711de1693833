/*
 * Stores the checked-in family members in shared preferences and decides when the badge screen may
 * be shown. Clearing saves an empty list through the same commit as storing. badgeScreenAvailable
 * needs a non-empty stored list and every group of the current check-in matched by the given
 * members; only then does it delete the QR code data and images and the current check-in groups.
 */
package mb.android.kits.sccrm.checkin

import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember
import mb.android.kits.sccrm.checkin.entities.StoredCheckedInFamilyMembers
import mb.android.kits.sccrm.service.QrCodeService
import mb.android.kits.sccrm.utils.SharedPreferencesUtil.Companion.getFromSharedPreferences
import mb.android.kits.sccrm.utils.SharedPreferencesUtil.Companion.sharedPreferences
import mb.android.kits.sccrm.utils.SharedPreferencesUtil.Companion.saveToSharedPreferencesCommit

object CheckedinManager {

    fun clearCheckedInUsers() {
        storeCheckedInUsers(StoredCheckedInFamilyMembers(emptyList()))
    }

    fun storeCheckedInUsers(storedCheckedInFamilyMembers: StoredCheckedInFamilyMembers) {
        saveToSharedPreferencesCommit(storedCheckedInFamilyMembers)
    }

    fun hasSuccessfulCheckedInPeople(): Boolean {
        // A missing stored list and an empty one both give false.
        return getStoredCheckins()?.let {
            if (it.checkins.isNotEmpty()) {
                true
            } else {
                false
            }
        } ?: false
    }

    fun getStoredCheckins(): StoredCheckedInFamilyMembers? {
        return getFromSharedPreferences(sharedPreferences, StoredCheckedInFamilyMembers(emptyList()))
    }

    fun badgeScreenAvailable(myCheckInFamilyMembers: List<CheckedInFamilyMember>): Boolean {
        getStoredCheckins()?.let { storedCheckinUsers ->
            if (storedCheckinUsers.checkins.isNotEmpty()) {
                if (CheckedinManager.allCurrentlyCheckingInMembersAreCheckedIn(myCheckInFamilyMembers)) {
                    // Clearing happens only on this true path, so a false result leaves the QR
                    // data and the current check-in in place.
                    clearQRCodeResources()
                    clearCurrentlyCheckingIn()
                    return true
                }
            }
        }
        return false
    } 

    fun allCurrentlyCheckingInMembersAreCheckedIn(myCheckInFamilyMembers: List<CheckedInFamilyMember>): Boolean {
        // Reloaded first so the match runs on the saved check-in state.
        CurrentCheckinManager.reload()
        // With no station or no people to check in, nothing is pending and the result is true.
        if (CurrentCheckinManager.currentlyCheckingIn?.station != null
                && CurrentCheckinManager.currentlyCheckingIn?.station?.checkInPeople != null
                && CurrentCheckinManager.currentlyCheckingIn?.station?.checkInPeople!!.isNotEmpty()) {
            val checkedInFamilyMembers = CurrentCheckinManager.currentlyCheckingIn?.station?.checkInPeople!!
            myCheckInFamilyMembers.forEach { familyMember ->
                checkedInFamilyMembers.find {
                    // Members match by uid, or by first and last name when the given member's uid
                    // is 0. The matched person's groups lose that member's group, changing the
                    // objects held by CurrentCheckinManager. For example, a person in groups 3 and
                    // 5, matched by two members in groups 3 and 5, ends with no groups.
                    familyMember.uid == it.uid || ((familyMember.uid == 0) && familyMember.firstName == it.firstName && familyMember.lastName == it.lastName)
                }?.let { it.groups = it.groups.filterNot { group -> group.groupId == familyMember.group.groupId } }
            }
            // Anyone still holding a group means part of the check-in is unmatched.
            val groupsNotYetCheckedIn = checkedInFamilyMembers.count { it.groups.isNotEmpty() }
            if (groupsNotYetCheckedIn != 0) return false
        }
        return true
    }

    private fun clearQRCodeResources() {
        with (QrCodeService()) {
            clearCodeSharedPrefs()
            deleteAnyPreexistingImages()
        }
    }

    private fun clearCurrentlyCheckingIn() {
        CurrentCheckinManager.clearCurrentCheckinginGroups()
    }
}
