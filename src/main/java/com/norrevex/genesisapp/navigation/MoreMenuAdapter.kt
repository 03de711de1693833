/*
 * Binds a list of menu entries to rows inflated from more_cell_item, styling each row through the
 * hosting context's appearance provider. A tap on a row forwards its position plus four to the
 * fragment's activity, but only when that activity is a TabbedNavigationActivity.
 */
package com.norrevex.genesisapp.navigation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.models.AppConfigObjectV2

class MoreMenuAdapter (val context: Context, val configObject: AppConfigObjectV2, val menu: List<AppConfigObjectV2.Menu>, val fragment: MoreFragment) : RecyclerView.Adapter<MoreMenuViewHolder>() {
    private val mAppearanceProvider: IAppearanceProvider

    init {
        // The context must implement IAppearanceProvider, otherwise construction fails with a
        // RuntimeException.
        if (context !is IAppearanceProvider) {
            throw RuntimeException("$context must implement IAppearanceProvider")
        }
        mAppearanceProvider = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreMenuViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.more_cell_item, parent, false)
        return MoreMenuViewHolder(v, mAppearanceProvider)
    }

    override fun getItemCount(): Int {
        return menu.count()
    }

    override fun onBindViewHolder(holder: MoreMenuViewHolder, position: Int) {

        holder.setMenuItem(menu[position])
        holder.view.setOnClickListener {
            val activity = fragment.activity
            // Example: position 0 sends 4; if the fragment is detached or hosted by another
            // activity, the tap does nothing.
            if (activity is TabbedNavigationActivity){
                (activity as TabbedNavigationActivity).onItemClickedOnMore(position + 4)
            }
        }

    }
}
