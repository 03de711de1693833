/*
 * Wraps a list of family members with a status code and success flag; all default to empty, zero
 * or false.
 */
package mb.android.kits.sccrm.checkin.net.response

data class CheckinFamilyResponse(
        val data: List<CheckInFamilyResponseData> = emptyList(),
        val statusCode: Int = 0,
        val success: Boolean = false
)
