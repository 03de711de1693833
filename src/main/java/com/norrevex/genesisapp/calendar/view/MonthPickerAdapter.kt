/*
 * Feeds a RecyclerView of month cells, each of which can also show its year label, and tracks one
 * selected month. A tap in a ViewHolder goes to the adapter's clickListener, which sets
 * selectedMonthPosition and then passes month and year to monthClickedListener. The selection
 * setter writes monthSelected and yearSelected directly on the shared Item objects and refreshes
 * only the affected rows. bind reads those flags to choose colors.
 */
package com.norrevex.genesisapp.calendar.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import java.text.DateFormatSymbols

class MonthPickerAdapter(_items: List<MonthPickerView.Item>):
    RecyclerView.Adapter<MonthPickerAdapter.ViewHolder>() {

    var monthClickedListener: MonthPickerView.MonthClickedListener? = null

    /**
     * Replacing the list rebinds every row, but selectedMonthPosition keeps its old value and now
     * indexes the new list.
     */
    var items: List<MonthPickerView.Item> = _items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val defaultColors: MonthPickerView.Colors =
        MonthPickerView.Colors(
            backgroundColor = Color.WHITE,
            selectedMonthColor = Color.BLUE,
            unselectedMonthColor = Color.GRAY,
            selectedYearColor = Color.BLACK,
            unselectedYearColor = Color.GRAY
        )

    var colors: MonthPickerView.Colors = defaultColors
        set(value) {
            field = value
            // Rebinds every row so the new colors take effect.
            notifyItemRangeChanged(0, items.size)
        }

    var selectedMonthPosition: Int? = null
        set(monthPosition) {
            // This also runs when the value is unchanged or null; null clears the old flags
            // without selecting anything.
            val previousPosition = field
            field = monthPosition
            onMonthSelected(previousPosition, monthPosition)
        }

    private val clickListener = object: ViewHolder.Listener {
        override fun onClicked(item: MonthPickerView.Item, position: Int) {
            selectedMonthPosition = position
            monthClickedListener?.onMonthClicked(item.month, item.year)
        }
    }

    class ViewHolder(itemView: View, val listener: Listener): RecyclerView.ViewHolder(itemView) {

        interface Listener {
            fun onClicked(item: MonthPickerView.Item, position: Int)
        }

        /**
         * These are kept so the click listener, set once in init, reports whatever item the
         * recycled holder shows at the moment.
         */
        var boundItem: MonthPickerView.Item? = null
        var boundPosition: Int? = null

        private val yearView: TextView = itemView.findViewById(R.id.calendarMonthPickerItemYear)
        private val monthView: TextView = itemView.findViewById(R.id.calendarMonthPickerItemMonth)

        init {
            monthView.setOnClickListener {
                boundItem?.let { item ->
                    boundPosition?.let { position ->
                        listener.onClicked(item, position)
                    }
                }
            }
        }

        fun bind(item: MonthPickerView.Item, position: Int, colors: MonthPickerView.Colors, stickyYear: Boolean = false) {
            boundItem = item
            boundPosition = position

            itemView.setBackgroundColor(colors.backgroundColor)

            // The year label appears on January rows (month 0) or when stickyYear is set;
            // INVISIBLE keeps its space in the layout on other rows.
            yearView.visibility = if (item.month == 0 || stickyYear) View.VISIBLE else View.INVISIBLE
            yearView.text = if (item.month == 0 || stickyYear) item.year.toString() else ""
            yearView.setTextColor(if (item.yearSelected) colors.selectedYearColor else colors.unselectedYearColor)

            // With stickyYear the cell shows only the year.
            monthView.visibility = if (stickyYear) View.GONE else View.VISIBLE
            // month is a zero-based index into the locale's month names, with 0 being January.
            monthView.text = DateFormatSymbols.getInstance().months[item.month]
            monthView.setTextColor(if (item.monthSelected) colors.selectedMonthColor else colors.unselectedMonthColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(R.layout.calendar_month_picker_item, parent, false) as ViewGroup
        return ViewHolder(itemView, clickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position, colors)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun onMonthSelected(oldMonthPosition: Int?, newMonthPosition: Int?) {
        val oldMonthItem = items.getOrNull(oldMonthPosition ?: -1)
        oldMonthItem?.monthSelected = false
        val newMonthItem = items.getOrNull(newMonthPosition ?: -1)
        newMonthItem?.monthSelected = true

        // The year row is taken to be the January row of the same year: for position 14 with month
        // 2, it is 14 - 2 = 12, and coerceAtLeast(0) sends a list that starts mid-year to row 0.
        val oldYearPosition = oldMonthPosition?.let { (it - (oldMonthItem?.month ?: 0)).coerceAtLeast(0) }
        val oldYearItem = items.getOrNull(oldYearPosition ?: -1)
        oldYearItem?.yearSelected = false

        val newYearPosition = newMonthPosition?.let { (it - (newMonthItem?.month ?: 0)).coerceAtLeast(0) }
        val newYearItem = items.getOrNull(newYearPosition ?: -1)
        newYearItem?.yearSelected = true

        // One position may be notified twice, for example when a January is selected its month and
        // year rows are the same.
        oldMonthPosition?.let { notifyItemChanged(it) }
        newMonthPosition?.let { notifyItemChanged(it) }
        oldYearPosition?.let { notifyItemChanged(it) }
        newYearPosition?.let { notifyItemChanged(it) }
    }
}
