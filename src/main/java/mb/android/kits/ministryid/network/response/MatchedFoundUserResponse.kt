/*
 * Models a network response carrying a success flag and nested match details, where every field
 * defaults to empty, false or zero.
 */
package mb.android.kits.ministryid.network.response

data class MatchedFoundUserResponse(
    val data: Data = Data(),
    val success: Boolean = false
) {

    data class Data(
        val matchType: String = "",
        val hasLoggedIn: Boolean = false,
        val uid: Int = 0,
        val results: List<ResultResponse> = emptyList()
    )
}
