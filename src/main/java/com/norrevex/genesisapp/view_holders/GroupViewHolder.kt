/*
 * Binds a row of a group-selection list, which shows either a section header or a selectable group
 * with a check icon and a bold title when selected. Rows are reused, so setGroup undoes the
 * header's padding and caps. It must run before initGroupsSelected, because that method only shows
 * the check icon and never hides it. toggleSelected then flips the state on each call.
 */
package com.norrevex.genesisapp.view_holders

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.DensityUtil
import com.norrevex.genesisapp.interfaces.IAppearanceProvider

class GroupViewHolder(val view: View, appearanceProvider: IAppearanceProvider, private val isLightTheme: Boolean) : GenesisViewHolder(view, appearanceProvider) {

    private val title: TextView = view.findViewById(R.id.group_select_text)
    /**
     * Selection state read by toggleSelected. It is changed only through initGroupsSelected and
     * toggleSelected.
     */
    private var selected: Boolean = false
    private val appearance = appearanceProvider
    private val checkBox: ImageView = view.findViewById(R.id.checkIcon)
    private var gid = -1

    fun isLightTheme(): Boolean {
        return isLightTheme
    }

    fun setHeader(header: String) {

        checkBox.visibility = View.INVISIBLE

        // 16 dp is converted to pixels for the device density and added as space above the header
        // text.
        title.setPadding(0, DensityUtil.dpToPixels(title.context, 16f), 0, 0)
        title.isAllCaps = true

        title.text = header
        title.setTextColor(appearance.primaryTextColor)
    }

    fun setGroup(groupId: Int, groupName: String) {

        gid = groupId

        checkBox.visibility = View.INVISIBLE

        title.isAllCaps = false
        // Clears the padding and all-caps left over if this view last showed a header.
        title.setPadding(0, 0, 0, 0)
        title.setTextColor(appearance.primaryTextColor)

        if (groupName.isEmpty()) {
            title.text = "Missing group name"
        } else {
            title.text = groupName
        }
    }

    fun initGroupsSelected(isSelected: Boolean) {
        this.selected = isSelected
        if (this.selected) {
            checkBox.visibility = View.VISIBLE
            title.setTypeface(null, Typeface.BOLD)
        } else {
            // When not selected, the icon keeps the INVISIBLE state that setGroup or setHeader
            // gave it.
            title.setTypeface(null, Typeface.NORMAL)
        }
    }

    fun toggleSelected() {
        if (selected) {
            checkBox.visibility = View.INVISIBLE
            title.setTypeface(null, Typeface.NORMAL)
        } else {
            checkBox.visibility = View.VISIBLE
            title.setTypeface(null, Typeface.BOLD)
        }
        selected = !selected
    }

}
