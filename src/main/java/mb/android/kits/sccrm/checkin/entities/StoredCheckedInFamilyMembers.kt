/*
 * Wraps a list of checked-in family members so that the whole list travels through a Parcel as a
 * count followed by each member's own parceled data.
 */
package mb.android.kits.sccrm.checkin.entities

import android.os.Parcel
import android.os.Parcelable

data class StoredCheckedInFamilyMembers(
    val checkins: List<CheckedInFamilyMember>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many members follow. An empty list writes
        // just 0.
        parcel.writeInt(checkins.size)
        for (c in checkins) {
            c.writeToParcel(parcel,0)
        }
    }

    class Creator : Parcelable.Creator<StoredCheckedInFamilyMembers> {
        override fun createFromParcel(parcel: Parcel): StoredCheckedInFamilyMembers {
            val size = parcel.readInt()
            val checkins = ArrayList<CheckedInFamilyMember>(size)
            for (i in 0 until size)  {
                // Each member is rebuilt by CheckedInFamilyMember's own CREATOR, which matches the
                // member's writeToParcel call above.
                checkins.add(CheckedInFamilyMember.CREATOR.createFromParcel(parcel))
            }
            return StoredCheckedInFamilyMembers(checkins)
        }

        override fun newArray(size: Int): Array<StoredCheckedInFamilyMembers?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoredCheckedInFamilyMembers> = Creator()
    }
}
