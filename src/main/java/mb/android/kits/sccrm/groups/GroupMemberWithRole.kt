/*
 * A person plus whether they lead the group.
 */
package mb.android.kits.sccrm.groups

import mb.android.kits.sccrm.directory.entities.Person

data class GroupMemberWithRole (
    val person: Person,
    val leader: Boolean
)
