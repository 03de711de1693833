package mb.android.kits.ministryid.network.response

/**
 * Every field has a default, so a response missing a key still builds, with success false,
 * statusCode 0 and an empty Data instead of a null.
 */
data class AddPersonResponse(
    /**
     * Success/Failure Flag
     */
    val success: Boolean = false,
    /**
     * Status Code
     */
    val statusCode: Int = 0,
    /**
     * Data Literal.
     */
    val data: Data = AddPersonResponse.Data()
) {
    /**
     * Nested Data Literal.
     */
    data class Data(
        val uid: Int = 0,
        val fname: String = "",
        val lname: String = "",
        /**
         * Session Id
         */
        val session_id: String = "",
        val org_name: String = ""
    )
}
