/*
 * Hosts the calendar list. onCreate sets the layout, places a new CalendarListFragment in its
 * frame container, and titles the toolbar from the current menu object.
 */
package com.norrevex.genesisapp.calendar.view

import android.os.Bundle
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.GenesisBaseActivity

class CalendarListActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_calendar)

        val calendarListFragment = CalendarListFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameContainer, calendarListFragment)
            .commit()

        setupToolbarWithTitle(currentMenuObject.title, false)
    }
}
