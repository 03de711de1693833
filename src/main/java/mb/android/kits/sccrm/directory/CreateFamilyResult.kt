/*
 * Ids and labels for a newly created family, each defaulting to zero or empty.
 */
package mb.android.kits.sccrm.directory

data class CreateFamilyResult (
    val fid: Int = 0,
    val primaryUid: Int = 0,
    val familyLabel: String = "",
    val familyGreeting: String = ""
)
