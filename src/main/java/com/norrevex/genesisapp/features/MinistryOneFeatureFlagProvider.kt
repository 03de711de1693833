/*
 * Keeps feature state in a private SharedPreferences file, written by setFeatureEnabled and read
 * by isFeatureEnabled under each feature's key; it covers the four FeatureFlag entries only.
 */
package com.norrevex.genesisapp.features

import android.content.Context

class MinistryOneFeatureFlagProvider(context: Context) : FeatureFlagProvider {

    private val PREFS_FILE_NAME = "ministryone.featureflags"

    private val preferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)

    override fun enableForBuild(feature: Feature): Boolean {
        return when (feature) {
            is FeatureFlag -> true
            is DebugSetting -> false
        }
    }

    override fun hasFeature(feature: Feature): Boolean {
        return feature in setOf(
            FeatureFlag.SC_GROUPS,
            FeatureFlag.SC_PEOPLE,
            FeatureFlag.CHMS_INTEGRATION,
            FeatureFlag.CALENDAR
        )
    }

    override val priority: Int = 1

    override fun isFeatureEnabled(feature: Feature): Boolean {
        // A key that was never written reads as false, so each feature stays off until stored.
        return preferences.getBoolean(feature.key, false)
    }

    fun setFeatureEnabled(feature: Feature, enabled: Boolean): Boolean {
        // commit writes synchronously and returns whether the write succeeded.
        return preferences.edit().putBoolean(feature.key, enabled).commit()
    }
}
