/*
 * Lists a group's details: position 0 is a header holder showing the group, and later positions
 * are person rows. setPeople swaps in a new GroupContainer and join-mode flag, then refreshes
 * every row. The flag is handed to each holder when it is created and also controls whether row
 * clicks go to the fragment in onBindViewHolder. Construction requires the context to implement
 * IAppearanceProvider and the fragment to be a ClickEventHandler.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.view_holders.GenesisGroupViewHolder

import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders
import mb.android.kits.sccrm.checkin.entities.Leader
import mb.android.kits.sccrm.groups.GroupContainer
import mb.android.kits.sccrm.groups.GroupItem
import mb.android.kits.sccrm.groups.GroupMemberWithRole

class GroupDetailsPeopleListAdapter(val context: Context,
                                    val configObject: AppConfigObjectV2,
                                    val parent: MyGroupsDetailsFragment)
    : RecyclerView.Adapter<GenesisGroupViewHolder>() {

    /**
     * View type ids, with the header at 0 and person rows at 1, as chosen by getItemViewType.
     */
    private var ITEM_VIEW_TYPE_HEADER: Int = 0
    private val ITEM_VIEW_TYPE_ITEM: Int = 1

    private var fromGroupToJoin: Boolean = false
    private var people: GroupContainer = GroupContainer(GroupWithLeaders(Group(), emptyList<Leader>()), ArrayList<GroupMemberWithRole>())
    /**
     * Captured once when the adapter is built and passed to every person holder.
     */
    private val syncTime: Long = System.currentTimeMillis()
    private val clickHandler: ClickEventHandler //the parent fragment

    private val mAppearanceProvider: IAppearanceProvider

    /**
     * The count equals the member list size. Position 0 is shown as the header but is still bound
     * with the member at index 0.
     */
    override fun getItemCount()= people.groupMembersWithRoles.size

    init {
        // The cast throws if the fragment does not implement ClickEventHandler.
        clickHandler = parent as ClickEventHandler
        // Any context that does not provide appearance colours stops construction with a
        // RuntimeException.
        if (context is IAppearanceProvider) {
            mAppearanceProvider = context
        } else {
            throw RuntimeException("$context must implement IAppearanceProvider")
        }
    }

    fun setPeople(people: GroupContainer, fromGroupToJoin: Boolean) {
        this.fromGroupToJoin = fromGroupToJoin
        this.people = people
        // Rebinds every row. Holders created earlier keep the fromGroupToJoin value they were
        // built with.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenesisGroupViewHolder {

        //colors
        val style = configObject.appearance.themeStyle
        // Light only when the configured style is KitUtils.ViewStyle.Light; every other style
        // counts as dark.
        val isLightTheme = style == KitUtils.ViewStyle.Light

        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER ->
                getHeaderViewHolder(parent, isLightTheme)
            ITEM_VIEW_TYPE_ITEM ->
                getItemViewHolder(parent, isLightTheme)
            else ->
                throw ClassCastException("Unknown viewType $viewType")
        }

    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_VIEW_TYPE_HEADER
        } else {
            ITEM_VIEW_TYPE_ITEM
        }
    }

    private fun getHeaderViewHolder(parent: ViewGroup, isLightTheme: Boolean): GroupDetailsHeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.people_group_detail_cell_header, parent, false)
        return GroupDetailsHeaderViewHolder(context, view, mAppearanceProvider, isLightTheme, fromGroupToJoin, this.parent)
    }

    private fun getItemViewHolder(parent: ViewGroup, isLightTheme: Boolean): GroupDetailsPersonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.people_group_detail_cell, parent, false)
        return GroupDetailsPersonViewHolder(view, syncTime, mAppearanceProvider, isLightTheme, configObject.app.sccrmDomain, fromGroupToJoin)
    }

    override fun onBindViewHolder(holder: GenesisGroupViewHolder, position: Int) {
        // Each holder, the header included, receives the group together with the member at its
        // position.
        holder.setGroup(GroupItem(people.group, people.groupMembersWithRoles.get(position)))
        // Clicks are forwarded with their position only outside join mode; in join mode no click
        // listener is set here.
        if (!fromGroupToJoin) {
            holder.itemView.setOnClickListener { clickHandler.forwardClick(it, position) }
        }
    }

}
