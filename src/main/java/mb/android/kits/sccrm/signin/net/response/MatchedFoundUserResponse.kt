/*
 * Pairs a success flag with a nested Data record holding matchType, hasLoggedIn, a uid and a list
 * of ResultResponse entries.
 */
package mb.android.kits.sccrm.signin.net.response

data class MatchedFoundUserResponse (
    val data: Data=Data(),
    val success: Boolean=false
) {
    data class Data(
        val matchType: String="",
        val hasLoggedIn: Boolean=false,
        val uid:Int=0,
        val results:List<ResultResponse>  = emptyList()
    )
}
