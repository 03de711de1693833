/*
 * Models a response with just a status code and success flag, defaulting to 0 and false.
 */
package mb.android.kits.sccrm.checkin.net.response

data class PeopleForGroupResponse(
    val statusCode: Int = 0,
    val success: Boolean = false
)
