/*
 * Turns the joinable groups into RecyclerView rows made by GroupsToJoinViewHolder. The creating
 * Context must implement IAppearanceProvider, or construction throws. The home coordinates and
 * from-location text are fixed at construction and passed into every holder. setGroups replaces
 * the whole list. Each row sends its click to GroupsToJoinFragment.onGroupClicked.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.models.AppConfigObjectV2

import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse.Data.Groups.DataGroup

class GroupsToJoinListAdapter(val context: Context, val configObject: AppConfigObjectV2, val parent: GroupsToJoinFragment,
                              private val homeLatLng: LatLng, val fromLocationText: String)
  : RecyclerView.Adapter<GroupsToJoinViewHolder>() {
  /**
   * Starts empty; GroupsToJoinFragment fills it through setGroups with the view model's filtered
   * groups.
   */
  private var groupWithLeaders: List<DataGroup> = listOf()
  private val mAppearanceProvider: IAppearanceProvider
  private val syncTime = System.currentTimeMillis()

  /**
   * Fails at construction instead of at first bind when the Context cannot provide colors.
   */
  init {
    if (context is IAppearanceProvider) {
      mAppearanceProvider = context
    } else {
      throw RuntimeException("$context must implement IAppearanceProvider")
    }
  }

  /**
   * The whole list is replaced and every row redrawn, with no item-level diffing.
   */
  fun setGroups(groupWithLeaders: List<DataGroup>) {
    this.groupWithLeaders = groupWithLeaders
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupsToJoinViewHolder {
    val isLightTheme = configObject.appearance.themeStyle == KitUtils.ViewStyle.Light
    // Get layout here.
    val view = LayoutInflater.from(parent.context).inflate(R.layout.people_group_join_list_cell, parent, false)
    // Each holder receives the adapter's Context plus the fixed home coordinates and label, so all
    // rows use the same reference point.
    return GroupsToJoinViewHolder(context, view, mAppearanceProvider, isLightTheme, homeLatLng, fromLocationText)
  }

  override fun onBindViewHolder(holder: GroupsToJoinViewHolder, position: Int) {
    val groupWithLeader = groupWithLeaders[position]
    holder.setGroup(groupWithLeader)
    Log.d("GROUP::", "holder = [$holder], position = [$position] + $groupWithLeader")
    // The listener is replaced on every bind so a recycled view reports the group it currently
    // shows.
    holder.view.setOnClickListener {
      // A null gid is sent as 0.
      parent.onGroupClicked(groupWithLeader.gid?.toLong() ?: 0)
    }
  }

  /**
   * GroupsToJoinFragment uses this count for its groups-count label, so it always equals the size
   * of the last list passed to setGroups.
   */
  override fun getItemCount(): Int {
    return groupWithLeaders.size
  }
}
