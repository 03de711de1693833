/*
 * Renders a day-and-year separator row for search results in a RecyclerView: create inflates the
 * search-divider layout, the constructor applies colors once, and bind sets both labels from the
 * model on each reuse.
 */
package com.norrevex.genesisapp.calendar.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.interfaces.IAppearanceProvider

class SeparatorSearchViewHolder(view: View, appearance: IAppearanceProvider) : RecyclerView.ViewHolder(view) {
	private val dayHeader = view.findViewById<TextView>(R.id.calendarEventItemDividerDay)
	private val yearHeader = view.findViewById<TextView>(R.id.calendarEventItemDividerYear)
	
	init {
		// Uses the month separator's shared color table so every separator row matches; an
		// unmapped style keeps the layout's background.
		SeparatorMonthViewHolder.backgroundColors[appearance.viewStyle]?.let {
			view.setBackgroundColor(it)
		}
		dayHeader.setTextColor(appearance.secondaryTextColor)
		yearHeader.setTextColor(appearance.secondaryTextColor)
	}
	
	companion object {
		fun create(parent: ViewGroup, appearance: IAppearanceProvider): SeparatorSearchViewHolder {
			val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.calendar_event_item_search_divider, parent, false)
			return SeparatorSearchViewHolder(view, appearance)
		}
	}
	
	fun bind(model: CalendarUIModel.SeparatorSearch) {
		dayHeader.text = model.day
		yearHeader.text = model.year
	}
}
