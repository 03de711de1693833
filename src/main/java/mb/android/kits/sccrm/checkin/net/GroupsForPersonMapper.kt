/*
 * Turns each group entry into a Group of name and gid, keeping the server's order; no entries
 * gives an empty list.
 */
package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.net.response.GroupsForPersonResponse
import mb.android.kits.sccrm.providers.DataMapper

class GroupsForPersonMapper : DataMapper<GroupsForPersonResponse, List<Group>> {
    override fun map(source: GroupsForPersonResponse): List<Group> {
        return source.data.map { Group(it.name, it.gid) }
    }
}
