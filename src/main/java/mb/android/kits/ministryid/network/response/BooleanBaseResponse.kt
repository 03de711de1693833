package mb.android.kits.ministryid.network.response

/**
 * Specific object for boolean-response based server response.
 */
data class BooleanBaseResponse(
    /**
     * Data literal
     */
    val data: Boolean= false,
    /**
     * Success/Failure Flag
     */
    val success: Boolean = false
)
