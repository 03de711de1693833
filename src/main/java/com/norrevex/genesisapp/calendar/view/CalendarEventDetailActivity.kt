/*
 * Shows one calendar event on its own screen. The companion's startActivity stores the
 * CalendarItem in the intent under the fragment's argument key, and onCreate reads it back and
 * hands it to a CalendarEventDetailFragment placed in the layout's container.
 */
package com.norrevex.genesisapp.calendar.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.models.CalendarItem
import com.norrevex.genesisapp.shared.GenesisBaseActivity

class CalendarEventDetailActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_calendar_event_detail)

        val calendarEvent: CalendarItem? = intent?.getParcelableExtra(CalendarEventDetailFragment.ARG_CALENDAR_ITEM)

        // With no event there is nothing to show, so the screen closes at once, and the return
        // keeps the fragment from being built without an item.
        if (calendarEvent == null) {
            finish()
            return
        }

        val calendarEventDetailFragment = CalendarEventDetailFragment.newInstance(calendarEvent)
        supportFragmentManager.beginTransaction()
            .replace(R.id.calendarEventDetailContainer, calendarEventDetailFragment)
            .commit()
    }

    companion object {
        fun startActivity(context: Context, calendarItem: CalendarItem) {
            val intent = Intent(context, CalendarEventDetailActivity::class.java)
                .putExtra(CalendarEventDetailFragment.ARG_CALENDAR_ITEM, calendarItem)
            context.startActivity(intent)
        }
    }
}
