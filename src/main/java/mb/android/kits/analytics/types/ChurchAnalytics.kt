/*
 * Holds an organization id and an optional white label, and stores them as JSON in their own
 * preferences file through the companion's save, load and delete.
 */
package mb.android.kits.analytics.types

import mb.android.kits.analytics.sharedprefs.SharedPreferenceBackedClass
import mb.android.kits.analytics.sharedprefs.SharedPrefsHelper

data class ChurchAnalytics(
        val orgId: String,
        val whiteLabel: String? = null
) {
    companion object : SharedPreferenceBackedClass<ChurchAnalytics> {
        private const val SHARED_PREFERENCE_FILE = "mb.analytics.kit.churchanalytics"
        private const val SHARED_PREFERENCE_KEY = "CHURCH_ANALYTICS"

        override fun save(toSave: ChurchAnalytics) {
            SharedPrefsHelper.saveToSharedPrefs(SHARED_PREFERENCE_FILE, SHARED_PREFERENCE_KEY, toSave)
        }

        /**
         * With nothing stored, this returns a placeholder with an empty orgId and a null
         * whiteLabel, so callers never receive null.
         */
        override fun load(): ChurchAnalytics {
            return SharedPrefsHelper.loadFromSharedPrefsOrNull(SHARED_PREFERENCE_FILE, SHARED_PREFERENCE_KEY)
                    ?: ChurchAnalytics(
                            orgId = "",
                            whiteLabel = null
                    )
        }

        /**
         * Clears the whole church preferences file.
         */
        override fun delete() {
            SharedPrefsHelper.deleteFromSharedPrefs(SHARED_PREFERENCE_FILE)
        }
    }
}
