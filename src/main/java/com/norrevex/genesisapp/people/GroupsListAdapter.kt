/*
 * Turns a list of groups with leaders into RecyclerView rows made by GroupViewHolder. The creating
 * Context must implement IAppearanceProvider, or construction throws. setGroups replaces the whole
 * list and redraws every row. Each bound row sends its click to MyGroupsFragment.onGroupClicked
 * with the group id.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.models.AppConfigObjectV2

import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders

class GroupsListAdapter(context: Context, val configObject: AppConfigObjectV2, val parent: MyGroupsFragment)
  : RecyclerView.Adapter<GroupViewHolder>() {
  /**
   * Starts empty, so the list shows no rows until setGroups is called.
   */
  private var groupWithLeaders: List<GroupWithLeaders> = listOf()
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

  fun setGroups(groupWithLeaders: List<GroupWithLeaders>) {
    this.groupWithLeaders = groupWithLeaders
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
    // The theme is read for each new holder, and the holder keeps that value while it is recycled.
    val isLightTheme = configObject.appearance.themeStyle == KitUtils.ViewStyle.Light
    // Get layout here.
    val view = LayoutInflater.from(parent.context).inflate(R.layout.people_group_list_cell, parent, false)
    return GroupViewHolder(view, mAppearanceProvider, isLightTheme)
  }

  override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
    // position indexes the list set last by setGroups, which notifyDataSetChanged keeps in step
    // with getItemCount.
    val groupWithLeader = groupWithLeaders[position]
    holder.setGroup(groupWithLeader)
    Log.d("GROUP::", "holder = [$holder], position = [$position] + $groupWithLeader")
    // The listener is replaced on every bind so a recycled view reports the group it currently
    // shows; the Int groupId is widened to Long.
    holder.view.setOnClickListener {
      parent.onGroupClicked(groupWithLeader.group.groupId.toLong())
    }
  }

  override fun getItemCount(): Int {
    return groupWithLeaders.size
  }
}
