/*
 * Holds a subject and a message, each defaulting to an empty string.
 */
package mb.android.kits.sccrm.signin.net.request

data class CreateAdminNoteRequest (
    var subject:String="",
    var message:String=""
)
