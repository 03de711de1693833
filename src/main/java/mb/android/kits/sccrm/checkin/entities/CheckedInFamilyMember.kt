/*
 * Carries one checked-in family member between Android components by flattening it into a Parcel
 * and rebuilding it from one. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, with the group's fields placed between the first and last name.
 */
package mb.android.kits.sccrm.checkin.entities

import android.os.Parcel
import android.os.Parcelable

data class CheckedInFamilyMember(
        val firstName: String,
        val group: Group,
        val lastName: String,
        val code: String,
        val uid: Int
): Parcelable {
    /**
     * Any string read back as null throws at the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            Group.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        // The group is written inline with no null marker, so the constructor reads it back
        // through Group.CREATOR directly.
        group.writeToParcel(parcel, 0)
        parcel.writeString(lastName)
        parcel.writeString(code)
        parcel.writeInt(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckedInFamilyMember> {
        override fun createFromParcel(parcel: Parcel): CheckedInFamilyMember {
            return CheckedInFamilyMember(parcel)
        }

        override fun newArray(size: Int): Array<CheckedInFamilyMember?> {
            return arrayOfNulls(size)
        }
    }
}
