/*
 * Carries one matched user's uid, mail, login and cell phone as strings. It is made Parcelable by
 * writing the four strings and reading them back in the same order.
 */
package mb.android.kits.sccrm.signin.entities

import android.os.Parcel
import android.os.Parcelable

data class MatchedUserResult (val uid: String,
                         val mail: String,
                         val login: String,
                         val phoneCell: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * MatchedFoundUser calls this for each of its results, so this field order is also part of its
     * parcel layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(mail)
        parcel.writeString(login)
        parcel.writeString(phoneCell)
    }

    class Creator : Parcelable.Creator<MatchedUserResult> {
        override fun createFromParcel(parcel: Parcel): MatchedUserResult {
            // readString returns a nullable String, so each !! throws NullPointerException if the
            // parcel yields null.
            val uid = parcel.readString()!!
            val mail = parcel.readString()!!
            val login = parcel.readString()!!
            val phoneCell = parcel.readString()!!
            return MatchedUserResult(uid, mail, login, phoneCell)
        }

        override fun newArray(size: Int): Array<MatchedUserResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchedUserResult> = Creator()
    }
}
