/*
 * Wraps a success flag around a nested Data record describing one family.
 */
package mb.android.kits.sccrm.signin.net.response

data class CreateFamilyResponse (
    val success:Boolean=false,
    val data:Data=Data()
) {
    /**
     * Every field defaults, so a bare Data() has fid 0 and empty label and greeting.
     */
    data class Data(
        val fid:Int=0,
        val primaryUid:Int=0,
        val familyLabel:String="",
        val familyGreeting:String=""
    )
}
