package mb.android.kits.sccrm.directory.entities

import mb.android.kits.sccrm.directory.net.response.PersonResponseGroup

/**
 * The signed-in (or looked-up) person's record. GetPersonMapper fills it by position, so the
 * constructor order is the mapper's order. Every field has a default, so GetPersonResult() is the
 * empty record that also keys its entry in shared preferences.
 */
data class GetPersonResult(
    val fname: String = "",
    val lname: String = "",
    val preferredName: String = "",
    val phoneCell: String = "",
    val phoneHome: String = "",
    val phoneWork: String = "",
    val mail: String = "",
    val secondaryEmail: String = "",
    val address: String = "",
    val city: String = "",
    val state: String = "",
    val zipcode: String = "",
    val country: String = "",
    val addressStartDate: String = "",
    val addressEndDate: String = "",
    val addressLabel: String = "",
    val address2: String = "",
    val city2: String = "",
    val state2: String = "",
    val zipcode2: String = "",
    val country2: String = "",
    val address2StartDate: String = "",
    val address2EndDate: String = "",
    val address2Label: String = "",
    val canEdit: Boolean = false,
    val canEditPicture: Boolean = false,
    val fid: Int = 0,
    val dateBirth: String = "",
    val hasPicture: Boolean = false,
    val family: List<FamilyMember> = emptyList(),
    val visibility: Visibility = Visibility(),
    val groups: List<PersonResponseGroup> = emptyList()
) {

    /**
     * Plain joining with a space: an empty fname and "Lee" give " Lee", and two empty names give "
     * ".
     */
    val fullName: String get() = "$fname $lname"

    /**
     * Ids of the groups the person is in; a group without a gid is left out.
     */
    val groupIds: List<Int> get() = groups.mapNotNull { it.gid }

    /**
     * One family member of the record. Every field has a default, so a reply may leave any of them
     * out.
     */
    data class FamilyMember(
        val uid: Int = 0,
        val fname: String = "",
        val lname: String = "",
        val relationship: String = "",
        val hasPicture: Boolean = false
    )

    /**
     * The least permission level (1 admin/staff, 3 leader, 7 member, 15 directory; see
     * utils.Visibility) that may see each field. A level the server leaves out shows the field to
     * admins and staff only.
     */
    data class Visibility(
        val phoneCell: Int = 1,
        val phoneHome: Int = 1,
        val phoneWork: Int = 1,
        val mail: Int = 1,
        val secondaryEmail: Int = 1,
        val address: Int = 1,
        val address2: Int = 1,
        val dateBirth: Int = 1,
        val age: Int = 1
    )
}
