package mb.android.kits.sccrm.network

/**
 * API Response Object.
 *
 * @param data Primary data payload of API operation
 * @param success Flag to switch between operation success/failure
 */
data class BaseResponse(
    /**
     * Primary data payload of API operation.
     */
    val data: String? = "",
    /**
     * Success/Failure Flag
     */
    val success: Boolean = false
)
