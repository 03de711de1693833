/*
 * Holds four required user strings with no defaults, so each must be supplied.
 */
package mb.android.kits.ministryid.network.response

data class ResultResponse(
    val uid: String,
    val mail: String,
    val login: String,
    val phoneCell: String
)
