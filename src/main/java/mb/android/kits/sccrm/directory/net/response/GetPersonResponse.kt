/*
 * Describes the JSON reply of a person lookup as Kotlin data classes for Moshi. A reply that lacks
 * some properties still gives a complete object, with those properties set to empty strings, zero,
 * false or empty lists.
 */
package mb.android.kits.sccrm.directory.net.response

import mb.android.kits.sccrm.directory.entities.GetPersonResult

/**
 * Reply of api/people/{uid}. Every field has a default; visibility may be left out, and
 * GetPersonMapper then puts in GetPersonResult.Visibility().
 */
data class GetPersonResponse(
    val success: Boolean = false,
    val data: Data = Data()
) {
    /**
     * Lists the same fields as GetPersonResult in the same order and reuses its FamilyMember and
     * Visibility types, so the mapper can copy them straight across. Unlike GetPersonResult,
     * visibility is nullable here, which lets a reply that omits it be told apart from one that
     * sends the default levels.
     */
    data class Data(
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
        val family: List<GetPersonResult.FamilyMember> = emptyList(),
        val visibility: GetPersonResult.Visibility? = null,
        val groups: List<PersonResponseGroup> = emptyList()
    )
}
