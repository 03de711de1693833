/*
 * Stores one Boolean flag in a private SharedPreferences file that persists until cleared. The
 * setter writes the given value, the clear method writes false, and the reader returns false when
 * the key is missing. Writes go through apply(), so the in-memory value updates at once and a read
 * right after a write sees it, while the disk write finishes later.
 */
package com.norrevex.genesisapp.utils

import android.content.Context
import android.content.SharedPreferences

import com.norrevex.genesisapp.GenesisAppApplication

object PeopleNavigationUtil {
    private const val PREF_PEOPLE_NAVIGATION = "com.norrevex.genesisapp.peoplenavigation"
    private const val KEY_LOAD_FROM_DIRECTORY_DETAILS = "LOAD_FROM_DIRECTORY_DETAILS"

    fun setLoadFromDirectoryDetails(loadFromDirectoryDetails: Boolean) {
        with (GenesisAppApplication.getInstance().applicationContext.getSharedPreferences(
            PREF_PEOPLE_NAVIGATION, Context.MODE_PRIVATE).edit()) {
            putBoolean(KEY_LOAD_FROM_DIRECTORY_DETAILS, loadFromDirectoryDetails)
            apply()
        }
    }

    fun clearLoadFromDirectoryDetails() {
        with (GenesisAppApplication.getInstance().applicationContext.getSharedPreferences(
            PREF_PEOPLE_NAVIGATION, Context.MODE_PRIVATE).edit()) {
            putBoolean(KEY_LOAD_FROM_DIRECTORY_DETAILS, false)
            apply()
        }
    }

    fun isLoadedFromDirectoryDetails(): Boolean {
        val prefs: SharedPreferences = GenesisAppApplication.getInstance().applicationContext.getSharedPreferences(
            PREF_PEOPLE_NAVIGATION, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_LOAD_FROM_DIRECTORY_DETAILS, false)
    }
}
