/*
 * Provides a RecyclerView view holder for a calendar error row, built through create from a layout
 * whose root is a TextView and given the appearance's secondary text color once, at construction.
 */
package com.norrevex.genesisapp.calendar.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider

class Error(val view: TextView, appearance: IAppearanceProvider): RecyclerView.ViewHolder(view) {

    init {
        view.setTextColor(appearance.secondaryTextColor)
    }

    companion object {
        fun create(parent: ViewGroup, appearance: IAppearanceProvider): Error {
            // The cast requires the calendar_error layout root to be a TextView; otherwise create
            // throws.
            val view = LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.calendar_error,
                    parent,
                    false
                ) as TextView
            return Error(view, appearance)
        }
    }
}
