/*
 * Result of adding a person; every property has a default, so it can be built with no arguments.
 */
package mb.android.kits.sccrm.directory.entities

data class AddPersonResult(
        val uid: Int =  0,
        val fname: String = "",
        val lname: String = "",
        val session_id: String = "",
        val org_name: String = ""
)
