/*
 * Maps each entry of the response's data list, in order, to one CheckedInFamilyMember with a
 * single Group built from its group name and gid; an empty list maps to an empty list.
 */
package mb.android.kits.sccrm.checkin.net

import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.net.response.CheckedInFamilyResponse
import mb.android.kits.sccrm.providers.DataMapper

class CheckedInFamilyMapper : DataMapper<CheckedInFamilyResponse, List<CheckedInFamilyMember>> {
    override fun map(source: CheckedInFamilyResponse): List<CheckedInFamilyMember> {
        return source.data.map {
            CheckedInFamilyMember(it.fname, Group(it.group.name, it.group.gid), it.lname, it.code, it.uid)
        }
    }
}
