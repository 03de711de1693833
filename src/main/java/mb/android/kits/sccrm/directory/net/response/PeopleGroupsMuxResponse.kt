/*
 * Data classes that model a combined reply carrying three sections: people, groups and group
 * membership. The outer object and each section carry their own success flag and status code, so
 * one section can report failure while the others carry data. Every property has a default, so
 * each class also gets a no-argument constructor, and a default outer instance holds empty
 * sections and empty lists.
 */
package mb.android.kits.sccrm.directory.net.response

/**
 * A default instance reports success as false and statusCode as 0, and it holds three empty
 * sections.
 */
data class PeopleGroupsMuxResponse(
    val success: Boolean = false,
    val data: Data = Data(),
    val statusCode: Int = 0
) {
    data class Data(
        val people: People = People(),
        val groups: Groups = Groups(),
        val groupMembership: GroupMembership = GroupMembership()
    ) {
        data class People(
            val success: Boolean = false,
            val meta: Meta = Meta(),
            val data: List<DataPeople> = emptyList(),
            val statusCode: Int = 0
        ) {
            /**
             * Two integers that default to zero. A default People section therefore reports zero
             * found, whatever its data list holds.
             */
            data class Meta(
                val numFound: Int = 0,
                val start: Int = 0
            )

            /**
             * The name, relationship, phone and note fields are nullable but default to empty
             * strings. The address, city, state and zipcode fields are non-nullable. deleted is a
             * nullable Boolean that defaults to false.
             */
            data class DataPeople(
                val fname: String? = "",
                val preferredName: String? = "",
                val lname: String? = "",
                val uid: Int = 0,
                val updated: Int = 0,
                val hasPicture: Boolean = false,
                val fid: Int = 0,
                val relationship: String? = "",
                val address: String = "",
                val city: String = "",
                val state: String = "",
                val zipcode: String = "",
                val phoneCell: String? = "",
                val phoneHome: String? = "",
                val checkinNote: String? = "",
                val deleted: Boolean? = false
            )
        }

        data class Groups(
            val success: Boolean = false,
            val data: List<DataGroup> = emptyList(),
            val statusCode: Int = 0
        ) {
            /**
             * Every scalar here is nullable, so callers must handle null for gid, name, lat, lon
             * and the counts. Only leaders is non-nullable, and it defaults to an empty list.
             */
            data class DataGroup(
                val gid: Int? = 0,
                val name: String? = "",
                val individual: Boolean? = false,
                val presentAttendanceOnly: Int? = 0,
                val selfCheckin: Boolean? = false,
                val childCheckin: Boolean? = false,
                val labelFormat: Int? = 0,
                val description: String? = "",
                val address: String? = "",
                val city: String? = "",
                val state: String? = "",
                val zipcode: String? = "",
                val lat: Double? = 0.0,
                val lon: Double? = 0.0,
                val selfAdd: Boolean? = false,
                val selfRequest: Boolean? = false,
                val meetingDay: String? = "",
                val meetingTime: String? = "",
                val maxSize: Int? = 0,
                val active: Boolean? = false,
                val visibleMembership: Boolean? = false,
                val visibilityUsers: Boolean? = false,
                val checkinChildLabelCnt: Int? = 0,
                val checkinGuardianLabelCnt: Int? = 0,
                val peopleCount: Int? = 0,
                val leaders: List<Leader> = emptyList(),
                var distance: Double? = null
            ) {
                data class Leader(
                    val uid: Int? = 0,
                    val fname: String? = "",
                    val preferredName: String? = "",
                    val lname: String? = "",
                    val email: String? = "",
                    val secondaryEmail: String? = ""
                )
            }
        }

        /**
         * data is typed Any?, so this class fixes no shape for it, and it defaults to null.
         */
        data class GroupMembership(
            val success: Boolean = false,
            val data: Any? = null,
            val statusCode: Int = 0
        ) {
            /**
             * Nested type holding two lists of uid entries, and both lists default to empty.
             */
            data class DataItem(
                val updated: List<Updated> = emptyList(),
                val deleted: List<Deleted> = emptyList()
            ) {
                /**
                 * Updated and Deleted have the same shape: each holds one nullable uid that
                 * defaults to 0.
                 */
                data class Updated(
                    val uid: Int? = 0
                )

                data class Deleted(
                    val uid: Int? = 0
                )
            }
        }
    }
}
