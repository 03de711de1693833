/*
 * Binds one station row. setName writes the name in capitals using the provider's primary text
 * color. It then picks the cell background and which chevron shows from the theme flag fixed at
 * construction.
 */
package com.norrevex.genesisapp.view_holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider

/**
 * isLightTheme is set once per holder, so every setName call on a holder takes the same branch.
 */
class StationViewHolder(val view: View, private val appearanceProvider: IAppearanceProvider, private val isLightTheme: Boolean) : GenesisViewHolder(view, appearanceProvider) {
    private val entireCell: ConstraintLayout = view.findViewById(R.id.entireCell)
    private val title: TextView = view.findViewById(R.id.station_select_text)
    private val chevron: ImageView = view.findViewById(R.id.select_chevron)
    private val chevronDark: ImageView = view.findViewById(R.id.select_chevron_dark_theme)

    public fun setName(name: String) {
        title.setTextColor(appearanceProvider.getPrimaryTextColor())
        title.setAllCaps(true)
        title.text = name

        // The light branch leaves chevron visibility as the layout inflated it. Only the dark
        // branch hides the normal chevron and shows the dark-theme one.
        if (isLightTheme) {
            entireCell.setBackgroundColor(appearanceProvider.getToolbarBackgroundColor())
        } else {
            chevron.visibility = View.GONE
            chevronDark.visibility = View.VISIBLE
            entireCell.setBackgroundColor(appearanceProvider.getBackgroundColor())
        }
    }
}
