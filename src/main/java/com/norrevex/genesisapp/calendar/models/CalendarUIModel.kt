/*
 * Models the rows of a calendar list, each carrying a sortableTime so that errors, day, month and
 * search separators, and event items can be ordered on one timeline. Separators format their
 * header text once when they are built. Item chooses its time label each time it is asked.
 */
package com.norrevex.genesisapp.calendar.models

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import java.util.Locale
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

/**
 * A UI Model that represents data that populates the calendar rows.
 */
sealed class CalendarUIModel(open val sortableTime: ZonedDateTime) {

    data class Error(val message: String, override val sortableTime: ZonedDateTime): CalendarUIModel(sortableTime = sortableTime)

    open class SeparatorDay(sortableTime: ZonedDateTime): CalendarUIModel(sortableTime = sortableTime) {
        /**
         * Formatted once at construction with the shared pattern, in the default locale; for
         * example, Tuesday 5 March gives "Tuesday, March 5".
         */
        val day: String = formatter.format(sortableTime)

        companion object {
            val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(DAY_HEADER_TEXT)
        }
    }

    /**
     * As a SeparatorDay subclass, it also computes day text. The hideDay flag is only stored here.
     */
    class SeparatorMonth(sortableTime: ZonedDateTime, val hideDay: Boolean): SeparatorDay(sortableTime = sortableTime) {
        /**
         * The month name follows the default locale; for example, March 2024 gives "March 2024".
         */
        val month: String = sortableTime.month
            .getDisplayName(TextStyle.FULL, Locale.getDefault()) +
                " ${sortableTime.year}"
    }

    /**
     * Because of the data class, equality and hashing use only sortableTime, not year.
     */
    data class SeparatorSearch(override val sortableTime: ZonedDateTime): SeparatorDay(sortableTime = sortableTime) {
        val year: String = sortableTime.year.toString()
    }

    data class Item(
        val apiItem: CalendarItem,
        val eventId: String,
        val calendarSource: String,
        val title: String,
        val description: String,
        val displayedStartTime: ZonedDateTime,
        val displayedEndTime: ZonedDateTime,
        override val sortableTime: ZonedDateTime,
        val location: String,
        val formId: String,
        val formImageUrl: String,
        val formButtonText: String,
        val isAllDay: Boolean,
        val spansMultipleDays: Boolean,
        val showThumbnail: Boolean,
    ): CalendarUIModel(sortableTime = sortableTime) {
        /**
         * Multi-day takes priority over all-day. Otherwise the label is the clock time of
         * sortableTime rather than displayedStartTime; for example, 14:05 gives "2:05 PM".
         */
        fun timeText(): String =
            if (spansMultipleDays) {
                GenesisAppApplication.getInstance().getString(R.string.multi_day_event)
            } else if (isAllDay) {
                GenesisAppApplication.getInstance().getString(R.string.all_day_event)
            } else {
                DateTimeFormatter.ofPattern(DAY_TIME_TEXT).format(this.sortableTime)
            }
    }
}
