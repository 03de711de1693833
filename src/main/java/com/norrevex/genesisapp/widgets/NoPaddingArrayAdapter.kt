/*
 * Wraps ArrayAdapter so both the closed view and the drop-down rows get a fixed text color, or
 * black when none is given. The closed view also gets a narrow left padding.
 */
package com.norrevex.genesisapp.widgets

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * A null textColor means no color was given, and black text is used instead.
 */
open class NoPaddingArrayAdapter<T>(context: Context, layoutId: Int, items: List<T>, val textColor: Int?) : ArrayAdapter<T>(context, layoutId, items as MutableList<T>) {
    /**
     * The view that super returns must be a TextView, or the casts below throw. The left padding
     * of 8 is in raw pixels, and the other three sides stay unchanged.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        view.setPadding(8, view.paddingTop, view.paddingRight, view.paddingBottom)

        if (textColor != null) {
            (view as TextView).setTextColor(textColor)
        } else {
            (view as TextView).setTextColor(Color.BLACK)
        }

        return view
    }

    /**
     * Drop-down rows keep their default padding. A white background is set only when textColor is
     * null, so a given color keeps the default drop-down background.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)

        if (textColor != null) {
            (view as TextView).setTextColor(textColor)
        } else {
            (view as TextView).setTextColor(Color.BLACK)
            view.setBackgroundColor(Color.WHITE)
        }

        return view
    }
}
