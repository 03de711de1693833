/*
 * Defines a leader that is stored as a row in the Room table Leaders and is also passed through a
 * Parcel. writeToParcel writes all eight fields in a fixed order, and Creator reads them back in
 * that same order, so the two must change together.
 */
package mb.android.kits.sccrm.checkin.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * primaryId defaults to 0 so that, with autoGenerate, Room assigns the key when a new leader is
 * inserted.
 */
@Entity(tableName = "Leaders")
data class Leader(
        @PrimaryKey(autoGenerate = true) val primaryId: Long = 0,
        val groupCreatorId: Int,
        val uid: Int,
        val fname: String,
        val preferredName: String,
        val lname: String,
        val email: String,
        val secondaryEmail: String

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The trailing numbers mark each field's position, and createFromParcel reads the fields
        // by position alone.
        parcel.writeLong(primaryId) //0
        parcel.writeInt(groupCreatorId) //1
        parcel.writeInt(uid) //2
        parcel.writeString(fname) //3
        parcel.writeString(preferredName) //4
        parcel.writeString(lname) //5
        parcel.writeString(email) //6
        parcel.writeString(secondaryEmail) //7
    }

    class Creator : Parcelable.Creator<Leader> {
        override fun createFromParcel(parcel: Parcel): Leader {
            val primaryId = parcel.readLong()
            val groupCreatorId = parcel.readInt()
            val uid = parcel.readInt()
            // The !! throws if a null string is read. A Leader written above never writes one,
            // because its String fields are non-nullable.
            val fname = parcel.readString()!!
            val preferredName = parcel.readString()!!
            val lname = parcel.readString()!!
            val email = parcel.readString()!!
            val secondaryEmail = parcel.readString()!!
            return Leader(primaryId, groupCreatorId, uid, fname, preferredName, lname, email, secondaryEmail)
        }

        override fun newArray(size: Int): Array<Leader?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Leader> = Creator()
    }
}
