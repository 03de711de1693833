/*
 * Binds one group row in a RecyclerView. The row shows the group name, a member count with
 * singular or plural wording, and a leader line whose "Leader:" or "Leaders:" prefix is tinted
 * separately. Background and chevron depend on the theme. setGroup writes the leader text before
 * calling the setColorSpan extension, because the span is located by searching the text already in
 * the view.
 */
package com.norrevex.genesisapp.people

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.interfaces.IAppearanceProvider

import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders

class GroupViewHolder(val view: View, private val appearanceProvider: IAppearanceProvider,
                      private val isLightTheme: Boolean) : RecyclerView.ViewHolder(view) {

  private val name: TextView = view.findViewById(R.id.name)
  private val numberOfMembers: TextView = view.findViewById(R.id.numberOfMembers)
  private val leaderNames: TextView = view.findViewById(R.id.leaderNames)
  private val entireCell: RelativeLayout = view.findViewById(R.id.parent)
  private val chevron: ImageView = view.findViewById(R.id.chevron_image_view)
  private val chevronDark: ImageView = view.findViewById(R.id.chevron_image_view_dark)
  /**
   * Keeps the bound group; setGroup overwrites it on every bind.
   */
  private var groupWithLeaders: GroupWithLeaders? = null

  fun setGroup(groupWithLeaders: GroupWithLeaders) {
    // Only exactly 1 is singular. For example, 1 gives "1 Member", while 0 or 3 give "0 Members"
    // or "3 Members".
    val memberText = if (groupWithLeaders.group.peopleCount == 1) "Member" else "Members"
    val leaderText = if (groupWithLeaders.leaders.size == 1) "Leader:" else "Leaders:"
    this.groupWithLeaders = groupWithLeaders
    this.name.text = groupWithLeaders.group.name
    this.name.setTextColor(appearanceProvider.getPrimaryTextColor())

    this.numberOfMembers.text = "${groupWithLeaders.group.peopleCount} $memberText"
    this.numberOfMembers.setTextColor(appearanceProvider.getSecondaryTextColor())
    // joinToString uses ", " as the separator. Leaders Ann Lee and Tom Roe give "Leaders: Ann Lee,
    // Tom Roe", and an empty list gives "Leaders: ".
    this.leaderNames.text = leaderText + " " + groupWithLeaders.leaders.joinToString { "${it.fname} ${it.lname}" }
    this.leaderNames.setTextColor(appearanceProvider.getPrimaryTextColor())
    // This must follow setTextColor. The span recolours only the prefix, while the names keep the
    // primary color set on the line above.
    this.leaderNames.setColorSpan(leaderText, appearanceProvider.getSecondaryTextColor())
    // Groups without leaders hide the line completely. Groups with leaders set it visible again,
    // which matters for recycled rows.
    if (groupWithLeaders.leaders.size == 0) this.leaderNames.visibility = View.GONE
    else this.leaderNames.visibility = View.VISIBLE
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

  /**
   * Recolours the first occurrence of word in the current text. For "Leaders:" at the start, the
   * span covers start 0 to end 8. If word is absent, indexOf returns -1, setSpan throws
   * IndexOutOfBoundsException, and the text stays unstyled after a console message.
   */
  fun TextView.setColorSpan(word: String, color: Int) {
    val spannable = SpannableString(this.text)
    val start = this.text.indexOf(word)
    val end = this.text.indexOf(word) + word.length
    try {
      spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      this.text = spannable
    } catch (ex: IndexOutOfBoundsException) {
      println("'$word' was not not found in TextView text")
    }
  }
}
