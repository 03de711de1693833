/*
 * Converts one groups-API record into a GroupContainer, turning every nullable response field into
 * a non-null default so the entities never hold null. The leaders list is walked twice: once into
 * Leader rows on the group and once into GroupMemberWithRole entries flagged as leaders. Both
 * lists therefore have the same length and order, and an empty leaders list gives two empty lists.
 */
package mb.android.kits.sccrm.groups

import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders
import mb.android.kits.sccrm.checkin.entities.Leader
import mb.android.kits.sccrm.directory.entities.Person
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.providers.DataMapper

/**
 * Implements DataMapper, so callers can hold it as a generic source-to-target mapper.
 */
class GroupToGroupContainerMapper: DataMapper<PeopleGroupsMuxResponse.Data.Groups.DataGroup, GroupContainer> {
    /**
     * Leader rows get fixed zero primaryId and groupCreatorId. Member Persons get only names and
     * uid, with every contact and family field blank or zero. Each one is marked leader = true
     * because the member list is built from source.leaders alone.
     */
    override fun map(source: PeopleGroupsMuxResponse.Data.Groups.DataGroup): GroupContainer {
        // Missing values fall back to an empty string, 0, 0.0 or false. For example, a null gid
        // gives groupId 0 and a null lat gives 0.0, the same as real zero values. A leader with
        // fname "Ann" and a null lname becomes a Leader with lname "" and a Person with lastName
        // "".
        return GroupContainer(
            GroupWithLeaders(
                group = Group(
                    name = source.name ?: "",
                    groupId = source.gid ?: 0,
                    visibleMembership = source.visibleMembership ?: false,
                    visibilityUsers = source.visibilityUsers ?: false,
                    individual = source.individual ?: false,
                    presentAttendanceOnly = source.presentAttendanceOnly ?: 0,
                    selfCheckin = source.selfCheckin ?: false,
                    childCheckin = source.childCheckin ?: false,
                    labelFormat = source.labelFormat ?: 0,
                    description = source.description ?: "",
                    address = source.address ?: "",
                    city = source.city ?: "",
                    state = source.state ?: "",
                    zipcode = source.zipcode ?: "",
                    lat = (source.lat ?: 0.0),
                    lon = (source.lon ?: 0.0),
                    selfAdd = source.selfAdd ?: false,
                    selfRequest = source.selfRequest ?: false,
                    meetingDay = source.meetingDay ?: "",
                    meetingTime = source.meetingTime ?: "",
                    maxSize = source.maxSize ?: 0,
                    active = source.active ?: false,
                    checkinChildLabelCnt = source.checkinChildLabelCnt ?: 0,
                    checkinGuardianLabelCnt = source.checkinGuardianLabelCnt ?: 0,
                    peopleCount = source.peopleCount ?: 0
                ),
                leaders = source.leaders.map { leader ->
                    Leader(
                        primaryId = 0L,
                        groupCreatorId = 0,
                        uid = leader.uid ?: 0,
                        fname = leader.fname ?: "",
                        preferredName = (leader.preferredName ?: ""),
                        lname = leader.lname ?: "",
                        email = leader.email ?: "",
                        secondaryEmail = leader.secondaryEmail ?: ""
                    )
                }.toMutableList()
            ),
             groupMembersWithRoles = source.leaders.map{ leader ->
                GroupMemberWithRole(
                    person = Person(
                        firstName = leader.fname ?: "",
                        lastName = leader.lname ?: "",
                        preferredName = (leader.preferredName ?: ""),
                        userId = leader.uid ?: 0,
                        phoneCell = "", updated = 0, hasPicture = false, fId = 0, relationship = "", address = "",
                        city = "", state = "", zipcode = "", phoneHome = "", checkinNote = ""
                    ),
                    leader = true
                )
            }.toMutableList()
        )
    }
}
