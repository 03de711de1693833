/*
 * Date patterns shared by the calendar models, exposed to Java through the named facade class.
 */
@file:JvmName("CalendarUIModelKt")

package com.norrevex.genesisapp.calendar.models

const val DAY_HEADER_TEXT = "EEEE, MMMM d"
internal const val DAY_TIME_TEXT = "h:mm a"
private const val ALL_DAY_DATE_PATTERN = "T00:00:00"
