package mb.android.kits.ministryid.network.response

/**
 * Object for Login Response.
 */
data class LoginDataResponse(
    /**
     * Data literal.
     */
    val data: LoginDataResponse.Data = LoginDataResponse.Data(),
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
        /**
         * Session Id
         */
        val session_id: String = "",
        val org_name: String = "",
        /**
         * Administrator flag.
         */
        val isAdmin: Boolean = false
    )
}
