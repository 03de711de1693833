/*
 * Parcelable record of one matched user, written and read as four strings in a fixed order.
 */
package mb.android.kits.ministryid.entities

import android.os.Parcel
import android.os.Parcelable

data class MatchedUserResult(val uid:String, val mail: String,
                             val login: String, val phoneCell: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(mail)
        parcel.writeString(login)
        parcel.writeString(phoneCell)
    }
    class Creator : Parcelable.Creator<MatchedUserResult> {
        override fun createFromParcel(parcel: Parcel): MatchedUserResult {
            // Reads follow writeToParcel's order: uid, mail, login, phoneCell. Each !! throws
            // NullPointerException if the parcel held a null string.
            var uid = parcel.readString()!!
            var mail = parcel.readString()!!
            var login = parcel.readString()!!
            var phoneCell = parcel.readString()!!
            return MatchedUserResult(uid,mail,login,phoneCell)
        }

        /**
         * Returns an all-null array of the requested size, for when the platform unparcels arrays.
         */
        override fun newArray(size: Int) = arrayOfNulls<MatchedUserResult>(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchedUserResult> = Creator()
    }
}
