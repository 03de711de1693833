/*
 * Holds one group record from a directory response and lets Android pass it between components
 * through a Parcel. writeToParcel writes every property in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two lists must stay in
 * lockstep. Nullable numbers and booleans carry an int presence flag before their value, while
 * strings rely on Parcel's own null handling.
 */
package mb.android.kits.sccrm.directory.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property except presentAttendanceOnly has a default, so presentAttendanceOnly must always
 * be passed. Defaults only fill omitted arguments; the parcel path passes every argument, so a
 * null that was written comes back as null, not as the default.
 */
data class PersonResponseGroup(
        val gid: Int? = 0,
        val name: String? = "",
        val individual: Boolean? = false,
        val presentAttendanceOnly: Int?,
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
        val joinDate: String? = "",
        val inactiveDate: String? = "",
        val mgActive: Boolean? = false
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    // Nullable values are written as a presence flag (1/0) followed by the value
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.run {
            // For gid = 5 this writes 1 then 5; for gid = null it writes a single 0 and nothing
            // more, so the reader must skip the value read whenever the flag is 0.
            gid?.let { n ->
                writeInt(1)
                writeInt(n)
            } ?: writeInt(0)
            // Strings get no flag because writeString records null itself and readString returns
            // null for it.
            writeString(name)
            individual?.let { bool ->
                writeInt(1)
                // A false value still writes the flag 1, then 0, so it stays distinct from null.
                // The reader treats any nonzero stored int as true.
                writeInt(if (bool) 1 else 0)
            } ?: writeInt(0)
            presentAttendanceOnly?.let { n ->
                writeInt(1)
                writeInt(n)
            } ?: writeInt(0)
            selfCheckin?.let { bool ->
                writeInt(1)
                writeInt(if (bool) 1 else 0)
            } ?: writeInt(0)
            childCheckin?.let { bool ->
                writeInt(1)
                writeInt(if (bool) 1 else 0)
            } ?: writeInt(0)
            labelFormat?.let { n ->
                writeInt(1)
                writeInt(n)
            } ?: writeInt(0)
            writeString(description)
            writeString(address)
            writeString(city)
            writeString(state)
            writeString(zipcode)
            // Coordinates are written with writeDouble after an int flag. The reader must call
            // readDouble at the same position, because a width mismatch would shift every later
            // field.
            lat?.let { n ->
                writeInt(1)
                writeDouble(n)
            } ?: writeInt(0)
            lon?.let { n ->
                writeInt(1)
                writeDouble(n)
            } ?: writeInt(0)
            selfAdd?.let { bool ->
                writeInt(1)
                writeInt(if (bool) 1 else 0)
            } ?: writeInt(0)
            selfRequest?.let { bool ->
                writeInt(1)
                writeInt(if (bool) 1 else 0)
            } ?: writeInt(0)
            writeString(meetingDay)
            writeString(meetingTime)
            maxSize?.let { n ->
                writeInt(1)
                writeInt(n)
            } ?: writeInt(0)
            active?.let { bool ->
                writeInt(1)
                writeInt(if (bool) 1 else 0)
            } ?: writeInt(0)
            visibleMembership?.let { bool ->
                writeInt(1)
                writeInt(if (bool) 1 else 0)
            } ?: writeInt(0)
            visibilityUsers?.let { bool ->
                writeInt(1)
                writeInt(if (bool) 1 else 0)
            } ?: writeInt(0)
            checkinChildLabelCnt?.let { n ->
                writeInt(1)
                writeInt(n)
            } ?: writeInt(0)
            checkinGuardianLabelCnt?.let { n ->
                writeInt(1)
                writeInt(n)
            } ?: writeInt(0)
            writeString(joinDate)
            writeString(inactiveDate)
            // This is the last field written. A new field must go at the same position in both the
            // writer and the reader.
            mgActive?.let { bool ->
                writeInt(1)
                writeInt(if (bool) 1 else 0)
            } ?: writeInt(0)
        }
    }

    /**
     * Naming the companion object CREATOR exposes it as the static CREATOR field that the Android
     * framework looks up to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PersonResponseGroup> {
        override fun createFromParcel(parcel: Parcel): PersonResponseGroup {
            parcel.run {
                // Kotlin evaluates named arguments in the order they are written, so these reads
                // run top to bottom and match the writer. In each if expression the flag is read
                // first, and the value is read only when the flag is nonzero.
                return PersonResponseGroup(
                        gid = if (readInt() == 0) null else readInt(),
                        name = readString(),
                        individual = if (readInt() == 0) null else readInt() != 0,
                        presentAttendanceOnly = if (readInt() == 0) null else readInt(),
                        selfCheckin = if (readInt() == 0) null else readInt() != 0,
                        childCheckin = if (readInt() == 0) null else readInt() != 0,
                        labelFormat = if (readInt() == 0) null else readInt(),
                        description = readString(),
                        address = readString(),
                        city = readString(),
                        state = readString(),
                        zipcode = readString(),
                        lat = if (readInt() == 0) null else readDouble(),
                        lon = if (readInt() == 0) null else readDouble(),
                        selfAdd = if (readInt() == 0) null else readInt() != 0,
                        selfRequest = if (readInt() == 0) null else readInt() != 0,
                        meetingDay = readString(),
                        meetingTime = readString(),
                        maxSize = if (readInt() == 0) null else readInt(),
                        active = if (readInt() == 0) null else readInt() != 0,
                        visibleMembership = if (readInt() == 0) null else readInt() != 0,
                        visibilityUsers = if (readInt() == 0) null else readInt() != 0,
                        checkinChildLabelCnt = if (readInt() == 0) null else readInt(),
                        checkinGuardianLabelCnt = if (readInt() == 0) null else readInt(),
                        joinDate = readString(),
                        inactiveDate = readString(),
                        mgActive = if (readInt() == 0) null else readInt() != 0
                )
            }
        }

        /**
         * Supplies an array of the requested size filled with nulls, which the framework then
         * populates when unparceling arrays of this type.
         */
        override fun newArray(size: Int): Array<PersonResponseGroup?> {
            return arrayOfNulls(size)
        }
    }

}
