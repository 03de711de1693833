/*
 * Holds a family member offered for check-in, together with their groups, and makes it Parcelable
 * by hand. writeToParcel and the Parcel constructor mirror each other field by field, so adding or
 * reordering a field means changing both in step.
 */
package mb.android.kits.sccrm.checkin.entities

import android.os.Parcel
import android.os.Parcelable

data class CheckinFamilyMember(
        val firstName: String,
        var groups: List<Group>,
        val hasPicture: Boolean,
        val lastName: String,
        val note: String,
        val preferredName: String,
        var iconColor: Int,
        val uid: Int
): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            // groups are written as a count followed by each group without a null marker
            MutableList(parcel.readInt()) { Group.CREATOR.createFromParcel(parcel) },
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        // The size comes first so the reader knows how many groups follow. For two groups this
        // writes 2, then each group's fields in list order; an empty list writes only 0.
        parcel.writeInt(groups.size)
        groups.forEach { it.writeToParcel(parcel, 0) }
        // Stored as 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if(hasPicture) 1 else 0)
        parcel.writeString(lastName)
        parcel.writeString(note)
        parcel.writeString(preferredName)
        parcel.writeInt(iconColor)
        parcel.writeInt(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckinFamilyMember> {
        override fun createFromParcel(parcel: Parcel): CheckinFamilyMember {
            return CheckinFamilyMember(parcel)
        }

        override fun newArray(size: Int): Array<CheckinFamilyMember?> {
            return arrayOfNulls(size)
        }
    }
}
