package com.norrevex.genesisapp.calendar.models

import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Turns raw calendar items into sorted UI items for the month of pagingKey, one item per displayed
 * day of a multi-day event.
 */
class CalendarItemsMapper(
    private val calendarItems: List<CalendarItem>,
    private val pagingKey: ZonedDateTime,
    private val hasImages: Boolean
) {

    /**
     * Ties on time put all-day items first, then single-day before multi-day items, then titles in
     * case-insensitive order.
     */
    private val comparator = compareBy<CalendarUIModel.Item> { it.sortableTime }
        .thenByDescending { it.isAllDay }
        .thenBy { it.spansMultipleDays }
        .thenBy { it.title.lowercase(Locale.getDefault()) }

    /**
     * With forSearch, items are never filtered by month and days are counted from the event's own
     * start rather than clipped to the paging month.
     */
    fun mapCalendarItemsToUIItems(forSearch: Boolean = false): List<CalendarUIModel.Item> {
        val events = mutableListOf<CalendarUIModel.Item>()
        val calendarUIItems =
            calendarItems.map { calendarItem ->
                convertCalendarItemToCalendarUIItem(
                    calendarItem,
                    hasImages
                )
            }

        calendarUIItems.forEach { calUIItem ->

            val mappinParams = getCalendarMappingParams(forSearch, calUIItem)

            // If the event spans multiple days, it is split into one item per day
            // so that each day is listed with its own time.
            if (calUIItem.spansMultipleDays) {
                for (days in 0 until mappinParams.daysToRepeat) {

                    // check if we are on the initial day, if not modify to drop the time portion (set
                    // at start of day)
                    val sortableTime = if (days == 0) {
                        mappinParams.sortableTime
                    } else {
                        // Days after the first start at midnight, so each later day sorts at the
                        // top of its day rather than at the original start hour.
                        mappinParams.sortableTime.truncatedTo(ChronoUnit.DAYS)
                    }.plusDays(days.toLong())

                    val newUiItem = calUIItem.copy(sortableTime = sortableTime)

                    // Any generated day whose month differs from pagingKey's month is dropped, so
                    // overshooting counts never leak into the next month.
                    if (isValidItemForMonth(newUiItem, pagingKey, forSearch)) {
                        events.add(newUiItem)
                    }
                }

            } else if (isValidItemForMonth(calUIItem, pagingKey, forSearch)) {
                events.add(calUIItem)
            }
        }

        return events.sortedWith(comparator)
    }

    private fun isValidItemForMonth(
        calUIItem: CalendarUIModel.Item,
        pagingKey: ZonedDateTime,
        forSearch: Boolean
    ) =
        forSearch || (calUIItem.sortableTime.month == pagingKey.month)

    private fun getCalendarMappingParams(
        forSearch: Boolean,
        calUIItem: CalendarUIModel.Item
    ): CalendarMappingParams {
        return if (forSearch) {
            CalendarMappingParams(
                numberOfDaysToRepeatSearch(calUIItem),
                calUIItem.sortableTime
            )
        } else {
            CalendarMappingParams(
                numberOfDaysToRepeat(calUIItem, pagingKey),
                getMonthCorrectedSortableTime(calUIItem)
            )
        }
    }

    private fun getMonthCorrectedSortableTime(calUIItem: CalendarUIModel.Item): ZonedDateTime {
        var sortableTime = calUIItem.sortableTime

        // in the case where the item starts in another month, the sortableTime should be
        // the current month.
        if (calUIItem.displayedStartTime.month != pagingKey.month) {
            // Day 0 then takes pagingKey's own date and time, and later days step forward from it.
            sortableTime = pagingKey
        }
        return sortableTime
    }

    private fun numberOfDaysToRepeat(
        calUIItem: CalendarUIModel.Item,
        pagingKey: ZonedDateTime
    ): Int {

        // all-day events will split down / exclude the ending day, as that ending day is the
        // first day that is not included within the event
        // i.e. when viewed in a list, instead of event.startTime = May 20 and event.endTime = 
        // May 22, instead it will view startTime = May 20 and endTime = May 21.
        val endTime = if (calUIItem.isAllDay)
            calUIItem.displayedEndTime.minusDays(1)
        else
            calUIItem.displayedEndTime

        // If start is from the previous month and end is from the next month, then the event will
        // fill to the end of the month. Ex: for a paging Key of May: Start = Apr 4, End = Jun 25.
        if (calUIItem.displayedStartTime.month != pagingKey.month && endTime.month != pagingKey.month) {
            // The event covers the whole paging month, e.g. 31 items for May.
            return pagingKey.toLocalDate().lengthOfMonth()
        }

        // If start is this month and end is from the next month, then it will return the 
        // remaining days from the start day to the end of the month. Ex: for paging Key of May: Start = May 4, End = Jun 25 would return 28.
        if (calUIItem.displayedStartTime.month == pagingKey.month && endTime.month != pagingKey.month) {
            return pagingKey.toLocalDate().lengthOfMonth() - calUIItem.displayedStartTime.dayOfMonth + 1
        }

        // multi-day events will have the potential to spill out into other months, so if that is 
        // the case then should count the days from the 1st of the paging key month. So if paging 
        // key is May, and it started in Apr, but ends in May, then count from the first day of May
        // to the end day in May.
        val daysBetween = if (calUIItem.displayedStartTime.month != pagingKey.month
            && endTime.month == pagingKey.month
        ) {
            val firstDayOfPagingMonth = pagingKey
                .withDayOfMonth(1)
                .truncatedTo(ChronoUnit.DAYS)
            // From midnight on the 1st to an end of May 3 at 9pm is 2 whole days, giving 3 items
            // after the final +1.
            ChronoUnit.DAYS.between(firstDayOfPagingMonth, endTime)
        } else {
            // as we are truncating to the start day, we are dropping the time, i.e. if an event
            // is a single day and had a start time of 8am and and end time of 9pm, the 
            // displayedStartTime would be 8am and the endTime 9pm, so if truncate to the start 
            // day, the displayedStartTime will be 12am and end time of 9pm, and should be in one 
            // day. So we can calculate the daysBetween between those two times by dropping the 
            // time portion.
            val startDay = calUIItem.displayedStartTime.truncatedTo(ChronoUnit.DAYS)
            // Start May 20 at 8am truncates to midnight; with an end of May 21 at 9pm that is 1
            // day, giving 2 items.
            ChronoUnit.DAYS.between(startDay, endTime)
        }
        val numberOfDays = daysBetween.toInt()

        // add one to the numberOfDays, for example day 1 might be 0 days between, but is still
        // an additional day rather than just being the event start day.
        return numberOfDays + 1
    }

    private fun numberOfDaysToRepeatSearch(calUIItem: CalendarUIModel.Item): Int {

        // all-day events will split down / exclude the ending day, as that ending day is the
        // first day that is not included within the event
        // i.e. when viewed in a list, instead of event.startTime = May 20 and event.endTime = 
        // May 22, instead it will view startTime = May 20 and endTime = May 21.
        val endTime = if (calUIItem.isAllDay)
            calUIItem.displayedEndTime.minusDays(1)
        else
            calUIItem.displayedEndTime

        val startDay = calUIItem.displayedStartTime.truncatedTo(ChronoUnit.DAYS)
        val daysBetween = ChronoUnit.DAYS.between(startDay, endTime)
        val numberOfDays = daysBetween.toInt()

        // Add one to the numberOfDays, for example, day 1 might be 0 days between, but it
        // is still an additional day rather than just being the event start day.
        return numberOfDays + 1
    }

    private fun convertCalendarItemToCalendarUIItem(
        calItem: CalendarItem,
        showThumbnail: Boolean
    ): CalendarUIModel.Item {
        // Missing title, description and location become empty strings. sortableTime starts equal
        // to the displayed start and is only replaced for split days.
        return CalendarUIModel.Item(
            calItem,
            calItem.eventId,
            calendarSource = calItem.calendarSource,
            title = calItem.title ?: "",
            description = calItem.description ?: "",
            displayedStartTime = localizedTime(calItem.startTime, calItem.isAllDay),
            displayedEndTime = localizedTime(calItem.endTime, calItem.isAllDay),
            sortableTime = localizedTime(calItem.startTime, calItem.isAllDay),
            location = calItem.location ?: "",
            formId = calItem.formId,
            formImageUrl = calItem.formImageUrl,
            formButtonText = calItem.formButtonText,
            isAllDay = calItem.isAllDay,
            spansMultipleDays = spansMultipleDays(calItem),
            showThumbnail = showThumbnail,
        )
    }

    /**
     * For all-day items the end date is exclusive, so May 20 to May 21 is one day and May 20 to
     * May 22 spans two.
     */
    private fun spansMultipleDays(calItem: CalendarItem): Boolean {
        if (calItem.isAllDay) {
            val startDateTime = localizedTime(calItem.startTime, calItem.isAllDay).toLocalDate()

            /**
             * The end date of an all-day event is exclusive, so step back
             * one day to get the last displayed day.
             */
            val endDateTime =
                localizedTime(calItem.endTime, calItem.isAllDay).toLocalDate().minusDays(1L)
            return startDateTime < endDateTime
        } else {
            // Timed items compare calendar dates in the system zone, so an event crossing local
            // midnight counts as multi-day.
            val startDateTime = localizedTime(calItem.startTime, calItem.isAllDay).toLocalDate()
            val endDateTime = localizedTime(calItem.endTime, calItem.isAllDay).toLocalDate()
            return startDateTime < endDateTime
        }
    }

    /**
     * All-day values are read as local dates, with any "T00:00:00" suffix removed, and placed at
     * the start of that day in the system zone. Timed values must be ISO instants; malformed input
     * throws DateTimeParseException.
     */
    private fun localizedTime(dateTime: String, isAllDay: Boolean): ZonedDateTime {
        return if (isAllDay) {
            LocalDate.parse(dateTime.removeSuffix("T00:00:00"))
                .atStartOfDay(ZoneId.systemDefault())
        } else {
            Instant.parse(dateTime).atZone(ZoneId.systemDefault())
        }
    }

    private class CalendarMappingParams(val daysToRepeat: Int, val sortableTime: ZonedDateTime)
}
