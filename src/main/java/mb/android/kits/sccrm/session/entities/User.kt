/*
 * Immutable user record whose fields all have defaults; getFullName joins first and last name with
 * one space.
 */
package mb.android.kits.sccrm.session.entities

data class User(
        val fname: String = "",
        val lname: String = "",
        val loggedIn: Boolean = false,
        val org_name: String = "",
        val session_id: String = "",
        val uid: Int = 0,
        val isAdmin: Boolean = false
) {
    fun getFullName() : String {
        return "$fname $lname"
    }
}
