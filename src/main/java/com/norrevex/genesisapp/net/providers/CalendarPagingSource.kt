/*
 * Loads one calendar month per page from the feed service and turns it into UI models headed by a
 * month separator. Each load requests the span from its key to CalendarKey.endOfCurrentMonth.
 * Older months are reached through nextKey down to minKey, and newer months through previousKey up
 * to maxKey. A refresh always restarts at initialKey. Every non-empty response writes its images
 * flag into the shared CalendarFeedContainsImagesState.
 */
package com.norrevex.genesisapp.net.providers

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.norrevex.genesisapp.calendar.models.CalendarFeedContainsImagesState
import com.norrevex.genesisapp.calendar.models.CalendarFeedResponse
import com.norrevex.genesisapp.calendar.models.CalendarItemsMapper
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.services.MinistryOneService

import java.io.IOException

import org.threeten.bp.ZonedDateTime

import retrofit2.HttpException

class CalendarPagingSource(
    private val initialKey: ZonedDateTime,
    private val maxKey: ZonedDateTime,
    private val minKey: ZonedDateTime,
    private val appConfigObject: AppConfigObjectV2,
) : PagingSource<ZonedDateTime, CalendarUIModel>() {

    override fun getRefreshKey(state: PagingState<ZonedDateTime, CalendarUIModel>): ZonedDateTime {
        return initialKey
    }

    override suspend fun load(params: LoadParams<ZonedDateTime>): LoadResult<ZonedDateTime, CalendarUIModel> {
        val requestedKey = (params.key ?: initialKey)
        return try {
            val response = MinistryOneService.getCalendarFeed(
                appConfigObject,
                CalendarKey.formatDateTime(requestedKey),
                CalendarKey.formatDateTime(CalendarKey.endOfCurrentMonth(requestedKey))
            )

            // A feed with zero items overall gives an empty page with no neighbour keys, which
            // stops paging in both directions.
            if (response.data.entireFeedItemCount == 0) {
                LoadResult.Page(listOf(), null, null)
            } else {
                CalendarFeedContainsImagesState.hasImages = (response.data as CalendarFeedResponse).hasImages
                val list = mutableListOf<CalendarUIModel>()
                if (response.status.success) {
                    list.addAll(CalendarItemsMapper(
                        response.data.items,
                        requestedKey,
                        response.data.hasImages).mapCalendarItemsToUIItems())
                } else {
                    list.add(CalendarUIModel.Error(response.status.errorMessage, params.key ?: initialKey))
                }
                // This is true when the list is empty or starts with an Error, so the separator
                // marks a month without entries.
                val hadMonthWithNoData = list.firstOrNull() !is CalendarUIModel.Item
                // The separator takes the first model's sortableTime, or the requested key when
                // the list is empty. Inserting it at index 0 puts it at the head of the page.
                list.add(0, CalendarUIModel.SeparatorMonth(list.firstOrNull()?.sortableTime ?: (params.key
                        ?: initialKey), hadMonthWithNoData))
                // nextKey steps back in time: keys after minKey load the previous month's start,
                // and reaching minKey ends appends.
                val nextKey = if (requestedKey > minKey) CalendarKey.startOfPreviousMonth(requestedKey)
                else null
                // previousKey steps forward to the next month's start until maxKey is reached.
                val previousKey =
                    if (requestedKey < maxKey) CalendarKey.startOfNextMonth(requestedKey)
                    else null
                LoadResult.Page(list, nextKey, previousKey)
            }
        } catch (e: IOException) {
            LoadResult.Error((e))
        } catch (e: HttpException) {
            LoadResult.Error((e))
        }
    }

}
