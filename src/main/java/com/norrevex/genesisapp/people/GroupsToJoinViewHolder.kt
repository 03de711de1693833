/*
 * Binds one group record into a list cell showing its name, member count, leader names, meeting
 * day and time, and a city and state line with distance. The view lookups run once in init, and
 * setGroup is the entry point that fills and colors every view. setGroup then hands the address
 * line to handleGroupWithAddress and finally picks the background and chevron for the theme.
 * Colors come from the appearance provider, and the label span is applied after the leader text is
 * set.
 */
package com.norrevex.genesisapp.people

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider

import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse

/**
 * View holder for a group in the "Groups to Join" list of the People Tab
 * Shows the group's name, member count, leaders, meeting time and location
 */
class GroupsToJoinViewHolder(val context: Context, val view: View, private val appearanceProvider: IAppearanceProvider, private val isLightTheme: Boolean, private val homeLatLng: LatLng, val fromLocationText: String): RecyclerView.ViewHolder(view) {
    private val name: TextView
    private val numberOfMembers: TextView
    private val leaderNames: TextView
    private val groupTime: TextView
    private val groupAddress: TextView
    private val entireCell: RelativeLayout
    private val chevron: ImageView
    private val chevronDark: ImageView

    /**
     * Overwritten on every setGroup call, so after recycling it holds the group most recently
     * bound to this cell.
     */
    private var groupWithLeaders: PeopleGroupsMuxResponse.Data.Groups.DataGroup? = null
    private var latAndLon: LatAndLon? = null

    init {
        name = view.findViewById(R.id.name)
        numberOfMembers = view.findViewById(R.id.numberOfMembers)
        leaderNames = view.findViewById(R.id.leaderNames)
        groupTime = view.findViewById(R.id.groupTime)
        groupAddress = view.findViewById(R.id.groupAddress)
        entireCell = view.findViewById(R.id.parent)
        chevron = view.findViewById(R.id.chevron_image_view)
        chevronDark = view.findViewById(R.id.chevron_image_view_dark)
    }

    @SuppressLint("SetTextI18n")
    fun setGroup(groupWithLeaders: PeopleGroupsMuxResponse.Data.Groups.DataGroup) {
        // Singular only for exactly one person, so a count of 0 reads "0 Members".
        val member = if (groupWithLeaders.peopleCount == 1){"Member"} else {"Members"}
        // An empty leader list still gets "Leaders:", but that row is hidden further down.
        val leader = if (groupWithLeaders.leaders.size == 1){ "Leader:"
        }else {"Leaders:"}
        this.groupWithLeaders = groupWithLeaders
        name.text = groupWithLeaders.name
        name.setTextColor(appearanceProvider.getPrimaryTextColor())

        // Setting Number of Members
        numberOfMembers.text = "${groupWithLeaders.peopleCount} $member"
        numberOfMembers.setTextColor(appearanceProvider.getSecondaryTextColor())

        // Setting Leaders Name
        leaderNames.text = "$leader ${groupWithLeaders.leaders.joinToString{ "${it.fname} ${it.lname}" }}"
        leaderNames.setTextColor(appearanceProvider.getPrimaryTextColor())
        // This must follow the text assignment, because setColorSpan searches the current text. It
        // recolors only the label prefix in the secondary color.
        leaderNames.setColorSpan(leader, appearanceProvider.getSecondaryTextColor())

        // Setting Group Day and Time
        groupTime.text = GroupDetailsHeaderViewHolder.getGroupDayTimeText(groupWithLeaders.meetingDay ?: "", groupWithLeaders.meetingTime ?: "", groupTime)
        groupTime.setTextColor(appearanceProvider.getSecondaryTextColor())

        // Visibility is set in both branches because recycled cells may carry the state of a
        // previous group.
        if (groupWithLeaders.leaders.size == 0) {
            leaderNames.visibility = View.GONE
        } else {
            leaderNames.visibility = View.VISIBLE
        }

        handleGroupWithAddress(groupWithLeaders)

        // The light theme uses the toolbar color and the light chevron, and every other theme uses
        // the plain background and the dark chevron.
        if (isLightTheme) {
            entireCell.setBackgroundColor(appearanceProvider.getToolbarBackgroundColor())
            chevron.visibility = View.VISIBLE
            chevronDark.visibility = View.GONE
        } else {
            chevron.visibility = View.GONE
            chevronDark.visibility = View.VISIBLE
            entireCell.setBackgroundColor(appearanceProvider.getBackgroundColor())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handleGroupWithAddress(group: PeopleGroupsMuxResponse.Data.Groups.DataGroup) {
        val address = "${group.city}, ${group.state}"
        // A missing coordinate or an exact 0.0 hides the line, and the old text stays unchanged
        // while hidden.
        if (group.lat == null || group.lat == 0.0 || group.lon == null || group.lon == 0.0) {
            groupAddress.visibility = View.GONE
        } else {
            groupAddress.visibility = View.VISIBLE
            groupAddress.setTextColor(appearanceProvider.getSecondaryTextColor())
            // Distance is rounded to one decimal in the default locale, e.g. 3.456 becomes
            // "Springfield, IL (3.5 from …)".
            groupAddress.text = "$address (${"%.1f".format(group.distance)} from $fromLocationText)"
        }
    }

    /**
     *  Helper method to set color of text for Leaders Names
     */
    fun TextView.setColorSpan(word: String, color: Int) {
        // This is a member extension, so it can be called only inside this class.
        val spannable: Spannable = SpannableString(text)
        // Only the first occurrence is colored.
        val start = text.indexOf(word)
        val end: Int = text.indexOf(word) + word.length
        // If the word is absent, indexOf gives -1 and setSpan throws. The exception is caught and
        // printed, and the text is left unstyled.
        try {
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannable
        } catch (e: IndexOutOfBoundsException) {
            println("'${word}' was not not found in TextView text")
        }
    }
}
