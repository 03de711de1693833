/*
 * Gson model of a calendar feed response. The JSON key noOfItems is read into entireFeedItemCount,
 * and every field has a default.
 */
package com.norrevex.genesisapp.calendar.models

import com.google.gson.annotations.SerializedName

data class CalendarFeedResponse(

    @SerializedName("items")
    val items: List<CalendarItem> = emptyList(),

    @SerializedName("noOfItems")
    val entireFeedItemCount: Int = 0,

    @SerializedName("hasImages")
    val hasImages: Boolean = false,
)
