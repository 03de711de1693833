package com.norrevex.genesisapp.sccrm.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.view_holders.CheckInCompleteViewHolder

import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember

/**
 * The adapter that handles the check in complete recycler view which holds the list of the people who have been checked in
 *
 * @constructor Perform the setup. The context must implement [IAppearanceProvider].
 */
class CheckInCompleteRecyclerViewAdapter(
    context: Context,
    passedSccrmInstanceName: String,
    passedBadgeCodes: List<CheckInCompleteActivity.PeopleCodes>
) : RecyclerView.Adapter<CheckInCompleteViewHolder>() {
    private var checkedInFamilies =  mutableListOf<CheckedInFamilyMember>()
    private val sccrmInstanceName = passedSccrmInstanceName
    val badgeCodeList = passedBadgeCodes
    private val mAppearanceProvider: IAppearanceProvider

    init {
        // Failing here at construction surfaces a wrong host early instead of on the first bound
        // cell.
        if (context !is IAppearanceProvider) {
            throw RuntimeException("$context must implement IAppearanceProvider")
        }
        this.mAppearanceProvider = context
    }

    /**
     * Pass in the list of people who have been checked in so that they are displayed.
     * After done setting the people, it will send the request to update this on the front end to populate the
     * recycler view.
     * @param checkedInFamlies the list of family members who have been checked in
     */
    fun setPeople(checkedInFamlies: List<CheckedInFamilyMember>) {
        // Clearing first means a call with an empty list leaves the view empty rather than keeping
        // the old people.
        this.checkedInFamilies.clear()
        for (checkedInFamilyMember in checkedInFamlies) {
            // Passing false defers the refresh so the view redraws once below instead of once per
            // person.
            addPerson(checkedInFamilyMember, false)
        }
        notifyDataSetChanged()
    }

    /**
     * Add an individual person that was checked in so that they are displayed. This allows for multi entry.
     * After done setting the people, it will send the request to update this on the front end to populate the
     * recycler view. If this is called multiple times then update can be passed false before the last entry
     * so that it only updates the view the one time when all the data has be entered
     * @param checkinFamilyMember the family member who has been checked in
     */
    fun addPerson(checkinFamilyMember: CheckedInFamilyMember, update: Boolean) {
        this.checkedInFamilies.add(checkinFamilyMember)
        if (update) {
            notifyDataSetChanged()
        }
    }

    /**
     * Creates the view holder where to display the checked in people cells
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInCompleteViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.checked_in_people_cell, parent, false)
        return CheckInCompleteViewHolder(view, mAppearanceProvider)
    }

    /**
     * Returns the number of people who have been checked in
     */
    override fun getItemCount(): Int = this.checkedInFamilies.size

    /**
     * Binds a checked in person together with their distinct badge codes, matched by uid when one is set
     * and by first and last name otherwise
     */
    override fun onBindViewHolder(holder: CheckInCompleteViewHolder, position: Int) {
        val checkedInFamilyMember = checkedInFamilies[position]

        val codeList =
        if(checkedInFamilyMember.uid > 0){
            // A uid above zero is the only key used; first match wins, so a duplicate entry for
            // the same uid is ignored. Codes are de-duplicated and joined with ", ", e.g.
            // ["A1","A1","B2"] becomes "A1, B2". No match gives null.
            badgeCodeList.firstOrNull { it.person.uid == checkedInFamilyMember.uid }?.codes?.distinct()?.joinToString { it }
        }
        else{
            // Without a positive uid, a person is matched on exact first and last name, so two
            // people sharing both names get the first entry's codes.
            badgeCodeList.firstOrNull { it.person.firstName == checkedInFamilyMember.firstName && it.person.lastName == checkedInFamilyMember.lastName }?.codes?.distinct()?.joinToString { it }
        }

        holder.setupView(checkedInFamilyMember, codeList, sccrmInstanceName)
    }
}
