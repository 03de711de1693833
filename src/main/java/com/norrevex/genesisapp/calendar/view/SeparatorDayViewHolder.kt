/*
 * Shows a single day label as a separator row in a RecyclerView: create inflates the day-divider
 * layout, the constructor colors the row once from the appearance provider, and bind only swaps
 * the text each time the holder is reused.
 */
package com.norrevex.genesisapp.calendar.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider

class SeparatorDayViewHolder(view: View, appearance: IAppearanceProvider) : RecyclerView.ViewHolder(view) {
	private val dayHeader = view.findViewById<TextView>(R.id.calendarEventItemDividerDay)

	init {
		// Borrows the month separator's color table; a view style with no entry there leaves the
		// layout's own background as it is.
		SeparatorMonthViewHolder.backgroundColors[appearance.viewStyle]?.let {
			view.setBackgroundColor(it)
		}
		dayHeader.setTextColor(appearance.secondaryTextColor)
	}

	companion object {
		fun create(parent: ViewGroup, appearance: IAppearanceProvider): SeparatorDayViewHolder {
			val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.calendar_event_item_day_divider, parent, false)
			return SeparatorDayViewHolder(view, appearance)
		}
	}

	fun bind(separatorText: String) {
		dayHeader.text = separatorText
	}
}
