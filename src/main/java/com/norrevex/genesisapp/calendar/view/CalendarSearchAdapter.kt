/*
 * Shows calendar search results as a flat list of event rows and search separators. Each row's
 * view type is the id of the layout it inflates. Setting new items replaces the whole list and
 * redraws every row. Any other model subtype makes getItemViewType throw, so the list must hold
 * only these two kinds.
 */
package com.norrevex.genesisapp.calendar.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.interfaces.IAppearanceProvider

internal class CalendarSearchAdapter(
    val appearance: IAppearanceProvider
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var calItems: List<CalendarUIModel> = emptyList()

    fun setCalendarItems(calItems: List<CalendarUIModel>) {
        this.calItems = calItems
        // There is no diffing, so every visible row is rebound after each call.
        notifyDataSetChanged()
    }

    /**
     * Separators are excluded: for example, a list of separator, item, item, separator, item gives
     * 3 here, while getItemCount gives 5.
     */
    fun getItemCountWithoutSeparators(): Int {
        return calItems.count { it is CalendarUIModel.Item }
    }

    /**
     * The view type is one of the layout ids returned by getItemViewType, and any unknown value
     * falls back to an event row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            R.layout.calendar_event_item -> {
                CalendarListViewHolder.create(parent, appearance)
            }
            R.layout.calendar_event_item_search_divider -> {
                SeparatorSearchViewHolder.create(parent, appearance)
            }
            else -> {
                CalendarListViewHolder.create(parent, appearance)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = calItems[position]

        return when (item) {
            is CalendarUIModel.Item -> R.layout.calendar_event_item
            is CalendarUIModel.SeparatorSearch -> R.layout.calendar_event_item_search_divider
            else -> throw UnsupportedOperationException("Unknown view")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = calItems[position]

        when (item) {
            is CalendarUIModel.Item -> {
                // This cast holds because getItemViewType gave this position the event layout, so
                // onCreateViewHolder built the matching holder type.
                holder as CalendarListViewHolder
                holder.bind(item)
            }
            is CalendarUIModel.SeparatorSearch -> {
                holder as SeparatorSearchViewHolder
                holder.bind(item)
            }
            else -> {}
        }
    }

    override fun getItemCount(): Int {
        return calItems.size
    }
}
