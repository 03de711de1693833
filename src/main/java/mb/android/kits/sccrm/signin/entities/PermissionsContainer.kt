/*
 * Carries a user's names, uid, session_id, org_name and admin flag as a Parcelable value.
 * writeToParcel and CREATOR.createFromParcel must handle the same six values in the same order, or
 * each field is read from the wrong slot.
 */
package mb.android.kits.sccrm.signin.entities

import android.os.Parcel
import android.os.Parcelable

data class PermissionsContainer(
        val fname: String,
        val lname: String,
        val uid: Int,
        val session_id: String,
        val org_name: String,
        val isAdmin: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PermissionsContainer> {
        override fun createFromParcel(parcel: Parcel): PermissionsContainer {
            // Each !! throws if a string slot reads back as null, for example from a parcel
            // written in a different order.
            return PermissionsContainer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PermissionsContainer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fname)
        parcel.writeString(lname)
        parcel.writeInt(uid)
        parcel.writeString(session_id)
        parcel.writeString(org_name)
        // The Boolean is stored as 1 or 0 and read back as != 0.
        parcel.writeInt(if (isAdmin) 1 else 0)
    }
}
