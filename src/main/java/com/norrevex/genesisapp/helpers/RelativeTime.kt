/*
 * Converts between UTC timestamps in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS and Date values, and
 * measures the gap between two dates. addSyncBufferTime parses with getDateFromString, moves the
 * time back, and formats with the same pattern and zone, so its output can be fed back in.
 */
package com.norrevex.genesisapp.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class RelativeTime {

    companion object {
        @Throws(ParseException::class)
        fun addSyncBufferTime(dateString: String) : String {
            val date = getDateFromString(dateString)

            // Subtract 2 seconds to ensure we got everything
            val offset = date.time - 2000

            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS", Locale.US)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")

            // A Long offset is formatted as epoch milliseconds, e.g. a time of 12:00:01.000 comes
            // back as 11:59:59.000.
            return dateFormat.format(offset)
        }

        @Throws(ParseException::class)
        fun getDateFromString(dateString: String) : Date {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS", Locale.US)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // Text that does not match the pattern from the start throws ParseException.
            return dateFormat.parse(dateString)!!
        }

        fun getDateDiff(date1: Date, date2: Date, timeUnit: TimeUnit): Long {
            // The result is positive when date2 is later, and convert truncates: 1999 ms in
            // SECONDS gives 1.
            val diffInMillis: Long = date2.time - date1.time
            return timeUnit.convert(diffInMillis, TimeUnit.MILLISECONDS)
        }
    }
}
