/*
 * DateFormat extensions: a parse that returns null instead of throwing ParseException, and an
 * in-place switch to UTC that returns the same formatter for chaining.
 */
package com.norrevex.genesisapp.utils

import java.text.DateFormat
import java.text.ParseException
import java.util.Date
import java.util.TimeZone

fun DateFormat.parseOrNull(source: String): Date? = try {
    parse(source)
} catch (e: ParseException) {
    null
}

fun DateFormat.setUtcTimeZone(): DateFormat {
    timeZone = TimeZone.getTimeZone("UTC")
    return this
}
