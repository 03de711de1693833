/*
 * Exposes a paged flow of calendar UI models, building a fresh CalendarPagingSource with the given
 * key bounds whenever paging needs a new source.
 */
package com.norrevex.genesisapp.net.providers

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.models.AppConfigObjectV2

import kotlinx.coroutines.flow.Flow

import org.threeten.bp.ZonedDateTime

class CalendarRepository {

    fun getSearchResultStream(
        initialKey: ZonedDateTime,
        maxKey: ZonedDateTime,
        minKey: ZonedDateTime,
        appConfigObject: AppConfigObjectV2
    ): Flow<PagingData<CalendarUIModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = Int.MAX_VALUE,
                prefetchDistance = 50,
                enablePlaceholders = false,
            ),
            pagingSourceFactory = {
                CalendarPagingSource(initialKey, maxKey, minKey, appConfigObject)
            }
        ).flow
    }
}
