/*
 * Turns paged CalendarUIModel values (events, month and day separators, errors) into RecyclerView
 * rows, picking a layout per model subtype and binding it to the matching view holder. Callers
 * should attach the ConcatAdapter from getConcatAdapter, which places a CalendarLoadStateAdapter
 * footer after the list. The load state listener registered in init keeps that footer in step with
 * the paging refresh and append states. The companion comparator tells DiffUtil which rows stay
 * the same across updates.
 */
package com.norrevex.genesisapp.calendar.view

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import org.threeten.bp.ZonedDateTime

class CalendarListAdapter(val appearance: IAppearanceProvider,
                          initialKey: ZonedDateTime) :
    PagingDataAdapter<CalendarUIModel, RecyclerView.ViewHolder>(CALENDARUIMODEL_COMPARATOR) {

    private val loadStateAdapter = CalendarLoadStateAdapter(appearance, initialKey)
    /**
     * Property initializers run top to bottom, so loadStateAdapter must be declared above this
     * line to exist when the ConcatAdapter is built.
     */
    private val concatAdapter = ConcatAdapter(this, loadStateAdapter)

    init {
        // Footer shows the refresh state while refreshing, otherwise the append state
        this.addLoadStateListener { loadStates ->
            loadStateAdapter.refreshing = (loadStates.refresh is LoadState.Loading)
            // For example, refresh NotLoading with append Loading gives the footer Loading from
            // append, while refresh Error gives the footer that refresh Error.
            loadStateAdapter.loadState = (
                if (loadStates.refresh is LoadState.NotLoading) loadStates.append else loadStates.refresh
            )
        }
    }

    fun getConcatAdapter(): ConcatAdapter {
        return concatAdapter
    }

    fun getItemAtPosition(position: Int): CalendarUIModel? {
        // Out-of-range positions return null instead of reaching getItem, and an in-range position
        // can still yield null for an unloaded item.
        if (position >= 0 && itemCount > position) {
            return super.getItem(position)
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        // viewType values are the layout ids from getItemViewType, so each branch matches one
        // model subtype, and any other id falls back to the event holder.
        when (viewType) {
            R.layout.calendar_event_item -> viewHolder = CalendarListViewHolder.create(parent, appearance)
            R.layout.calendar_event_item_month_divider -> viewHolder = SeparatorMonthViewHolder.create(parent, appearance)
            R.layout.calendar_event_item_day_divider -> viewHolder = SeparatorDayViewHolder.create(parent, appearance)
            R.layout.calendar_error -> viewHolder = Error.create(parent, appearance)
            else -> viewHolder = CalendarListViewHolder.create(parent, appearance)
        }

        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, such as a placeholder, reaches the else branch and throws.
        val viewType = getItem(position)

        return when (viewType) {
            is CalendarUIModel.Item -> R.layout.calendar_event_item
            is CalendarUIModel.SeparatorMonth -> R.layout.calendar_event_item_month_divider
            is CalendarUIModel.SeparatorDay -> R.layout.calendar_event_item_day_divider
            is CalendarUIModel.Error -> R.layout.calendar_error
            else -> throw UnsupportedOperationException("Unknown view")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Error rows match the empty branch, so their holder gets no bind call.
        when (item) {
            is CalendarUIModel.Item -> (holder as CalendarListViewHolder).bind(item)
            is CalendarUIModel.SeparatorMonth -> (holder as SeparatorMonthViewHolder).bind(item)
            is CalendarUIModel.SeparatorDay -> (holder as SeparatorDayViewHolder).bind(item.day)
            else -> {}
        }
    }

    companion object {
        private val CALENDARUIMODEL_COMPARATOR = object : DiffUtil.ItemCallback<CalendarUIModel>() {

            override fun areItemsTheSame(oldItem: CalendarUIModel,
                                         newItem: CalendarUIModel): Boolean {
                // Events must be fully equal, while separators only need the same month or day; an
                // Error is never the same item, even compared with itself.
                return (oldItem is CalendarUIModel.Item && newItem is CalendarUIModel.Item &&
                        oldItem == newItem) ||
                        (oldItem is CalendarUIModel.SeparatorMonth &&
                                newItem is CalendarUIModel.SeparatorMonth &&
                                oldItem.month == newItem.month) ||
                        (oldItem is CalendarUIModel.SeparatorDay &&
                                newItem is CalendarUIModel.SeparatorDay &&
                                oldItem.day == newItem.day)
            }

            // DiffUtil calls this only for pairs that areItemsTheSame accepted, and it uses the
            // models' equals.
            override fun areContentsTheSame(oldItem: CalendarUIModel,
                                            newItem: CalendarUIModel): Boolean =
                oldItem == newItem
        }
    }
}
