/*
 * Pairs a success flag with a nested Data record of one user's details.
 */
package mb.android.kits.sccrm.signin.net.response

data class LoginDataResponse (
    val data: Data=Data(),
    val success: Boolean=false
) {
    /**
     * Every field defaults, so a bare Data() has uid 0 and isAdmin false.
     */
    data class Data(
        val fname: String= "",
        val lname: String= "",
        val uid: Int=0,
        val session_id: String="",
        val org_name: String="",
        val isAdmin:Boolean=false)
}
