/*
 * Lists checked-in members, each with a code, names, uid and a single group, alongside a status
 * code and success flag.
 */
package mb.android.kits.sccrm.checkin.net.response

data class CheckedInFamilyResponse(
        val data: List<Data> = emptyList(),
        val statusCode: Int = 0,
        val success: Boolean = false
) {
    /**
     * The group field defaults to an empty Group, so it is never null.
     */
    data class Data(
            val code: String = "",
            val fname: String = "",
            val group: Group = Group(),
            val lname: String = "",
            val uid: Int = 0
    ) {
        data class Group(
                val gid: Int = 0,
                val name: String = ""
        )
    }
}
