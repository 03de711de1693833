/*
 * Binds one row of a completed check-in list: the family member's full name, an optional line of
 * badge codes and a profile picture fetched asynchronously. The uid of the person last bound is
 * kept, so a late image callback for a row that was reused is ignored.
 */
package com.norrevex.genesisapp.view_holders

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.utils.ImageLoaderUtil
import com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R

import de.hdodenhof.circleimageview.CircleImageView

import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember
import mb.android.kits.sccrm.service.SimpleChurchApi

class CheckInCompleteViewHolder(
    val view: View,
    passedAppearanceProvider: IAppearanceProvider
) :
    GenesisViewHolder(view, passedAppearanceProvider) {
    val appearanceProvider = passedAppearanceProvider
    /**
     * Uid of the person most recently passed to setupView. The image callback compares against it
     * to detect that the row has been bound again.
     */
    private var boundPersonUid: Int? = null

    fun setupView(person: CheckedInFamilyMember, badgeCode: String?, sccrmInstanceName: String) {
        val personName = view.findViewById<TextView>(R.id.personName)
        val personImage = view.findViewById<CircleImageView>(com.norrevex.genesisapp.R.id.personIcon)
        val badgeInfo = view.findViewById<TextView>(com.norrevex.genesisapp.R.id.badge_info)

        personName.setTextColor(appearanceProvider.primaryTextColor)
        badgeInfo.setTextColor(appearanceProvider.primaryTextColor)
        val fullName = person.firstName
            .plus(" ")
            .plus(person.lastName)
        personName.text = fullName

        if (badgeCode.isNullOrEmpty()) {
            badgeInfo.visibility = View.GONE
        } else {
            badgeInfo.visibility = View.VISIBLE
            // A comma is taken to separate several codes. "A1" selects quantity 1 and "A1,B2"
            // selects quantity 2, which only chooses the singular or plural form of the label.
            val trimmedBadges = badgeCode.contains(",").not()
            val message = view.context.resources.getQuantityString(
                com.norrevex.genesisapp.R.plurals.plural_num_badge_codes,
                if (trimmedBadges) 1 else 2
            )
            val displayString = SpannableString("$message $badgeCode")
            val boldSpan = StyleSpan(Typeface.BOLD)
            // Bold runs from the end of the label to the end of the string, so the separating
            // space and all badge codes are bold while the label stays normal.
            displayString.setSpan(boldSpan, message.length, displayString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            badgeInfo.text = displayString
        }

        // Set before the request starts, so the callback can tell whether this row still shows the
        // same person.
        boundPersonUid = person.uid
        SimpleChurchApi.getProfileBitmap(person.uid, sccrmInstanceName) { bitmap ->
            if (boundPersonUid != person.uid) {
                // The row was bound to another person while loading; leave it untouched.
            } else if (bitmap != null) {
                ImageLoaderUtil.loadBitmapIntoImageView(bitmap, personImage, 0)
            } else {
                // With no bitmap, ImageLoaderUtil is called with an empty image path, the
                // displayed name and the person's uid.
                ImageLoaderUtil.loadImageIntoView("", personImage, personName.text.toString(), true, person.uid)
            }
        }
    }
}
