/*
 * Parcelable holder for a match result: a match type, a logged-in flag, a uid and a list of
 * MatchedUserResult entries. writeToParcel and Creator must keep the same field order.
 */
package mb.android.kits.ministryid.entities

import android.os.Parcel
import android.os.Parcelable

data class MatchedFoundUser(val matchType:String, val hasLoggedInUser: Boolean,
                            val uid:Int, val results: List<MatchedUserResult>) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(matchType)
        // The boolean is written as an int, 1 for true, and the reader treats any nonzero value as
        // true.
        parcel.writeInt(if(hasLoggedInUser) 1 else 0)
        parcel.writeInt(uid)
        // The count is written first so the reader knows how many nested entries follow.
        parcel.writeInt(results.size)
        results.forEach{it.writeToParcel(parcel, 0)}
    }
    class Creator : Parcelable.Creator<MatchedFoundUser> {
        override fun createFromParcel(parcel: Parcel): MatchedFoundUser {
            val matchType = parcel.readString()!!
            val hasLoggedInUser = parcel.readInt() != 0
            val uid = parcel.readInt()
            var size = parcel.readInt()
            val results = ArrayList<MatchedUserResult>(size)
            // Reads back exactly the written count, so a size of 2 reads two entries and stops.
            while(size != 0) {
                results.add(MatchedUserResult.CREATOR.createFromParcel(parcel))
                size--
            }
            return MatchedFoundUser(matchType, hasLoggedInUser, uid, results)
        }
        override fun newArray(size: Int) = arrayOfNulls<MatchedFoundUser>(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchedFoundUser> = Creator()
    }
}
