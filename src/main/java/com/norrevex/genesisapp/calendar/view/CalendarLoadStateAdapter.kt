/*
 * Supplies the loading header or footer for a paged calendar list. It inflates a layout of shimmer
 * placeholders and tints them once, at creation, from the appearance colours. When the adapter's
 * refreshing flag is set, it also shows a month and day divider for the initial key. Each new
 * ViewHolder gets the same initial key and appearance, and every bind passes in the adapter's
 * current refreshing flag.
 */
package com.norrevex.genesisapp.calendar.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.norrevex.fmskit.utils.nestedChildren
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import java.util.Locale

internal class CalendarLoadStateAdapter(
    val appearance: IAppearanceProvider,
    private val initialKey: ZonedDateTime
) : LoadStateAdapter<CalendarLoadStateAdapter.ViewHolder>() {

    /**
     * Read only when a holder is bound, so setting it has no effect on rows already bound until
     * they are bound again.
     */
    var refreshing: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.calendar_loading_state, parent, false)
        return ViewHolder(view, initialKey, appearance)
    }

    /**
     * The load state is ignored, so the row looks the same in every load state and depends only on
     * the refreshing flag.
     */
    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        holder.bind(refreshing)
    }

    class ViewHolder(
        view: View,
        private val initialKey: ZonedDateTime,
        appearance: IAppearanceProvider
    ) : RecyclerView.ViewHolder(view) {

        private val monthDivider: View = view.findViewById(R.id.calendarEventItemDividerMonthContainer)
        private val monthView: TextView = view.findViewById(R.id.calendarEventItemDividerMonth)
        private val dayView: TextView = view.findViewById(R.id.calendarEventItemDividerDay)

        /**
         * Runs once per holder, so a recycled holder keeps the colours it was created with.
         */
        init {
            // Tint the shimmer placeholders to match the current appearance
            val shimmerFrameLayout = view.findViewById<ShimmerFrameLayout>(R.id.calendarLoadingShimmer)
            shimmerFrameLayout
                .nestedChildren.filterIsInstance<ShimmerView>().forEach {
                    it.setBackgroundColor(appearance.secondaryTextColor)
            }

            shimmerFrameLayout
                .nestedChildren.filterIsInstance<RoundedCornerFrameLayout>().forEach {
                    it.setCornerColor(appearance.backgroundColor)
                }

            // The background is set only when this view style has an entry in the map; otherwise
            // the layout's own background stays.
            SeparatorMonthViewHolder.backgroundColors[appearance.viewStyle]?.let {
                view.setBackgroundColor(it)
            }
            monthView.setTextColor(appearance.secondaryTextColor)
            dayView.setTextColor(appearance.secondaryTextColor)
        }

        fun bind(refreshing: Boolean) {
            // When not refreshing, the divider is hidden and the texts from any earlier bind are
            // left unchanged.
            monthDivider.visibility = if (refreshing) View.VISIBLE else View.GONE
            if (refreshing) {
                // Uses the full month name in the device's default locale, followed by the year of
                // the same key.
                val monthName = initialKey.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
                val year = initialKey.year
                monthView.text = "$monthName $year"

                // The pattern has no explicit locale, so the formatter's default locale names the
                // weekday and month, and the day number has no zero padding.
                val day = initialKey.format(DateTimeFormatter.ofPattern("EEEE, MMMM d"))
                dayView.text = day
            }
        }
    }
}
