package mb.android.kits.sccrm.groups

import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders

/**
 * Builds the container of a group offered to join from the groups last fetched for joining; a gid
 * that is not among them gives an empty group.
 */
class DataGroupToGroupContainer {
    /**
     * An unknown gid gives a blank Group with empty lists rather than null, so callers need no
     * null check.
     */
    fun mapGroup(gid: Int): GroupContainer {
        val dataGroup = GroupsToJoinRepository.getGroup(gid)
            ?: return GroupContainer(GroupWithLeaders(Group(), mutableListOf()), arrayListOf())
        return GroupToGroupContainerMapper().map(dataGroup)
    }
}
