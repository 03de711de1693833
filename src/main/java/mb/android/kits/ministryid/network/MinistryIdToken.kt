/*
 * Keeps the Ministry Id token and a flag for whether the user is linked in their own private
 * SharedPreferences file, with a save method and a get method for each. Writes go through apply(),
 * so a read straight after a write already sees the new value.
 */
package mb.android.kits.ministryid.network

import android.content.Context

import mb.android.kits.ministryid.MinistryIdApplication

/**
 * This holds the Ministry Id token received after the successful sign in using Auth0.
 */
object MinistryIdToken {

    private const val KEY_MINISTRYID_TOKEN = "KEY_MINISTRYID_TOKEN"
    /**
     * The linked flag is stored as a boolean and must be read with getBoolean, because reading it
     * as a string throws a ClassCastException.
     */
    private const val KEY_MINISTRYID_USER_LINKED = "KEY_MINISTRYID_USER_LINKED"

    private const val PREFS_FILENAME_MINISTRYID_TOKEN = "com.android.kits.ministryid.token"

    fun saveMinistryIdToken(token: String) {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_TOKEN,
            Context.MODE_PRIVATE).apply {
            edit().putString(KEY_MINISTRYID_TOKEN, token).apply()
        }
    }

    fun getMinistryIdToken(): String {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_TOKEN,
            Context.MODE_PRIVATE).apply {
            // With no saved token the result is an empty string rather than null.
            return getString(KEY_MINISTRYID_TOKEN, "") ?: ""
        }
    }

    fun saveUserLinked(linked: Boolean) {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_TOKEN,
            Context.MODE_PRIVATE).apply {
            edit().putBoolean(KEY_MINISTRYID_USER_LINKED, linked).apply()
        }
    }

    fun getUserLinked(): Boolean {
        MinistryIdApplication.application.getSharedPreferences(PREFS_FILENAME_MINISTRYID_TOKEN,
            Context.MODE_PRIVATE).apply {
            // A user for whom saveUserLinked was never called counts as not linked.
            return getBoolean(KEY_MINISTRYID_USER_LINKED, false)
        }
    }

}
