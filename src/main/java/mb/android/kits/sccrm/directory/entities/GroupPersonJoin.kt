/*
 * Room join row linking a person uid to a group gid, where the composite primary key allows each
 * pair only once. Being Parcelable, it can be passed through Bundles and Intents.
 */
package mb.android.kits.sccrm.directory.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

@Entity(tableName = "GroupPersonJoinTable", primaryKeys = ["uid", "gid"])
data class GroupPersonJoin(
        val uid: Long,
        val gid: Long
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel: uid first, then gid.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeLong(gid)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android's Parcelable lookup expects
         * it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupPersonJoin> {
            override fun createFromParcel(parcel: Parcel): GroupPersonJoin {
                return GroupPersonJoin(
                        parcel.readLong(),
                        parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<GroupPersonJoin?> {
                return arrayOfNulls(size)
            }
        }
    }
}
