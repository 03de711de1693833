/*
 * Gson-mapped calendar event that implements Parcelable by hand so it can be passed between
 * Android components. writeToParcel and createFromParcel must keep the same order of eleven
 * values, with the flag stored as an int, so a new field means changing both.
 */
package com.norrevex.genesisapp.calendar.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CalendarItem(

    @SerializedName("eventId")
    val eventId: String = "",

    @SerializedName("calendarSource")
    val calendarSource: String = "",

    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("startTime")
    val startTime: String = "",

    @SerializedName("endTime")
    val endTime: String = "",

    @SerializedName("isAllDay")
    val isAllDay: Boolean = false,

    @SerializedName("location")
    val location: String?,

    @SerializedName("formId")
    val formId: String = "",

    @SerializedName("formImageUrl")
    val formImageUrl: String = "",

    @SerializedName("formButtonText")
    val formButtonText: String = "",

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order follows the constructor's parameters so that CREATOR can read them by position.
     * title, description and location may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeString(calendarSource)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        // Stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isAllDay) 1 else 0)
        parcel.writeString(location)
        parcel.writeString(formId)
        parcel.writeString(formImageUrl)
        parcel.writeString(formButtonText)
    }

    companion object CREATOR : Parcelable.Creator<CalendarItem> {

        /**
         * Reads values in the order they were written. The !! on the non-null fields throws if a
         * null string was stored there, while title, description and location accept null.
         */
        override fun createFromParcel(parcel: Parcel): CalendarItem {
            return CalendarItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CalendarItem?> {
            return arrayOfNulls(size)
        }
    }

}
