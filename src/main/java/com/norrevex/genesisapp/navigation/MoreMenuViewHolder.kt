/*
 * Binds one menu entry from the app configuration to a list row. The title goes into the text
 * view, and the drawable for the entry's subtype is tinted with the appearance provider's menu
 * icon colour before it is shown.
 */
package com.norrevex.genesisapp.navigation

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.view_holders.GenesisViewHolder

class MoreMenuViewHolder(
    val view: View,
    val appearanceProvider: IAppearanceProvider
) : GenesisViewHolder(view, appearanceProvider) {

    private val name: TextView = view.findViewById(R.id.more_name)
    private val icon: ImageView = view.findViewById(R.id.more_icon)

    fun setMenuItem(item: AppConfigObjectV2.Menu) {
        name.text = item.title

        // If getDrawable returns null, the apply block is skipped and the icon view is left
        // untouched. SRC_ATOP tints only the drawable's opaque pixels.
        val drawable =
            ContextCompat.getDrawable(view.context, item.menuSubTypeValue.drawableId)?.apply {
                setColorFilter(appearanceProvider.menuIconColor, PorterDuff.Mode.SRC_ATOP)
                icon.setImageDrawable(this)
            }
    }
}
