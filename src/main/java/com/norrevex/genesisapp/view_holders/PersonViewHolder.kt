/*
 * Binds one family member row in a check-in list: the name, a picture or a generated icon, a note
 * badge and a group label whose look shows whether any group is chosen. createGroupsText returns
 * the label and also restyles the whole row for zero, one or several groups, so a reused row is
 * fully reset on each bind. The person's uid is kept so that a late profile picture for a row that
 * has since been bound again is discarded.
 */
package com.norrevex.genesisapp.view_holders

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.utils.ImageLoaderUtil

import mb.android.kits.sccrm.checkin.entities.CheckinFamilyMember
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.service.SimpleChurchApi

class PersonViewHolder(val view: View, appearanceProvider: IAppearanceProvider, lightTheme: Boolean) :
    GenesisViewHolder(view, appearanceProvider) {
    /**
     * Decides which of two appearance colors the cell gets. Rows with groups swap the two colors.
     */
    private val isLightTheme = lightTheme
    private val appearance = appearanceProvider
    private val entireCell: View = view.findViewById(R.id.personCell)
    private val selectButton: RadioButton = view.findViewById(R.id.selectButton)
    private val personImage: ImageView = view.findViewById(R.id.personImage)
    private val personName: TextView = view.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.personName)
    private val selectGroup: TextView = view.findViewById(R.id.selectPerson)
    private val editText: TextView = view.findViewById(R.id.editText)
    private val notesBadge: ImageView = view.findViewById(R.id.notesBadge)
    /**
     * Uid of the person last bound, held as Any? and compared with == in the image callback.
     */
    private var boundPersonUid: Any? = null

    fun setupView(person: CheckinFamilyMember, sccrmInstanceName: String, listner: View.OnClickListener) {
        // The caller's listener is attached on every bind and replaces the listener from any
        // earlier person.
        selectButton.setOnClickListener(listner)
        val fullName = person.firstName.plus(" ").plus(person.lastName)
        personName.text = fullName
        boundPersonUid = person.uid
        // With a picture, the bitmap is fetched asynchronously. It is drawn only if it arrives
        // non-null while this row still shows the same person. Otherwise the image view keeps what
        // it already had.
        if (person.hasPicture) {
            SimpleChurchApi.getProfileBitmap(person.uid, sccrmInstanceName) { bitmap ->
                if (bitmap != null && boundPersonUid == person.uid) {
                    ImageLoaderUtil.loadBitmapIntoImageView(bitmap, personImage, 0)
                }
            }
        } else {
            // Without a picture, ImageLoaderUtil gets an empty image path, the displayed name and
            // the person's iconColor.
            ImageLoaderUtil.loadImageIntoView("", personImage, personName.text.toString(), true, person.iconColor)
        }
        selectGroup.text = createGroupsText(person.groups)

        selectGroup.setOnClickListener { }

        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between people with and without notes.
        if (person.note.isEmpty()) {
            notesBadge.visibility = View.INVISIBLE
        } else {
            notesBadge.visibility = View.VISIBLE
        }
    }

    /**
     * The default cell color is the toolbar color on a light theme and the background color
     * otherwise. The branches with groups swap these, so rows with groups get the opposite color
     * from rows without them.
     */
    private fun createGroupsText(groups: List<Group>): String {
        if (isLightTheme) {
            entireCell.setBackgroundColor(appearance.toolbarBackgroundColor)
        } else {
            entireCell.setBackgroundColor(appearance.backgroundColor)
        }
        // A list size is never negative, so this is the empty case: an unchecked gray circle,
        // normal weight, secondary color for the label and no edit text.
        if (groups.size <= 0) {
            selectButton.isChecked = false
            selectButton.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
            selectButton.setBackgroundResource(R.drawable.check_in_checkmark_circle)
            personName.setTypeface(null, Typeface.NORMAL)
            selectGroup.setTypeface(null, Typeface.NORMAL)
            personName.setTextColor(appearance.primaryTextColor)
            selectGroup.setTextColor(appearance.secondaryTextColor)
            editText.visibility = View.GONE
            return "Select Group"
        } else if (groups.size == 1) {
            selectButton.isChecked = true
            selectButton.backgroundTintList = ColorStateList.valueOf(appearance.colorAction)
            selectButton.setBackgroundResource(R.drawable.check_in_checkmark)
            personName.setTypeface(null, Typeface.BOLD)
            selectGroup.setTypeface(null, Typeface.BOLD)
            personName.setTextColor(appearance.primaryTextColor)
            selectGroup.setTextColor(appearance.primaryTextColor)
            editText.visibility = View.VISIBLE
            editText.setTextColor(appearance.secondaryTextColor)
            if (isLightTheme) {
                entireCell.setBackgroundColor(appearance.backgroundColor)
            } else {
                entireCell.setBackgroundColor(appearance.toolbarBackgroundColor)
            }
            return groups[0].name + " "
        } else { // multiple groups
            selectButton.isChecked = true
            selectButton.backgroundTintList = ColorStateList.valueOf(appearance.colorAction)
            selectButton.setBackgroundResource(R.drawable.check_in_checkmark)
            personName.setTypeface(null, Typeface.BOLD)
            selectGroup.setTypeface(null, Typeface.BOLD)
            personName.setTextColor(appearance.primaryTextColor)
            selectGroup.setTextColor(appearance.primaryTextColor)
            editText.visibility = View.VISIBLE
            editText.setTextColor(appearance.secondaryTextColor)
            if (isLightTheme) {
                entireCell.setBackgroundColor(appearance.backgroundColor)
            } else {
                entireCell.setBackgroundColor(appearance.toolbarBackgroundColor)
            }
            return "Multiple Groups "
        }
    }
}
