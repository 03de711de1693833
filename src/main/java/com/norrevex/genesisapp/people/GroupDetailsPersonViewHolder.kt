/*
 * Binds one group-member row: it shows the member's name and whether they lead the group, loads a
 * profile picture or a generated placeholder, and sets chevrons and background from the join flag
 * and the theme. setGroup is the only entry point. It stores the bound member so that the
 * asynchronous picture callback can tell whether the holder has been rebound to someone else
 * before the bitmap arrived.
 */
package com.norrevex.genesisapp.people

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.utils.ImageLoaderUtil
import com.norrevex.genesisapp.view_holders.GenesisGroupViewHolder

import de.hdodenhof.circleimageview.CircleImageView

import mb.android.kits.sccrm.groups.GroupItem
import mb.android.kits.sccrm.groups.GroupMemberWithRole
import mb.android.kits.sccrm.service.SimpleChurchApi

class GroupDetailsPersonViewHolder(val view: View, private val syncTime: Long,
                                   private val appearanceProvider: IAppearanceProvider, private val isLightTheme: Boolean,
                                   val domain: String, val fromGroupToJoin: Boolean): GenesisGroupViewHolder(view, appearanceProvider) {

    private val name: TextView = view.findViewById(R.id.personName)
    private val personRole: TextView = view.findViewById(R.id.personRole)
    private val icon: CircleImageView = view.findViewById(R.id.personIcon)
    private val entireCell: RelativeLayout = view.findViewById(R.id.parent)
    private val chevron: ImageView = view.findViewById(R.id.chevron_image_view)
    private val chevronDark: ImageView = view.findViewById(R.id.chevron_image_view_dark)
    /**
     * The member from the latest setGroup call. The picture callback compares it by identity with
     * the member captured at request time, so a recycled row never receives a stale picture.
     */
    private var member: GroupMemberWithRole? = null

    override fun setGroup(person: GroupItem) {
        member = person.groupMemberWithRoles
        // A non-blank preferred name replaces the first name. For example, preferredName "Bob",
        // firstName "Robert" and lastName "Smith" give "Bob Smith". A blank or null preferredName
        // gives "Robert Smith".
        val displayName = if (!member?.person?.preferredName.isNullOrBlank()) "${member?.person?.preferredName} ${member?.person?.lastName}" else "${member?.person?.firstName} ${member?.person?.lastName}"
        name.text = displayName
        name.setTextColor(appearanceProvider.getPrimaryTextColor())
        // Only a leader flag of exactly true counts as a leader; false or null show "Group
        // Member".
        personRole.text = if (member?.leader == true) "Group Leader" else "Group Member"
        personRole.setTextColor(appearanceProvider.getSecondaryTextColor())
        // Clearing the image first keeps a recycled row from showing the previous member's picture
        // while the new one loads.
        icon.setImageDrawable(null)
        if (member?.person?.hasPicture == true) {
            // Captures the member this request belongs to, for the identity check inside the
            // callback.
            val boundMember = member
            // A null userId is sent as 0. When the callback runs, it returns at once if the holder
            // has since been bound to a different member.
            SimpleChurchApi.getProfileBitmap(member?.person?.userId ?: 0, domain, syncTime) { bitmap: Bitmap? ->
                if (member !== boundMember) return@getProfileBitmap
                // A missing bitmap falls back to the same name-based placeholder as members
                // without a picture, keyed by displayName and userId.
                if (bitmap != null) {
                    ImageLoaderUtil.loadBitmapIntoImageView(bitmap, icon, 0)
                } else ImageLoaderUtil.loadImageIntoView(null, icon, displayName, true, member?.person?.userId)
            }
        } else ImageLoaderUtil.loadImageIntoView(null, icon, displayName, true, member?.person?.userId)
        // Rows in the join flow hide both chevrons and keep their background. Otherwise the light
        // theme shows the light chevron on the toolbar color, and the dark theme shows the dark
        // chevron on the background color.
        if (fromGroupToJoin) {
            chevron.visibility = View.GONE
            chevronDark.visibility = View.GONE
        } else if (isLightTheme) {
            entireCell.setBackgroundColor(appearanceProvider.getToolbarBackgroundColor())
            chevron.visibility = View.VISIBLE
            chevronDark.visibility = View.GONE
        } else {
            chevron.visibility = View.GONE
            chevronDark.visibility = View.VISIBLE
            entireCell.setBackgroundColor(appearanceProvider.getBackgroundColor())
        }
    }
}
