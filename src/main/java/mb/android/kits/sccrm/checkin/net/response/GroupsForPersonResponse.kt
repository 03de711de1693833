/*
 * Models a response listing groups, each a numeric gid with a name, plus status and success.
 */
package mb.android.kits.sccrm.checkin.net.response

data class GroupsForPersonResponse(
    val data: List<Data> = emptyList(),
    val statusCode: Int = 0,
    val success: Boolean = false
) {
    data class Data(
        val gid: Int = 0,
        val name: String = ""
    )
}
