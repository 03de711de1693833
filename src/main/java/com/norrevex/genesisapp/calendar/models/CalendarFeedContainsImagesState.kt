package com.norrevex.genesisapp.calendar.models

/**
 * Whether the last calendar feed page said its items have images; the search maps its results
 * with the same thumbnail setting as the month list.
 */
object CalendarFeedContainsImagesState {
    /**
     * Shared process-wide, and false until a feed page sets it.
     */
    var hasImages: Boolean = false
}
