/*
 * Pairs a group name with its gid; both default to empty or zero.
 */
package mb.android.kits.sccrm.checkin.net.response

data class CheckInFamilyResponseGroup(
        val name: String = "",
        val gid: Int = 0
)
