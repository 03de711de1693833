/*
 * One group paired with a single member-and-role entry.
 */
package mb.android.kits.sccrm.groups

import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders

data class GroupItem (
    val group: GroupWithLeaders,
    val groupMemberWithRoles: GroupMemberWithRole
)
