/*
 * Binds one Person to a directory list row by showing the display name, choosing the profile image
 * source and applying theme colors to the row and chevron. setPerson records the bound person
 * before starting any image load, and the load callback compares against that field so a recycled
 * row is only updated for the person it still shows. Colors come from the appearance provider, and
 * the light/dark choice is fixed at construction.
 */
package com.norrevex.genesisapp.people

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.utils.ImageLoaderUtil
import com.norrevex.genesisapp.view_holders.GenesisViewHolder

import de.hdodenhof.circleimageview.CircleImageView

import com.norrevex.genesisapp.R
import mb.android.kits.sccrm.directory.entities.Person
import mb.android.kits.sccrm.service.SimpleChurchApi

class PersonDirectoryViewHolder(
    val view: View,
    private val imageAllowed: Boolean,
    private val syncTime: Long,
    private val appearanceProvider: IAppearanceProvider, private val isLightTheme: Boolean, val domain: String)
    : GenesisViewHolder(view, appearanceProvider) {


    private val name: TextView = view.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.personName)
    private val icon: CircleImageView = view.findViewById(R.id.personIcon)
    private val entireCell: RelativeLayout = view.findViewById(R.id.parent)
    private val chevron: ImageView = view.findViewById(R.id.chevron_image_view)
    private val chevronDark: ImageView = view.findViewById(R.id.chevron_image_view_dark)
    /**
     * Last person passed to setPerson. The image callback compares it by reference to detect that
     * the row was rebound.
     */
    private var person: Person? = null


    fun setPerson(person: Person) {
        this.person = person

        // A non-blank preferred name replaces the first name. For example, preferred "Bob", first
        // "Robert", last "Lee" gives "Bob Lee". An empty or whitespace-only preferred name gives
        // "Robert Lee".
        val name = if (person.preferredName.isNotBlank()) {
            person.preferredName + " " + person.lastName
        } else {
            person.firstName + " " + person.lastName
        }

        this.name.text = name
        this.name.setTextColor(appearanceProvider.primaryTextColor)
        // Clears the previous drawable so a reused row does not keep showing another person's
        // picture while the new one loads.
        icon.setImageDrawable(null)

        // A remote fetch happens only when the person has a picture and images are allowed.
        // Otherwise the row goes straight to the fallback call below.
        if (person.hasPicture && imageAllowed) {
            SimpleChurchApi.getProfileBitmap(person.userId, domain, syncTime) {
                if (this@PersonDirectoryViewHolder.person !== person) {
                    // The row was bound to another person while loading; leave it untouched.
                } else if (it != null) {
                    ImageLoaderUtil.loadBitmapIntoImageView(it, icon, 0)
                } else {
                    // A null bitmap from the fetch takes the same fallback path as a person
                    // without a picture.
                    ImageLoaderUtil.loadImageIntoView(null, icon, name, true, person.userId)
                }
            }
        } else {
            ImageLoaderUtil.loadImageIntoView(null, icon, name, true, person.userId)
        }

        // Exactly one of the two chevrons is visible. Light theme uses the toolbar background
        // color, and dark theme uses the general background color.
        if (isLightTheme) {
            entireCell.setBackgroundColor(appearanceProvider.toolbarBackgroundColor)
            chevron.visibility = View.VISIBLE
            chevronDark.visibility = View.GONE
        }
        else {
            chevron.visibility = View.GONE
            chevronDark.visibility = View.VISIBLE
            entireCell.setBackgroundColor(appearanceProvider.backgroundColor)
        }
    }

}
