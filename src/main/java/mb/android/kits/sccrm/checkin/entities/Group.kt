/*
 * Group is one row of the Room table Groups and can also be passed through an Android Parcel.
 * writeToParcel writes all fields in constructor order, storing booleans as ints.
 * Creator.createFromParcel reads them back in that same order and passes them to the constructor
 * by position. The companion's CREATOR is how Android finds the reader, so the write order and the
 * read order must always match exactly.
 */
package mb.android.kits.sccrm.checkin.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Room uses groupId as the sole primary key, so two rows with the same groupId collide.
 */
@Entity(tableName = "Groups", primaryKeys = ["groupId"])
data class Group(
        @ColumnInfo(name = "name")
        val name: String = "",

        @ColumnInfo(name = "groupId")
        val groupId: Int = 0,

        @ColumnInfo(name = "visibleMembership")
        val visibleMembership: Boolean = false,

        @ColumnInfo(name = "visibilityUsers")
        val visibilityUsers: Boolean = false,

        @ColumnInfo(name = "individual")
        val individual: Boolean = false,

        @ColumnInfo(name = "presentAttendanceOnly")
        val presentAttendanceOnly: Int = 0,

        @ColumnInfo(name = "selfCheckin")
        val selfCheckin: Boolean = false,

        @ColumnInfo(name = "childCheckin")
        val childCheckin: Boolean = false,

        @ColumnInfo(name = "labelFormat")
        val labelFormat: Int = 0,

        @ColumnInfo(name = "description")
        val description: String = "",

        @ColumnInfo(name = "address")
        val address: String = "",

        @ColumnInfo(name = "city")
        val city: String = "",

        @ColumnInfo(name = "state")
        val state: String = "",

        @ColumnInfo(name = "zipcode")
        val zipcode: String = "",

        @ColumnInfo(name = "lat")
        val lat: Double = 0.0,
        @ColumnInfo(name = "lon")
        val lon: Double = 0.0,

        @ColumnInfo(name = "selfAdd")
        val selfAdd: Boolean = false,

        @ColumnInfo(name = "selfRequest")
        val selfRequest: Boolean = false,

        @ColumnInfo(name = "meetingDay")
        val meetingDay: String = "",

        @ColumnInfo(name = "meetingTime")
        val meetingTime: String = "",

        @ColumnInfo(name = "maxSize")
        val maxSize: Int = 0,

        @ColumnInfo(name = "active")
        val active: Boolean = false,

        @ColumnInfo(name = "checkinChildLabelCnt")
        val checkinChildLabelCnt: Int = 0,

        @ColumnInfo(name = "checkinGuardianLabelCnt")
        val checkinGuardianLabelCnt: Int = 0,

        @ColumnInfo(name = "peopleCount")
        val peopleCount: Int = 0,

        @ColumnInfo(name = "unsynced")
        val unsynced: Boolean = false

) : Parcelable {
    // Parcels carry no field names. If a field is added, removed or moved here, the same change
    // must be made in createFromParcel, or every later value lands in the wrong constructor slot.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(groupId)
        // Each boolean is written as 1 for true and 0 for false. The reader treats any non-zero
        // int as true, so visibleMembership = true goes out as 1 and comes back as 1 != 0, which
        // is true.
        dest.writeInt((if (visibleMembership) 1 else 0))
        dest.writeInt((if (visibilityUsers) 1 else 0))
        dest.writeInt((if (individual) 1 else 0))
        dest.writeInt(presentAttendanceOnly)
        dest.writeInt((if (selfCheckin) 1 else 0))
        dest.writeInt((if (childCheckin) 1 else 0))
        dest.writeInt(labelFormat)
        dest.writeString(description)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zipcode)
        // lat and lon are written as doubles, and the reader uses readDouble at the same two
        // positions to match.
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeInt((if (selfAdd) 1 else 0))
        dest.writeInt((if (selfRequest) 1 else 0))
        dest.writeString(meetingDay)
        dest.writeString(meetingTime)
        dest.writeInt(maxSize)
        dest.writeInt((if (active) 1 else 0))
        dest.writeInt(checkinChildLabelCnt)
        dest.writeInt(checkinGuardianLabelCnt)
        dest.writeInt(peopleCount)
        dest.writeInt((if (unsynced) 1 else 0))
    }

    // writeToParcel writes only strings, ints and doubles, so there are no special contents to
    // flag.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Group> {
        override fun createFromParcel(source: Parcel): Group {
            // The constructor arguments are positional, so their order mirrors writeToParcel
            // exactly. The !! on each readString throws if the parcel holds a null string. A
            // parcel built by writeToParcel never does, because every String field is non-null.
            return Group(
                    source.readString()!!,
                    source.readInt(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readDouble(),
                    source.readDouble(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt() != 0,
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt() != 0
            )
        }

        /**
         * The returned array is full of nulls, so the element type must be Group?.
         */
        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Group> = Creator()
    }
}
