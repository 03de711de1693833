/*
 * Computes month-boundary page keys for the calendar and formats them as UTC strings for feed
 * requests.
 */
package com.norrevex.genesisapp.net.providers

import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object CalendarKey {

    private const val API_CALENDAR_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    private val formatter = DateTimeFormatter.ofPattern(API_CALENDAR_PATTERN)

    /**
     * Converting to UTC first makes the literal Z in the pattern match the printed time.
     */
    fun formatDateTime(dateTime: ZonedDateTime): String = formatter.format(dateTime.withZoneSameInstant(ZoneOffset.UTC))

    fun startOfPreviousMonth(dateTime: ZonedDateTime): ZonedDateTime {
        return dateTime.minusMonths(1).withDayOfMonth(1).toLocalDate().atStartOfDay(ZoneId.systemDefault())
    }

    fun endOfCurrentMonth(dateTime: ZonedDateTime): ZonedDateTime {
        // A key on the first of a month yields that month's last day at LocalTime.MAX, keeping the
        // key's own zone.
        return dateTime.plusMonths(1).minusDays(1).with(LocalTime.MAX)
    }

    fun startOfNextMonth(dateTime: ZonedDateTime): ZonedDateTime {
        return dateTime.plusMonths(1).toLocalDate().atStartOfDay(ZoneId.systemDefault())
    }
}
