/*
 * Shows one calendar event as a RecyclerView row. create inflates the row layout, and the
 * constructor applies the appearance provider's colors once and wires a click handler. bind then
 * fills the title, time, thumbnail visibility and image for each item. The click handler reads the
 * item saved by the latest bind, so a click before any bind does nothing.
 */
package com.norrevex.genesisapp.calendar.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout
import com.squareup.picasso.Picasso

class CalendarListViewHolder(view: View, appearance: IAppearanceProvider) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup, appearance: IAppearanceProvider): CalendarListViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_event_item, parent, false)
            return CalendarListViewHolder(view, appearance)
        }
    }

    private val name: TextView = view.findViewById(R.id.calendarEventItemTitle)
    private val time: TextView = view.findViewById(R.id.calendarEventItemTime)
    private val imageContainer: RoundedCornerFrameLayout =
        view.findViewById(R.id.calendarEventItemImageContainer)
    private val image: ImageView = view.findViewById(R.id.calendarEventItemImage)
    private val imageMargin: Space = view.findViewById(R.id.calendarEventItemImageMargin)

    /**
     * Colors come only from the constructor argument, so they are set once per holder and stay the
     * same when the holder is rebound.
     */
    init {
        imageContainer.setCornerColor(appearance.backgroundColor)
        image.setBackgroundColor(appearance.backgroundColorForImage)

        name.setTextColor(appearance.primaryTextColor)
        time.setTextColor(appearance.secondaryTextColor)

        view.setOnClickListener { clickedView ->
            calendarItem?.let {
                CalendarEventDetailActivity.startActivity(clickedView.context, it.apiItem)
            }
        }
    }

    /**
     * This initializer runs after the init block. That does no harm, because the click lambda
     * reads the field only when a click happens.
     */
    private var calendarItem: CalendarUIModel.Item? = null

    fun bind(calendarItem: CalendarUIModel.Item) {
        // Saved so a click on a recycled holder opens the item it shows now, not an earlier one.
        this.calendarItem = calendarItem

        name.apply {
            text = calendarItem.title
        }

        time.apply {
            text = calendarItem.timeText()
        }

        imageContainer.apply {
            visibility = when {
                calendarItem.showThumbnail -> View.VISIBLE
                else -> View.GONE
            }
        }

        // Toggled with the container so that hiding the thumbnail also removes its spacing, since
        // GONE takes no layout space.
        imageMargin.apply {
            visibility = when {
                calendarItem.showThumbnail -> View.VISIBLE
                else -> View.GONE
            }
        }

        when {
            calendarItem.formImageUrl.isNotEmpty() -> {
                Picasso.with(image.context)
                    .load(calendarItem.formImageUrl)
                    .placeholder(R.drawable.calendar_placeholder)
                    .into(image)
            }
            else -> {
                // With an empty URL the placeholder is loaded outright, which replaces any image
                // left in this reused view by a previous row.
                Picasso.with(image.context)
                    .load(R.drawable.calendar_placeholder)
                    .into(image)
            }
        }
    }
}
