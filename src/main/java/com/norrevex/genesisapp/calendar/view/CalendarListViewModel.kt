/*
 * Exposes paged calendar entries to the view as LiveData, each stream paired with the month it
 * starts from. onCreate pages from the current month and onMonthSelected from a chosen month. Both
 * cancel the previous paging scope first, so an older stream stops collecting before a new one
 * posts. Paging always stays within two months before and one year after the current month.
 */
package com.norrevex.genesisapp.calendar.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators

import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.net.providers.CalendarRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class CalendarListViewModel : ViewModel() {

    private val mutablePagingData: MutableLiveData<PagingDataPair> = MutableLiveData()
    val pagingData: LiveData<PagingDataPair> = mutablePagingData

    /**
     * First day of the current month at local midnight, fixed when the ViewModel is built; created
     * on 17 March, it gives 1 March 00:00, so the bounds are 1 January and 1 March of the next
     * year.
     */
    private val initialKey = LocalDate.now().withDayOfMonth(1)
        .atStartOfDay().atZone(ZoneId.systemDefault())

    private val minKey = initialKey.minusMonths(2)
    private val maxKey = initialKey.plusYears(1)

    private var pagingScope = newPagingScope()

    /**
     * A child Job of the ViewModel's Job: cancelling it stops only the current stream, and
     * clearing the ViewModel still cancels it.
     */
    private fun newPagingScope() =
        CoroutineScope(viewModelScope.coroutineContext + Job(viewModelScope.coroutineContext[Job]))

    fun onCreate(appConfigObject: AppConfigObjectV2) {
        pagingScope.cancel()
        pagingScope = newPagingScope()
        pagingScope.launch {
            getPagingFlow(initialKey, maxKey, minKey, appConfigObject).collectLatest {
                mutablePagingData.postValue(PagingDataPair(initialKey, it))
            }
        }
    }

    fun onMonthSelected(month: Int, year: Int, appConfigObject: AppConfigObjectV2) {
        pagingScope.cancel()
        pagingScope = newPagingScope()
        pagingScope.launch {

            // The month is 1-based, and an invalid month or year throws inside this coroutine; the
            // bounds stay tied to the current month.
            val initialKey = LocalDate.of(year, month, 1).atStartOfDay(ZoneId.systemDefault())

            getPagingFlow(initialKey, maxKey, minKey, appConfigObject).collectLatest {
                mutablePagingData.postValue(PagingDataPair(initialKey, it))
            }
        }
    }

    /**
     * cachedIn reads pagingScope when this runs, so the cache belongs to the scope just created by
     * the caller.
     */
    private fun getPagingFlow(
        initialKey: ZonedDateTime,
        maxKey: ZonedDateTime,
        minKey: ZonedDateTime,
        appConfigObject: AppConfigObjectV2
    ): Flow<PagingData<CalendarUIModel>> =
        CalendarRepository().getSearchResultStream(initialKey, maxKey, minKey, appConfigObject)
            .map {
                // Insert a day separator whenever an item falls on a later day than the previous entry
                it.insertSeparators { before, after ->
                    return@insertSeparators if (before != null && after != null && before !is CalendarUIModel.SeparatorMonth && after is CalendarUIModel.Item && before.sortableTime.toLocalDate() < after.sortableTime.toLocalDate()) {
                        // The separator takes the later item's time: with before on 3 March and
                        // after on 5 March, it marks 5 March.
                        CalendarUIModel.SeparatorDay(after.sortableTime)
                    } else {
                        null
                    }
                }
            }
            .cachedIn(pagingScope)


    /**
     * The view gets the starting key together with its data.
     */
    class PagingDataPair(
        val initialKey: ZonedDateTime,
        val data: PagingData<CalendarUIModel>
    )
}
