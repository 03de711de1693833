package mb.android.kits.analytics.types

import android.content.Context

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import mb.android.kits.analytics.MbAnalyticsApplication
import mb.android.kits.analytics.sharedprefs.SharedPreferenceBackedClass
import mb.android.kits.analytics.sharedprefs.SharedPrefsHelper

/**
 * For storing column values that don't change that often and shouldn't be complicated to pass into
 * methods each time, such as the ministry id and the user id. The values are persisted to shared
 * preferences as JSON.
 */
data class UserAnalytics(val ministryId: String? = null, val userId: String? = null) {
    /**
     * The whole object is stored as one JSON string under a single key in its own preferences
     * file.
     */
    companion object : SharedPreferenceBackedClass<UserAnalytics> {
        private const val SHARED_PREFERENCE_FILE = "mb.analytics.kit.useranalytics"
        private const val SHARED_PREFERENCE_KEY = "USER_ANALYTICS"

        override fun load(): UserAnalytics {
            val jsonString = SharedPrefsHelper.getFromSharedPrefs(
                SHARED_PREFERENCE_FILE,
                SHARED_PREFERENCE_KEY
            )
            // Falls back to an empty instance when nothing is stored or the JSON parses to null
            return (if(jsonString.isNotEmpty()) {
                // The Kotlin adapter factory makes Moshi build through the constructor, so absent
                // fields take their null defaults. Malformed JSON makes fromJson throw rather than
                // fall back.
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(UserAnalytics::class.java).fromJson(jsonString)
            } else null) ?: UserAnalytics()
        }

        /**
         * Persists the given user analytics to disk. The write is synchronous, using commit.
         */
        override fun save(toSave: UserAnalytics) {
            val jsonString = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(UserAnalytics::class.java).toJson(toSave)
            // MbAnalyticsApplication must already hold an application here, or the write cannot
            // reach the preferences file.
            MbAnalyticsApplication.application.getSharedPreferences(
                SHARED_PREFERENCE_FILE,
                Context.MODE_PRIVATE
            ).edit().putString(SHARED_PREFERENCE_KEY, jsonString).commit()
        }

        /**
         * Removes the stored user analytics.
         */
        override fun delete() {
            // Only the file name is passed, so this works on the file rather than on the single
            // key.
            SharedPrefsHelper.deleteFromSharedPrefs(SHARED_PREFERENCE_FILE)
        }
    }
}
