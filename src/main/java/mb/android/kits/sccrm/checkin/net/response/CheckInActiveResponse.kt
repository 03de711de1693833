/*
 * Wraps a check-in active flag; data has no default, so callers must pass it.
 */
package mb.android.kits.sccrm.checkin.net.response

data class CheckInActiveResponse(
        val data: Data,
        val success: Boolean = false
) {
    data class Data(
            val active: Boolean = false
    )
}
