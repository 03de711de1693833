package mb.android.kits.sccrm.network

/**
 * The response contract for request calls that only report success or failure
 * without any other response fields
 *
 * @param success A boolean field to indicate a success or fail response from server
 */
data class SuccessOrFailureOnlyResponse(
    val success: Boolean = false
)
