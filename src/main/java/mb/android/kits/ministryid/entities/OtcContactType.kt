/*
 * Three stateless Parcelable variants of a sealed type, differing only in their class. Each one's
 * writeToParcel writes a single marker int, and its own CREATOR reads that int back and builds a
 * fresh instance when it is nonzero. The sealed parent declares no CREATOR, so unparceling needs
 * the concrete variant's creator.
 */
package mb.android.kits.ministryid.entities

import android.os.Parcel
import android.os.Parcelable

sealed class OtcContactType : Parcelable {

    class JustPhoneCell() : OtcContactType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The variant has no fields, so this marker int is the whole payload, and
            // createFromParcel must read exactly one int to stay aligned.
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<JustPhoneCell> {
                override fun createFromParcel(`in`: Parcel): JustPhoneCell? {
                    val present = `in`.readInt()
                    // A zero marker gives null; since writeToParcel always writes 1, a round trip
                    // returns a new JustPhoneCell rather than the original object.
                    return if (present != 0) JustPhoneCell() else null
                }

                override fun newArray(size: Int): Array<JustPhoneCell?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class JustMail() : OtcContactType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<JustMail> {
                override fun createFromParcel(`in`: Parcel): JustMail? {
                    val present = `in`.readInt()
                    // Same marker rule as the other variants: 0 gives null, anything else a new
                    // JustMail.
                    return if (present != 0) JustMail() else null
                }

                override fun newArray(size: Int): Array<JustMail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class PhoneCellAndMail() : OtcContactType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PhoneCellAndMail> {
                override fun createFromParcel(`in`: Parcel): PhoneCellAndMail? {
                    val present = `in`.readInt()
                    return if (present != 0) PhoneCellAndMail() else null
                }

                override fun newArray(size: Int): Array<PhoneCellAndMail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
