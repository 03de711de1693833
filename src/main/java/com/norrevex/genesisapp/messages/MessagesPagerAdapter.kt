/*
 * Supplies the inbox pager's two tabs: position 0 is UnreadMessagesFragment titled Unread, and any
 * other position is MessagesFragment titled All. With this behavior only the visible tab reaches
 * the resumed state.
 */
package com.norrevex.genesisapp.messages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The inbox's two tabs: unread first (MessageListActivity.setUnreadTitle names tab 0), then all.
 */
class MessagesPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment =
        if (position == 0) UnreadMessagesFragment() else MessagesFragment()

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence =
        if (position == 0) "Unread" else "All"
}
