/*
 * Shows a list of family members for check-in and forwards taps on a row, or on its selectPerson
 * view, to the activity's onPersonClicked. The list is held privately and filled only through
 * setPeople or addPerson, and both end in a whole-list refresh. View holders take their appearance
 * from the context, which must implement IAppearanceProvider, and their light or dark style from
 * the activity's config.
 */
package com.norrevex.genesisapp.sccrm.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.view_holders.PersonViewHolder

import mb.android.kits.sccrm.checkin.entities.CheckinFamilyMember

/**
 * [RecyclerView.Adapter] that can display a [CheckinFamilyMember]
 */
class PeopleRecyclerViewAdapter(
        context: Context,
        private val activity: PeopleSelectActivity,
        private val sccrmInstanceName: String
) : RecyclerView.Adapter<PersonViewHolder>() {

    private var people: MutableList<CheckinFamilyMember> = mutableListOf()

    private val mAppearanceProvider: IAppearanceProvider

    init {

        mAppearanceProvider = when (context) {
            is IAppearanceProvider -> context
            else -> throw RuntimeException("$context must implement IAppearanceProvider")
        }
    }

    /**
     * Replaces the contents with one refresh at the end instead of one per added member.
     */
    fun setPeople(checkinFamilyMembers: MutableList<CheckinFamilyMember>) {
        people.clear()

        checkinFamilyMembers.forEach {
            addPerson(it, false)
        }

        notifyDataSetChanged()
    }

    /**
     * Appends one member and refreshes the whole list immediately.
     */
    fun addPerson(checkinFamilyMember: CheckinFamilyMember) {
        addPerson(checkinFamilyMember, true)
    }

    private fun addPerson(checkinFamilyMember: CheckinFamilyMember, update: Boolean) {
        people.add(checkinFamilyMember)

        if (update) {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder =
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.person_checkin_list_cell, parent, false)
                    .let {
                        PersonViewHolder(
                                view = it,
                                appearanceProvider = mAppearanceProvider,
                                lightTheme = activity.configObject.appearance.themeStyle == KitUtils.ViewStyle.Light
                        )
                    }

    override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {

        // The same listener goes to the holder's setupView and to the row. It captures the bound
        // position, so a click looks up people at that index.
        val onClickListener = View.OnClickListener {
            activity.onPersonClicked(people[position])
        }

        holder.setupView(people[position], sccrmInstanceName, onClickListener)

        holder.view.setOnClickListener(onClickListener)

        // The layout may lack a selectPerson view, in which case no button listener is set.
        val selectSingleButton = holder.view.findViewById<TextView>(R.id.selectPerson)
        selectSingleButton?.setOnClickListener {
            activity.onPersonClicked(people[position])
        }
    }

    override fun getItemCount(): Int = people.size
}
