/*
 * Models the reply to a login made with an Auth0 token: a success flag plus a nested user record,
 * every field defaulted so both classes build without arguments.
 */
package mb.android.kits.ministryid.network.response

/**
 * With no payload given, data is a Data holding uid 0, empty strings and both flags false.
 */
data class LoginWithAuth0TokenResponse(
    /**
     * Data Literal.
     */
    val data: Data = Data(),
    /**
     * Success/Failure Flag
     */
    val success: Boolean = false
) {
    /**
     * Nested Data Literal.
     */
    data class Data(
        val fname: String = "",
        val lname: String = "",
        val uid: Int = 0,
        val session_id: String = "",
        val org_name: String = "",
        val isAdmin: Boolean = false,
        val userLinked: Boolean = false
    )
}
