/*
 * Lists check-in stations by name and reports a tapped station to the activity's onStationClicked.
 * Replacing the stations list refreshes every row. View holders take their appearance from the
 * context, which must implement IAppearanceProvider, and their light or dark style from the
 * activity's config.
 */
package com.norrevex.genesisapp.sccrm.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.view_holders.StationViewHolder

import mb.android.kits.sccrm.checkin.entities.Station

/**
 * [RecyclerView.Adapter] that can display a [Station]
 */
class StationRecyclerViewAdapter(
    context: Context,
    private val activity: CheckInStationsActivity
) : RecyclerView.Adapter<StationViewHolder>() {

    private val mAppearanceProvider: IAppearanceProvider

    init {

        mAppearanceProvider = when (context) {
            is IAppearanceProvider -> context
            else -> throw RuntimeException("$context must implement IAppearanceProvider")
        }
    }

    /**
     * Only assigning a new list triggers a refresh; the setter stores the reference and redraws
     * all rows.
     */
    var stations: List<Station> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The theme is read from the activity's config each time a holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder =
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.checkin_station_cell, parent, false)
                    .let {
                        StationViewHolder(
                                view = it,
                                appearanceProvider = mAppearanceProvider,
                                isLightTheme = activity.configObject.appearance.themeStyle == KitUtils.ViewStyle.Light
                        )
                    }

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        holder.setName(stations[position].stationName)

        // The click looks up stations at the position captured when the row was bound.
        holder.view.setOnClickListener {

            activity.onStationClicked(stations[position])
        }
    }

    override fun getItemCount(): Int = stations.size
}
