/*
 * Backs a calendar search screen. getResults either filters the last API result in memory or calls
 * searchCall, which fetches the calendar feed for the text, maps it to UI items and caches them
 * with the query in a SearchHelper. Loading, success count and error reach viewState only on the
 * API path, and the local-filter path leaves the state unchanged. mostRecentReponse is the cache
 * that handleLocally, getResults and searchCall read or replace. addSeparators turns any item list
 * into the final list, with a date header before each new day.
 */
package com.norrevex.genesisapp.calendar.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrevex.genesisapp.calendar.models.CalendarFeedContainsImagesState
import com.norrevex.genesisapp.calendar.models.CalendarItemsMapper
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.net.providers.CalendarKey
import com.norrevex.genesisapp.services.MinistryOneService
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class CalendarSearchViewModel: ViewModel() {
    companion object {
        /**
         * With a value of 1, only the empty string is below the minimum, so every non-empty query
         * is searched.
         */
        const val MINIMUM_SEARCH_LENGTH = 1
    }

    private val mutableLiveData = MutableLiveData<CalendarSearchViewState>()
    val viewState: LiveData<CalendarSearchViewState> = mutableLiveData

    private var apiResponseMappedItems = emptyList<CalendarUIModel.Item>()
    /**
     * Holds the last successful API query and its mapped items; an empty query text makes
     * isValidLocalSearch false, so the next search goes to the API.
     */
    private var mostRecentReponse = SearchHelper("", emptyList())

    private val localDateTimeStartOfDay: ZonedDateTime
        get() {
            // This is midnight on the first day of the current month in the device zone, used as
            // the anchor for the API date range.
            return LocalDate.now().withDayOfMonth(1).atStartOfDay().atZone(ZoneId.systemDefault())
        }

    private fun setSearchLoadingState() {
        mutableLiveData.value = CalendarSearchViewState.CalendarSearchCallInProgress
    }

    private fun setSearchSuccessState(numResults: Int) {
        mutableLiveData.value = CalendarSearchViewState.CalendarSearchCallSuccess(numResults)
    }

    private fun setSearchErrorState(errorMessage: String) {
        mutableLiveData.value = CalendarSearchViewState.ShowError(errorMessage)
    }

    // Return true if the search can be handled without an API call, false if an API call is needed
    fun handleLocally(searchText: String): Boolean {
        // When the text is too short, listShouldBeCleared also resets the cache, so the query
        // counts as local and the next non-empty query hits the API.
        return listShouldBeCleared(searchText) || mostRecentReponse.isValidLocalSearch(searchText)
    }

    private fun listShouldBeCleared(searchText: String): Boolean {
        return if (searchText.length < MINIMUM_SEARCH_LENGTH) {
            mostRecentReponse = SearchHelper("", emptyList())
            true
        } else false
    }

    // Filters the last API results locally when possible, otherwise calls the API
    suspend fun getResults(searchText: String, appConfigObject: AppConfigObjectV2): List<CalendarUIModel> {
        // Unlike listShouldBeCleared, this early return leaves the cache untouched.
        if (searchText.length < MINIMUM_SEARCH_LENGTH) return emptyList()

        // Example: after an API search for "chu", the query "Chur" filters the cached items, while
        // "ch" does not start with "chu" and triggers a new API call; this branch does not change
        // viewState.
        return if (mostRecentReponse.isValidLocalSearch(searchText)) {
            val items = mostRecentReponse.getItems(searchText)
            addSeparators(items)
        }
        else
            searchCall(searchText, appConfigObject)

    }

    // API search from two months before the current month to a year and a month after it
    suspend fun searchCall(searchText: String, appConfigObject: AppConfigObjectV2): List<CalendarUIModel> {
        setSearchLoadingState()
        // For current month M the request spans from midnight on the first of M-2 to midnight on
        // the first of M+13.
        val calendarApiResponse = MinistryOneService.getCalendarFeed(
            appConfigObject,
            startDate = CalendarKey.formatDateTime(localDateTimeStartOfDay.minusMonths(2)),
            endDate = CalendarKey.formatDateTime(localDateTimeStartOfDay.plusYears(1).plusMonths(1)),
            searchParam = searchText
        )
        if (calendarApiResponse.status.success) {
            val items = calendarApiResponse.data.items
            // The mapping is built only on success; on failure the items are cleared so no
            // earlier results are returned below.
            apiResponseMappedItems = CalendarItemsMapper(items, ZonedDateTime.now(), CalendarFeedContainsImagesState.hasImages).mapCalendarItemsToUIItems(true)
            setSearchSuccessState(apiResponseMappedItems.size)
            // The cache is replaced only on success, keyed by the text that produced these items.
            mostRecentReponse = SearchHelper(searchText, apiResponseMappedItems)
        }
        else {
            setSearchErrorState(calendarApiResponse.status.errorMessage)
            apiResponseMappedItems = emptyList()
            SearchHelper("", emptyList())
        }
        return addSeparators(apiResponseMappedItems.toMutableList())
    }

    /**
     * Example: items on day 1, day 1 and day 2 become header, A, B, header, C; each item is
     * compared only with its neighbour, so unsorted input gets a header every time the day changes
     * between neighbours.
     */
    private fun addSeparators(calItems: List<CalendarUIModel.Item>): List<CalendarUIModel> {
        val newList = mutableListOf<CalendarUIModel>()
        calItems.forEachIndexed { index, item ->
            var addSeparator = true
            if (index > 0) {
                val localStartDate = item.sortableTime.toLocalDate()
                val previousStartDate = calItems[index -1].sortableTime.toLocalDate()
                addSeparator = localStartDate != previousStartDate
            }

            if (addSeparator) {
                newList.add(CalendarUIModel.SeparatorSearch(item.sortableTime))
            }

            newList.add(item)
        }

        return newList.toList()
    }

    private class SearchHelper(private val apiSearchText: String, private val apiItems: List<CalendarUIModel.Item>) {
        fun getItems(filterText: String): List<CalendarUIModel.Item> {
            return apiItems.filter {
                // Matching ignores case and checks only title and description.
                it.title.contains(filterText, ignoreCase = true) ||
                it.description.contains(filterText, ignoreCase = true)
            }
        }

        fun isValidLocalSearch(newFilterText: String): Boolean {
            // Reuse is allowed only when the new text extends the cached query, ignoring case, so
            // the cached list is filtered instead of refetched.
            return apiSearchText.length >= MINIMUM_SEARCH_LENGTH &&
                   newFilterText.startsWith(apiSearchText, ignoreCase = true)

        }
    }
}
