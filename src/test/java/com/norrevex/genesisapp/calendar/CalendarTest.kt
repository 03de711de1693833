/*
 * Drives CalendarPagingSource and CalendarSearchViewModel against StandInServer and reads back the
 * requests each one sent from the server's log, then checks CalendarItemsMapper and the separator
 * labels on fixed dates. Each call that needs the church's config parses it fresh from
 * data/church.json. Before each test the default time zone is set to UTC, so LocalDate.now,
 * ZoneId.systemDefault and the timed items' clock text all resolve the same way on any machine.
 */
package com.norrevex.genesisapp.calendar

import androidx.paging.PagingSource
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.norrevex.genesisapp.calendar.models.CalendarItem
import com.norrevex.genesisapp.calendar.models.CalendarItemsMapper
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.calendar.view.CalendarSearchViewModel
import com.norrevex.genesisapp.calendar.view.CalendarSearchViewState
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.net.providers.CalendarKey
import com.norrevex.genesisapp.net.providers.CalendarPagingSource
import java.nio.file.Files
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import stubs.StandInServer

/**
 * Calendar: the month feed and the search through the app's own paging source and view
 * model against the stand-in server, then the mapper's month grouping and the separators.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CalendarTest {

    /**
     * Assigned in setUp before every test.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // threeten's ZoneId.systemDefault reads this JVM default, so a UTC instant such as 15:00Z
        // reads as 3:00 PM below.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        server = StandInServer.start()
    }

    private fun config(): AppConfigObjectV2 {
        // Only the "config" object of church.json is turned into AppConfigObjectV2, using Gson.
        val church = JsonParser.parseString(String(Files.readAllBytes(StandInServer.baseDir().resolve("data/church.json"))))
        return Gson().fromJson(church.asJsonObject.get("config"), AppConfigObjectV2::class.java)
    }

    @Test
    fun monthPageComesFromTheFeedWithItsMonthSeparatorAndKeys() {
        // Midnight on the first day of the current month. The constructor then takes this key, a
        // date one year later and one two months earlier, in that order.
        val initialKey = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault())
        val source = CalendarPagingSource(initialKey, initialKey.plusYears(1), initialKey.minusMonths(2), config())

        val page = runBlocking {
            // The refresh passes a null key and a load size of 50; the startDate check below shows
            // that the request then starts at initialKey.
            source.load(PagingSource.LoadParams.Refresh(null, 50, false))
        } as PagingSource.LoadResult.Page

        // The last request whose path contains /calendar/ is the one this load just sent.
        val request = server.requests().last { it.path.contains("/calendar/") }
        assertEquals(CalendarKey.formatDateTime(initialKey), request.query["startDate"])
        assertTrue(page.data.first() is CalendarUIModel.SeparatorMonth)
        val items = page.data.filterIsInstance<CalendarUIModel.Item>()
        // Today's choir rehearsal (day 0 in calendar.json) is in this month's page, and every item
        // is dated in the requested month.
        assertTrue(items.any { it.title == "Advent Choir Rehearsal" })
        // The page holds one month only, so every item's month equals the key's month.
        assertTrue(items.all { it.sortableTime.month == initialKey.month })
        // Prepending loads the month before, appending the month after.
        assertEquals(CalendarKey.startOfPreviousMonth(initialKey), page.prevKey)
        assertEquals(CalendarKey.startOfNextMonth(initialKey), page.nextKey)
    }

    @Test
    fun searchPassesTheKeywordAndReportsInProgressThenTheCount() {
        val viewModel = CalendarSearchViewModel()
        val states = mutableListOf<CalendarSearchViewState>()
        // observeForever records each state in the order it is emitted, so the list can be
        // compared whole.
        viewModel.viewState.observeForever { states.add(it) }

        val results = runBlocking { viewModel.getResults("youth", config()) }

        assertEquals("youth", server.requests().last { it.path.contains("/calendar/") }.query["searchParam"])
        // The three-day retreat is split into one item a day, each after its own day separator.
        assertEquals(listOf(CalendarSearchViewState.CalendarSearchCallInProgress, CalendarSearchViewState.CalendarSearchCallSuccess(3)), states)
        // Six is the three retreat days plus a separator before each, while the success state
        // counts only the three items.
        assertEquals(6, results.size)
        assertTrue(results[0] is CalendarUIModel.SeparatorSearch && results[1] is CalendarUIModel.Item)

        // A longer text that starts with the last searched one is filtered locally: no request.
        val requests = server.requests().size
        // "youth w" extends the last searched "youth", so the view model reports that it can
        // answer locally.
        assertTrue(viewModel.handleLocally("youth w"))
        val narrowed = runBlocking { viewModel.getResults("youth w", config()) }
        // An unchanged request count shows that the narrowed search never reached the server.
        assertEquals(requests, server.requests().size)
        assertEquals(3, narrowed.filterIsInstance<CalendarUIModel.Item>().size)

        // No match: success with a count of 0 and an empty list.
        val none = runBlocking { viewModel.getResults("zzzz", config()) }
        // states.last() is the state emitted for the "zzzz" search.
        assertEquals(CalendarSearchViewState.CalendarSearchCallSuccess(0), states.last())
        assertTrue(none.isEmpty())
    }

    /**
     * Builds an item with no description and no location, so only the title, times and all-day
     * flag vary.
     */
    private fun item(title: String, start: String, end: String, allDay: Boolean) =
        CalendarItem(title = title, description = null, startTime = start, endTime = end, isAllDay = allDay, location = null)

    /**
     * An all-day item given as bare dates, ending on 3 May.
     */
    private val retreat = item("Retreat", "2026-04-29", "2026-05-03", true)
    /**
     * A timed item with explicit UTC instants, one hour long.
     */
    private val breakfast = item("Breakfast", "2026-05-01T15:00:00Z", "2026-05-01T16:00:00Z", false)
    /**
     * An all-day item given as local date-times with no zone, spanning one day.
     */
    private val officeClosed = item("Office closed", "2026-05-01T00:00:00", "2026-05-02T00:00:00", true)
    /**
     * Midnight starting 1 May 2026 in the system default zone, resolved when the test instance is
     * built; the mapper uses it as the month to show.
     */
    private val may = ZonedDateTime.of(2026, 5, 1, 0, 0, 0, 0, ZoneId.systemDefault())

    @Test
    fun multiDayEventsAreSplitPerDayAndKeptInTheirMonthThenSorted() {
        // The third argument is true here and false for the April and search mappers; with true,
        // every May item has showThumbnail set.
        val mayItems = CalendarItemsMapper(listOf(retreat, breakfast, officeClosed), may, true).mapCalendarItemsToUIItems()
        // The retreat (Apr 29 - May 2, end date exclusive) shows on May 1 and 2 only; items are
        // sorted by time alone, so a tie keeps the feed's order.
        assertEquals(listOf("Retreat", "Office closed", "Breakfast", "Retreat"), mayItems.map { it.title })
        // Three items fall on 1 May, and the second retreat entry falls on 2 May.
        assertEquals(listOf(1, 1, 1, 2), mayItems.map { it.sortableTime.dayOfMonth })
        // All-day items show fixed labels, and a timed one shows its start: 15:00Z in UTC prints
        // as "3:00 PM".
        assertEquals(listOf("Multi-day event", "All day event", "3:00 PM", "Multi-day event"), mayItems.map { it.timeText() })
        assertTrue(mayItems.all { it.showThumbnail })

        val aprilItems = CalendarItemsMapper(listOf(retreat, breakfast, officeClosed), may.minusMonths(1), false).mapCalendarItemsToUIItems()
        // Only the retreat touches April, and only on its 29th and 30th; the two May items are
        // left out.
        assertEquals(listOf(29, 30), aprilItems.map { it.sortableTime.dayOfMonth })

        // A search is not limited to a month: every day of the retreat is listed.
        val searchItems = CalendarItemsMapper(listOf(retreat), may, false).mapCalendarItemsToUIItems(forSearch = true)
        // With forSearch the month argument does not limit the days, so the retreat appears from
        // 29 April to 2 May in date order.
        assertEquals(listOf(29, 30, 1, 2), searchItems.map { it.sortableTime.dayOfMonth })
    }

    @Test
    fun separatorsNameTheMonthAndTheDay() {
        // The month separator formats the month name and the year.
        assertEquals("May 2026", CalendarUIModel.SeparatorMonth(may, false).month)
        // 1 May 2026 is a Friday, and the day label gives the weekday, month and day.
        assertEquals("Friday, May 1", CalendarUIModel.SeparatorDay(may).day)
        // The search separator keeps only the year.
        assertEquals("2026", CalendarUIModel.SeparatorSearch(may).year)
    }
}
