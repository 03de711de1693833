/*
 * Carries the subject and message of an admin note, both empty by default.
 */
package mb.android.kits.ministryid.network.request

data class CreateAdminNoteRequest(
    var subject: String = "",
    var message: String = ""
)
