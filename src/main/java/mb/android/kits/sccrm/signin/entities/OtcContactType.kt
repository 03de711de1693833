/*
 * Defines a closed set of three stateless Parcelable variants, so a chosen OtcContactType can be
 * stored in a Bundle or Intent and restored later. In each variant, writeToParcel and CREATOR work
 * as a pair. The writer stores a single int 1, and the reader builds a fresh instance when that
 * int is non-zero or returns null when it is zero. A when over the sealed type can be exhaustive
 * over the three subclasses.
 */
package mb.android.kits.sccrm.signin.entities

import android.os.Parcel
import android.os.Parcelable

// The subtypes carry no state; the parcel only holds a presence flag.
sealed class OtcContactType : Parcelable {

    class JustMail() : OtcContactType() {
        companion object CREATOR : Parcelable.Creator<JustMail> {
            /**
             * Each call builds a new instance, and the class keeps default identity equality. A
             * restored value is therefore never == to the one written, so test it with is.
             */
            override fun createFromParcel(parcel: Parcel): JustMail? {
                return if (parcel.readInt() != 0) JustMail() else null
            }

            override fun newArray(size: Int): Array<JustMail?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    class JustPhoneCell() : OtcContactType() {
        companion object CREATOR : Parcelable.Creator<JustPhoneCell> {
            override fun createFromParcel(parcel: Parcel): JustPhoneCell? {
                return if (parcel.readInt() != 0) JustPhoneCell() else null
            }

            override fun newArray(size: Int): Array<JustPhoneCell?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    class PhoneCellAndMail() : OtcContactType() {
        companion object CREATOR : Parcelable.Creator<PhoneCellAndMail> {
            override fun createFromParcel(parcel: Parcel): PhoneCellAndMail? {
                return if (parcel.readInt() != 0) PhoneCellAndMail() else null
            }

            override fun newArray(size: Int): Array<PhoneCellAndMail?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
