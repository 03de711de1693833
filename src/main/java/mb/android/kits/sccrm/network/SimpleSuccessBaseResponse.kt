package mb.android.kits.sccrm.network

/**
 * Reply of the upload calls (profile picture), which report only whether the server took it.
 *
 * @param success Flag to switch between operation success/failure
 */
data class SimpleSuccessBaseResponse(
    val success: Boolean = false
)
