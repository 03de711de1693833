/*
 * Shows consecutive months as a horizontal scrolling list, with one Item per month sorted by year
 * then month. Months are counted from 0, as in Calendar. Construction fills the list from two
 * months before the current month through the same month next year, selects the current month and
 * adds the sticky year label. Lookups by month and year use a binary search that depends on that
 * order. The adapter's click callback refreshes the label, then forwards to this view's own
 * listener.
 */
package com.norrevex.genesisapp.calendar.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import java.util.Calendar

class MonthPickerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : RecyclerView(context, attributeSet, defaultStyle) {

    private val stickyYearDecoration: MonthPickerStickyYearDecoration
    var monthClickedListener: MonthClickedListener? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = MonthPickerAdapter(generateDefaultItems())
        // The adapter must already be set, because the decoration builds its label holder from it.
        stickyYearDecoration = MonthPickerStickyYearDecoration(this, adapter as MonthPickerAdapter)
        (itemAnimator as? SimpleItemAnimator)?.apply {
            // Turned off so changed items are rebound in place without a change animation.
            supportsChangeAnimations = false
        }

        selectMonth(Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.YEAR))
        addItemDecoration(stickyYearDecoration)
        (adapter as MonthPickerAdapter).apply {
            monthClickedListener = (object : MonthClickedListener {
                override fun onMonthClicked(month: Int, year: Int) {
                    // The width of the sticky year view may change if the selected (bold) year changes.
                    stickyYearDecoration.onColorsChanged()
                    // Notify the listener.
                    this@MonthPickerView.monthClickedListener?.onMonthClicked(month, year)
                }
            })
        }
    }

    fun setItemRange(startMonth: Int, startYear: Int, endMonth: Int, endYear: Int) {
        (adapter as? MonthPickerAdapter)?.items = (generateItems(startMonth, startYear, endMonth, endYear))
    }

    private fun generateDefaultItems(): List<Item> {
        val calendar = Calendar.getInstance()
        var startYear = calendar.get(Calendar.YEAR)
        // For January (0) this gives -2, which wraps to November (10) of the previous year; the
        // range always spans 15 months.
        var startMonth = calendar.get(Calendar.MONTH) - 2
        if (startMonth < 0) {
            startMonth += 12
            startYear -= 1
        }

        val endYear = calendar.get(Calendar.YEAR) + 1
        val endMonth = calendar.get(Calendar.MONTH)

        return generateItems(startMonth, startYear, endMonth, endYear)
    }

    private fun generateItems(startMonth: Int, startYear: Int, endMonth: Int, endYear: Int): List<Item> {
        // Within one year only start to end is produced, which is empty when startMonth is after
        // endMonth. Otherwise a partial first year, the full middle years and a partial last year
        // are joined in order.
        if(startYear == endYear) {
            return   (startMonth ..endMonth).map {
                Item(it, startYear)
            }
        } else {
            val list = ArrayList<Item>()

            val firstYear = (startMonth.. 11).map {
                Item(it, startYear)
            }
            list.addAll(firstYear)

            for(y in (startYear +1) until endYear) {
                val moreYears = (0..11).map {
                    Item(it, y)
                }
                list.addAll(moreYears)
            }

            val lastYear = (0 ..endMonth).map {
                Item(it, endYear)
            }
            list.addAll(lastYear)

            return list
        }
    }

    private fun items() = (adapter as? MonthPickerAdapter)?.items

    fun setColors(colors: Colors) {
        (adapter as? MonthPickerAdapter)?.colors = (colors)
        // The width of the sticky year view may change if the selected (bold) year changes.
        stickyYearDecoration.onColorsChanged()
    }

    @JvmOverloads
    fun selectMonth(month: Int, year: Int, scrollToMonth: Boolean = true, smoothScroll: Boolean = false) {
        getItemPosition(month, year)?.let { position ->
            items()?.let { items ->
                if (items[position].monthSelected) return
            }
            (adapter as? MonthPickerAdapter)?.selectedMonthPosition = (position)
            if (scrollToMonth && smoothScroll) {
                // The smooth path brings the month to the list's start; scrollToPosition only
                // brings it into view.
                layoutManager?.startSmoothScroll(smoothScroller(position))
            } else if (scrollToMonth) {
                scrollToPosition(position)
            }
        }
    }

    fun getItem(index: Int): Item? = items()?.getOrNull(index)

    fun getItem(month: Int, year: Int): Item? {
        items()?.let { items ->
            return items.getOrNull(getItemPosition(month, year) ?: -1)
        }
        return null
    }

    fun getItemPosition(month: Int, year: Int): Int? {
        // Returns negative when the item comes before the target, as binarySearch expects.
        // Searching month 2 against month 5 of the same year gives 1, so the search moves left.
        val result = items()?.binarySearch { item ->
            if (year > item.year) return@binarySearch -1
            if (year < item.year) return@binarySearch 1

            if (month > item.month) return@binarySearch -1
            if (month < item.month) return@binarySearch 1

            return@binarySearch 0
        } ?: return null

        // A negative result is the insertion point for a missing month, so it is reported as null.
        return if (result >= 0) result else null
    }

    private fun smoothScroller(position: Int): LinearSmoothScroller {
        val linearSmoothScroller = object : LinearSmoothScroller(context) {
            // Ignores the passed snap preference so the target's start always lines up with the
            // list's start.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, SNAP_TO_START)
            }
        }
        linearSmoothScroller.targetPosition = position
        return linearSmoothScroller
    }

    /**
     * month runs 0 to 11, matching Calendar.MONTH and the decoration's January check.
     */
    data class Item(
        val month: Int,
        val year: Int,
        var monthSelected: Boolean = false,
        var yearSelected: Boolean = false
    )

    interface MonthClickedListener {
        fun onMonthClicked(month: Int, year: Int)
    }

    data class Colors(
        val backgroundColor: Int,
        val selectedMonthColor: Int,
        val unselectedMonthColor: Int,
        val selectedYearColor: Int,
        val unselectedYearColor: Int
    )
}
