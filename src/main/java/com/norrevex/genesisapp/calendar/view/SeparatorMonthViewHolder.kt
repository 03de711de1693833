/*
 * Renders a month-and-day separator row in a RecyclerView. create inflates the month-divider
 * layout, and the constructor applies the background and text colors once per holder, since they
 * don't change between bindings. bind then fills in the texts for each model. The companion's
 * color table is also used by the day and search separator holders.
 */
package com.norrevex.genesisapp.calendar.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.interfaces.IAppearanceProvider

class SeparatorMonthViewHolder(view: View, appearance: IAppearanceProvider) : RecyclerView.ViewHolder(view) {
	private val monthHeader = view.findViewById<TextView>(R.id.calendarEventItemDividerMonth)
	private val dayHeader = view.findViewById<TextView>(R.id.calendarEventItemDividerDay)
	
	init {
		backgroundColors[appearance.viewStyle]?.let {
			view.setBackgroundColor(it)
		}
		monthHeader.setTextColor(appearance.secondaryTextColor)
		dayHeader.setTextColor(appearance.secondaryTextColor)
	}
	
	companion object {
		/**
		 * Built once, on first use of the companion, from the application's resources; only Light
		 * and Dark have entries, so any other style gets no background change.
		 */
		val backgroundColors = mapOf(
			KitUtils.ViewStyle.Light to GenesisAppApplication.getInstance().resources.getColor(R.color.backgroundColorForListSeparatorLight),
			KitUtils.ViewStyle.Dark to GenesisAppApplication.getInstance().resources.getColor(R.color.backgroundColorForListSeparatorDark)
		)
		
		fun create(parent: ViewGroup, appearance: IAppearanceProvider): SeparatorMonthViewHolder {
			val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.calendar_event_item_month_divider, parent, false)
			return SeparatorMonthViewHolder(view, appearance)
		}
	}
	
	fun bind(model: CalendarUIModel.SeparatorMonth) {
		monthHeader.text = model.month
		// Compared with false so that a null value, if the type allows one, hides the day just as
		// true does; the text is still set while hidden.
		dayHeader.visibility = if(model.hideDay == false) View.VISIBLE else View.GONE
		dayHeader.text = model.day
	}
}
