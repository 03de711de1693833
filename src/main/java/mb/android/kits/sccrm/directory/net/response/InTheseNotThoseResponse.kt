/*
 * Describes a result holding a list of people and a success flag and status code. mapToPeople
 * converts each entry into PeopleGroupsMuxResponse.Data.People.DataPeople by passing every field
 * under the same name. Because of that, the two record types must keep matching names and
 * nullability. An absent list defaults to empty.
 */
package mb.android.kits.sccrm.directory.net.response

data class InTheseNotThoseResponse(
    val success:Boolean = false,
    val data: List<InTheseNotThosePeople> = listOf(),
    val statusCode: Int = 0
){
    /**
     * Names, relationship, phones, check-in note and deleted are nullable, but the address fields
     * are not. Defaults apply only when a value is omitted, not when null is passed explicitly.
     */
    data class InTheseNotThosePeople(
        val fname: String? = "",
        val preferredName: String? = "",
        val lname: String? = "",
        val uid: Int= 0,
        val updated: Int= 0,
        val hasPicture: Boolean = false,
        val fid: Int = 0,
        val relationship: String? = "",
        val address:String="",
        val city:String="",
        val state:String="",
        val zipcode:String="",
        val phoneCell:String? = "",
        val phoneHome:String? = "",
        val checkinNote: String? = "",
        val deleted: Boolean? = false
    )
    companion object {
        /**
         * Fungsi [mapToPeople] digunakan untuk map hasil response people in these not those ke people.
         * @param [inTheseNotThose] List data response people in these not those yang ingin di map.
         * */
        fun mapToPeople(inTheseNotThose: List<InTheseNotThosePeople>): List<PeopleGroupsMuxResponse.Data.People.DataPeople> {
            // Order and count are preserved: an empty input gives an empty list, and each entry
            // yields exactly one record with all sixteen fields copied unchanged.
            return inTheseNotThose.map {
                PeopleGroupsMuxResponse.Data.People.DataPeople(
                    fname = it.fname,
                    preferredName = it.preferredName,
                    lname = it.lname,
                    uid = it.uid,
                    updated = it.updated,
                    hasPicture = it.hasPicture,
                    fid = it.fid,
                    relationship = it.relationship,
                    address = it.address,
                    city = it.city,
                    state = it.state,
                    zipcode = it.zipcode,
                    phoneCell = it.phoneCell,
                    phoneHome = it.phoneHome,
                    checkinNote = it.checkinNote,
                    deleted = it.deleted
                )
            }
        }
    }
}
