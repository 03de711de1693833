package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.entities.CheckinFamilyMember
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.net.response.CheckinFamilyResponse
import mb.android.kits.sccrm.providers.DataMapper

/**
 * One member per family entry, each with the groups they can be checked into; no icon colour is
 * picked yet (0).
 */
class CheckinFamilyMapper : DataMapper<CheckinFamilyResponse, List<CheckinFamilyMember>> {
    override fun map(source: CheckinFamilyResponse): List<CheckinFamilyMember> {
        // The order of family members and of each member's groups is kept; a member with no groups
        // maps to an empty list.
        return source.data.map {
            CheckinFamilyMember(
                it.fname, it.groups.map { group -> Group(group.name, group.gid) }, it.hasPicture,
                it.lname, it.note, it.preferredName, 0, it.uid
            )
        }
    }
}
