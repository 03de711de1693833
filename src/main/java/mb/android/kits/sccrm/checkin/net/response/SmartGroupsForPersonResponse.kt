/*
 * Models a response of suggested groups, each a string gid with a reason, alongside individual
 * gids and a name map.
 */
package mb.android.kits.sccrm.checkin.net.response

data class SmartGroupsForPersonResponse(
    val data: Data = Data(),
    val success: Boolean = false
) {
    data class Data(
        val suggestions: List<Group>? = null,
        val individualGids: List<Int>? = emptyList(),
        val bestMatch: Any? = null,
        val groupNames: Map<String, String>? = emptyMap()
    ) {
        data class Group(
            val gid: String = "",
            val reason: String = ""
        )
    }
}
