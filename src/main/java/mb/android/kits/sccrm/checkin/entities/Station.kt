/*
 * Carries a check-in station's name, id and two flags through a Parcel, writing and reading the
 * fields in the same fixed order.
 */
package mb.android.kits.sccrm.checkin.entities

import android.os.Parcel
import android.os.Parcelable

data class Station(
        val stationName: String,
        val stationId: Int,
        val active: Boolean = true,
        val selfCheckinEnabled: Boolean = true
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationName)
        parcel.writeInt(stationId)
        // The flags are stored as the ints 1 or 0, and createFromParcel maps any non-zero value
        // back to true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (selfCheckinEnabled) 1 else 0)
    }

    class Creator : Parcelable.Creator<Station> {
        override fun createFromParcel(parcel: Parcel): Station {
            // Reads must follow writeToParcel's order: name, id, active, then selfCheckinEnabled.
            val name = parcel.readString()!!
            val id = parcel.readInt()
            val act = parcel.readInt()
            val self = parcel.readInt()
            return Station(name, id, act != 0, self != 0)
        }

        override fun newArray(size: Int): Array<Station?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Station> = Creator()
    }
}
