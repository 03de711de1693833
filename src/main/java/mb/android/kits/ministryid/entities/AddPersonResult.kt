/*
 * Holds one person record; every field defaults to zero or an empty string.
 */
package mb.android.kits.ministryid.entities

data class AddPersonResult (
        val uid: Int = 0,
        val fname: String = "",
        val lname: String = "",
        val session_id: String = "",
        val org_name: String = "")
