/*
 * Stores one Boolean flag in a private SharedPreferences file, so it survives process restarts
 * until it is cleared. The setter writes the given value and the clear method writes false. The
 * reader falls back to false when nothing is stored. Writes use apply(), so a read made just after
 * a write in the same process already sees the new value while the disk write finishes in the
 * background.
 */
package com.norrevex.genesisapp.utils

import android.content.Context
import android.content.SharedPreferences

import com.norrevex.genesisapp.GenesisAppApplication

object CheckinNavigationUtil {
    private const val PREF_LOGIN_FROM_CHECKIN = "com.norrevex.genesisapp.loginfromcheckin"
    private const val KEY_LOGGING_IN_FROM_CHECKIN = "LOGGING_IN_FROM_CHECKIN"

    fun setLoginFromCheckin(startLoginFromCheckinMenuItem: Boolean) {
        with (GenesisAppApplication.getInstance().applicationContext.getSharedPreferences(PREF_LOGIN_FROM_CHECKIN, Context.MODE_PRIVATE).edit()) {
            putBoolean(KEY_LOGGING_IN_FROM_CHECKIN, startLoginFromCheckinMenuItem)
            apply()
        }
    }

    fun clearLoginFromCheckin() {
        with (GenesisAppApplication.getInstance().applicationContext.getSharedPreferences(PREF_LOGIN_FROM_CHECKIN, Context.MODE_PRIVATE).edit()) {
            putBoolean(KEY_LOGGING_IN_FROM_CHECKIN, false)
            apply()
        }
    }

    /**
     * Returns false both after clearLoginFromCheckin and when the flag was never written.
     */
    fun isLoginFromCheckin(): Boolean {
        val prefs: SharedPreferences = GenesisAppApplication.getInstance().applicationContext.getSharedPreferences(PREF_LOGIN_FROM_CHECKIN, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_LOGGING_IN_FROM_CHECKIN, false)
    }
}
