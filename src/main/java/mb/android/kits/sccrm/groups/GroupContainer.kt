/*
 * Pairs a group with a mutable list of its people and their leader flags.
 */
package mb.android.kits.sccrm.groups

import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders

data class GroupContainer(
    val group: GroupWithLeaders, // base group
    val groupMembersWithRoles: MutableList<GroupMemberWithRole>,
)
