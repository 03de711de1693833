/*
 * Defines a person record that Room stores in the PEOPLE table, keyed by userId, and that can also
 * travel through Android Parcels. writeToParcel writes the fifteen fields in declaration order,
 * and Creator.createFromParcel reads them back in that same order. Any change to one list must be
 * matched in the other, or later values will be read into the wrong fields.
 */
package mb.android.kits.sccrm.directory.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

@Entity(tableName = "PEOPLE", primaryKeys = ["userId"])
data class Person(
    val firstName: String,
    val preferredName: String,
    val lastName: String,
    val userId: Int,
    val updated: Int,
    val hasPicture: Boolean,
    val fId: Int,
    val relationship: String,
    val address: String,
    val city: String,
    val state: String,
    val zipcode: String,
    val phoneCell: String,
    val phoneHome: String,
    val checkinNote: String
) : Parcelable {

    class Creator : Parcelable.Creator<Person> {
        override fun createFromParcel(parcel: Parcel): Person {
            // The !! on each readString throws if a null was written; writeToParcel never writes
            // one, because every String property is non-null.
            return Person(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an empty array that the framework fills when it unpacks a list of people.
         */
        override fun newArray(size: Int): Array<Person?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero signals that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(preferredName)
        parcel.writeString(lastName)
        parcel.writeInt(userId)
        parcel.writeInt(updated)
        // Parcel has no boolean writer here, so true is stored as 1 and false as 0; the reader
        // treats any nonzero value as true.
        parcel.writeInt(if (hasPicture) 1 else 0)
        parcel.writeInt(fId)
        parcel.writeString(relationship)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zipcode)
        parcel.writeString(phoneCell)
        parcel.writeString(phoneHome)
        parcel.writeString(checkinNote)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Person> = Creator()
    }

}
