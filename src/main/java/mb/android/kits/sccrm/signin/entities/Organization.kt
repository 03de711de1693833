/*
 * Holds the organization's settings and makes them Parcelable by hand. Each nested class writes
 * its fields in a fixed order, and its Creator reads them back in that same order. Organization
 * writes selfRegistration, timeZone, directory, church and whiteLabel one after another into a
 * single Parcel, and reads them back through the nested CREATORs. Adding or reordering any field
 * therefore means changing writeToParcel and createFromParcel together. The !! after each read
 * relies on the non-null constructor types, which keep any null from being written.
 */
package mb.android.kits.sccrm.signin.entities

import android.os.Parcel
import android.os.Parcelable

data class Organization(
    val selfRegistration: SelfRegistration = SelfRegistration(),
    val timeZone: String = "",
    val directory: Directory = Directory(),
    val church: Church = Church(),
    val whiteLabel: WhiteLabel = WhiteLabel()
) : Parcelable {

    data class SelfRegistration(val enabled: Boolean = false, val gid: Int = 0) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The boolean travels as an int, 1 for true and 0 for false. createFromParcel treats
            // any nonzero value as true.
            parcel.writeInt(if (enabled) 1 else 0)
            parcel.writeInt(gid)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<SelfRegistration> {
            override fun createFromParcel(parcel: Parcel): SelfRegistration {
                // Kotlin evaluates arguments from left to right, so the first readInt fills
                // enabled and the second fills gid, matching the write order.
                return SelfRegistration(parcel.readInt() != 0, parcel.readInt())
            }

            override fun newArray(size: Int): Array<SelfRegistration?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelfRegistration> = Creator()
        }
    }

    data class Directory(
        val enabled: Boolean = false,
        val allowedFields: List<String> = emptyList(),
        val gid: Int = 0
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (enabled) 1 else 0)
            // writeStringList writes the count and then each string. createStringArrayList reads
            // them back as an ArrayList, and allowedFields being non-null keeps the !! from
            // failing.
            parcel.writeStringList(allowedFields)
            parcel.writeInt(gid)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Directory> {
            override fun createFromParcel(parcel: Parcel): Directory {
                // The reads follow the write order: enabled, then the list, then gid.
                return Directory(parcel.readInt() != 0, parcel.createStringArrayList()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<Directory?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Directory> = Creator()
        }
    }

    data class Church(
        val id: Int = 0,
        val name: String = "",
        val logo: String = "",
        val address: String = "",
        val timeZone: String = "",
        val dateFormat: String = "",
        val phoneFormat: String = "",
        val currencyLocale: String = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // id goes first as an int, followed by the seven strings in declaration order. The
            // Creator reads them back in exactly this sequence.
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(logo)
            parcel.writeString(address)
            parcel.writeString(timeZone)
            parcel.writeString(dateFormat)
            parcel.writeString(phoneFormat)
            parcel.writeString(currencyLocale)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Church> {
            override fun createFromParcel(parcel: Parcel): Church {
                return Church(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Church?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Church> = Creator()
        }
    }

    data class WhiteLabel(
        val id: Int = 0,
        val name: String = "",
        val domain: String = "",
        val privacyPolicyUrl: String = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The layout is id, then name, domain and privacyPolicyUrl, and createFromParcel reads
            // them in the same order.
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(domain)
            parcel.writeString(privacyPolicyUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<WhiteLabel> {
            override fun createFromParcel(parcel: Parcel): WhiteLabel {
                return WhiteLabel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<WhiteLabel?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WhiteLabel> = Creator()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The nested objects are written directly into this Parcel rather than through
            // writeParcelable, so no class name is stored and the reader must know the layout.
            // Flags are passed as 0 because none of the nested writers use them.
            selfRegistration.writeToParcel(parcel, 0)
            // timeZone sits between selfRegistration and directory. It is separate from
            // church.timeZone, which is written later inside Church.
            writeString(timeZone)
            directory.writeToParcel(parcel, 0)
            church.writeToParcel(parcel, 0)
            whiteLabel.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Organization> {
        override fun createFromParcel(parcel: Parcel): Organization {
            // Calls the nested CREATORs directly, so each one consumes its own slice of the parcel
            // in the order writeToParcel wrote them.
            return Organization(
                SelfRegistration.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                Directory.CREATOR.createFromParcel(parcel),
                Church.CREATOR.createFromParcel(parcel),
                WhiteLabel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Organization?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Organization> = Creator()
    }
}
