/*
 * Holds the result of a user match: its type, whether a logged-in user exists, a numeric uid and
 * the matching MatchedUserResult entries. It implements Parcelable so it can be passed between
 * Android components. writeToParcel and Creator.createFromParcel must use the same order: the
 * string, the flag as an int, the uid, the list count, then each result.
 */
package mb.android.kits.sccrm.signin.entities

import android.os.Parcel
import android.os.Parcelable

data class MatchedFoundUser(val matchType: String,
                            val hasLoggedInUser: Boolean,
                            val uid: Int,
                            val results: List<MatchedUserResult>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(matchType)
        // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if(hasLoggedInUser) 1 else 0)
        parcel.writeInt(uid)
        parcel.writeInt(results.size)
        // Results are written inline with no separators, so the count written above tells the
        // reader how many to read.
        results.forEach({it.writeToParcel(parcel, 0)})

    }

    class Creator : Parcelable.Creator<MatchedFoundUser> {
        override fun createFromParcel(parcel: Parcel): MatchedFoundUser {
            val matchType = parcel.readString()!!
            val hasLoggedInUser = parcel.readInt() != 0
            val uid = parcel.readInt()
            val cnt = parcel.readInt()
            val resList = ArrayList<MatchedUserResult>(cnt)
            // For a count of 3 this runs with i = 3, 2, 1 and reads three results in order; for a
            // count of 0 it reads none.
            for(i in cnt downTo 1){
                resList.add(MatchedUserResult.CREATOR.createFromParcel(parcel))
            }
            return MatchedFoundUser(matchType, hasLoggedInUser, uid, resList)
        }

        override fun newArray(size: Int): Array<MatchedFoundUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchedFoundUser> = Creator()
    }
}
