/*
 * Holds the add-person result; every field has a default, so omitted values become false, zero or
 * empty strings.
 */
package mb.android.kits.sccrm.directory.net.response

data class AddPersonResponse(
    val success: Boolean = false,
    val statusCode: Int = 0,
    val data: Data = Data()
) {
    data class Data(
        val uid: Int = 0,
        val fname: String = "",
        val lname: String = "",
        val session_id:String="",
        val org_name:String=""
    )
}
