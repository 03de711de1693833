/*
 * Stores a single project version id as JSON in its own SharedPreferences file using Moshi. save,
 * load and delete implement SharedPreferenceBackedClass in the companion, so callers use
 * ProjectVersionIdAnalytics.load() and save() directly. load falls back to a record with an empty
 * id when nothing usable is stored.
 */
package com.norrevex.genesisapp.analytics

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import mb.android.kits.analytics.MbAnalyticsApplication
import mb.android.kits.analytics.sharedprefs.SharedPreferenceBackedClass
import mb.android.kits.analytics.sharedprefs.SharedPrefsHelper

data class ProjectVersionIdAnalytics(val projectVersionId: String) {
    companion object : SharedPreferenceBackedClass<ProjectVersionIdAnalytics> {
        private const val SHARED_PREFERENCE_FILE = "mb.analytics.kit.projectanalytics"
        private const val SHARED_PREFERENCE_KEY = "PROJECT_ANALYTICS"

        override fun save(toSave: ProjectVersionIdAnalytics) {
            // A new Moshi adapter is built on every call; KotlinJsonAdapterFactory lets it handle
            // the constructor-only data class.
            val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(ProjectVersionIdAnalytics::class.java)
            val json = adapter.toJson(toSave)
            // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously before returning.
            MbAnalyticsApplication.application
                .getSharedPreferences(SHARED_PREFERENCE_FILE, 0).edit()
                .putString(SHARED_PREFERENCE_KEY, json).commit()
        }

        override fun load(): ProjectVersionIdAnalytics {
            val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(ProjectVersionIdAnalytics::class.java)
            // An empty stored value means nothing has been saved yet
            val stored = if (SharedPrefsHelper.getFromSharedPrefs(SHARED_PREFERENCE_FILE, SHARED_PREFERENCE_KEY).isNotEmpty())
                adapter.fromJson(SharedPrefsHelper.getFromSharedPrefs(SHARED_PREFERENCE_FILE, SHARED_PREFERENCE_KEY))
            else null
            // A null from fromJson falls through to the same empty-id default as a missing value.
            return stored
                ?: ProjectVersionIdAnalytics("")
        }

        override fun delete() {
            // Clears the whole preference file, not only SHARED_PREFERENCE_KEY.
            SharedPrefsHelper.deleteFromSharedPrefs(SHARED_PREFERENCE_FILE)
        }
    }
}
