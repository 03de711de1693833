/*
 * Builds one flat list for the group check-in screen from three lists (suggested groups, the
 * user's own groups and all groups) and lets the user toggle groups in the activity's
 * selectedGroups. Assigning any of the three properties prunes duplicates by groupId, sorts,
 * rebuilds finalGroups and refreshes the whole list, so rows read only from finalGroups. Header
 * rows are ordinary Group objects marked by sentinel ids. Clicking a group row adds or removes it
 * in the activity, updates the activity's summary text and flips the row's selected look.
 */
package com.norrevex.genesisapp.sccrm.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.view_holders.GroupViewHolder

import mb.android.kits.sccrm.checkin.entities.Group

/**
 * [RecyclerView.Adapter] that can display a [Group]
 */
class GroupRecyclerViewAdapter(context: Context, private val activity: CheckInGroupActivity) :
        RecyclerView.Adapter<GroupViewHolder>() {

    /**
     * Sentinel groupIds that mark header rows in finalGroups. A real group with id -1 or -2 would
     * be drawn as a header and could never be selected.
     */
    private val SMART_HEADER_ID = -1
    private val ALL_HEADER_ID = -2
    private val SMART_HEADER_TITLE = "SUGGESTED GROUPS"
    private val ALL_HEADER_TITLE = "OTHER GROUPS"
    private val ALL_AVAILABLE_GROUPS = "AVAILABLE GROUPS"

    /**
     * Each setter keeps the list object it is given and then removes entries from userGroups and
     * allGroups in place, so the caller's own list is changed too.
     */
    var allGroups: MutableList<Group> = ArrayList()
        set(value) {
            field = value
            removeSmartGroupsFromAllGroups()
        }
    var userGroups: MutableList<Group> = ArrayList()
        set(value) {
            field = value
            removeSmartGroupsFromAllGroups()
        }
    var smartGroups: MutableList<Group> = ArrayList()
        set(value) {
            field = value
            removeSmartGroupsFromAllGroups()
        }

    /**
     * Rows in display order are the suggested header, the suggested groups, the second header, the
     * user groups and then the remaining groups. Every position passed to binding and clicks
     * indexes into this list.
     */
    private val finalGroups = ArrayList<Group>()

    private val mAppearanceProvider: IAppearanceProvider

    init {

        // Construction fails unless the context implements IAppearanceProvider, which every view
        // holder needs.
        mAppearanceProvider = when (context) {
            is IAppearanceProvider -> context
            else -> throw RuntimeException("$context must implement IAppearanceProvider")
        }
    }

    /**
     * Drops from userGroups any group whose groupId is also suggested, then drops from allGroups
     * any id found in the suggested or user groups, so each id appears in one section only. For
     * example, suggested [5], user [7, 5] and all [9, 7] leave user as [7] and all as [9].
     */
    private fun removeSmartGroupsFromAllGroups() {

        //Remove smart groups from user groups
        if (smartGroups.isNotEmpty() && userGroups.isNotEmpty()) {

            val iterator = userGroups.iterator()
            while (iterator.hasNext()) {

                val group = iterator.next()
                smartGroups.forEach { smartGroup ->

                    if (smartGroup.groupId == group.groupId) {
                        iterator.remove()
                    }
                }
            }
        }

        //Remove smart groups from all groups
        if (smartGroups.isNotEmpty() && allGroups.isNotEmpty()) {

            val iterator = allGroups.iterator()
            while (iterator.hasNext()) {

                val group = iterator.next()
                smartGroups.forEach { smartGroup ->

                    if (smartGroup.groupId == group.groupId) {
                        iterator.remove()
                    }
                }
            }
        }

        //Remove user groups from all groups
        if (userGroups.isNotEmpty() && allGroups.isNotEmpty()) {

            val iterator = allGroups.iterator()
            while (iterator.hasNext()) {

                val group = iterator.next()
                userGroups.forEach { userGroup ->
                    if (userGroup.groupId == group.groupId) {
                        iterator.remove()
                    }
                }
            }
        }

        // Sorting by name happens after pruning and within each section only. The suggested groups
        // keep the order they were given in.
        if (userGroups.size > 1) {
            userGroups.sortBy { it.name }
        }

        if (allGroups.size > 1) {
            allGroups.sortBy { it.name }
        }

        setupFinalGroups()
    }

    private fun setupFinalGroups() {

        finalGroups.clear()

        // With the example above this produces five rows: SUGGESTED GROUPS, 5, OTHER GROUPS, 7, 9.
        if (smartGroups.isNotEmpty()) {
            val smartHeader = Group(
                    name = SMART_HEADER_TITLE,
                    groupId = SMART_HEADER_ID,
            )
            finalGroups.add(smartHeader)
            finalGroups.addAll(smartGroups)
        }

        if (userGroups.isNotEmpty() || allGroups.isNotEmpty()) {

            val allHeader = Group(
                    name = when (smartGroups.isEmpty()) {
                        true -> ALL_AVAILABLE_GROUPS
                        false -> ALL_HEADER_TITLE
                    },
                    groupId = ALL_HEADER_ID,
            )
            finalGroups.add(allHeader)
        }

        finalGroups.addAll(userGroups)
        finalGroups.addAll(allGroups)
        // Refreshes the whole list, because any setter can change every section.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.group_checkin_list_cell, parent, false)
                    .let {
                        GroupViewHolder(
                                view = it,
                                appearanceProvider = mAppearanceProvider,
                                isLightTheme = activity.configObject.appearance.themeStyle == KitUtils.ViewStyle.Light
                        )
                    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {

        val group = finalGroups[position]

        val name = group.name
        val groupId = group.groupId

        when (groupId) {

            // Header rows still get a listener that does nothing, so a recycled holder does not
            // keep a group row's click handler.
            SMART_HEADER_ID, ALL_HEADER_ID -> {
                holder.setHeader(name)

                holder.view.setOnClickListener {
                    // Do nothing
                }
            }

            else -> {
                holder.setGroup(groupId, name)

                holder.view.setOnClickListener {
                    // The position is captured when the row is bound, and selectItem reads
                    // finalGroups at that index.
                    selectItem(holder, position)
                }

                // Restores the selected look from the activity's list, matching by groupId.
                holder.initGroupsSelected(initLoadedGroups(groupId))
            }
        }
    }

    fun initLoadedGroups(groupId: Int): Boolean {
        return activity.selectedGroups.find { it.groupId == groupId } != null
    }

    /**
     * Clears keyboard focus first. Selection then toggles by list membership of the Group object
     * itself, unlike initLoadedGroups, which matches on groupId.
     */
    private fun selectItem(holder: GroupViewHolder, position: Int) {

        val group = finalGroups[position]

        activity.removeFocusFromEditText()

        when (group.groupId) {
            SMART_HEADER_ID, ALL_HEADER_ID -> {
                // Headers are not selectable
            }
            else -> {
                when (activity.selectedGroups.contains(group)) {
                    true -> activity.selectedGroups.remove(group)
                    false -> activity.selectedGroups.add(group)
                }
                activity.setSelectedGroupText()
                holder.toggleSelected()
            }
        }
    }

    override fun getItemCount(): Int =
            finalGroups.size
}
