/*
 * Supplies a fixed baseline: every feature counts as present and enabled for the build,
 * FeatureFlag entries on and debug settings off.
 */
package com.norrevex.genesisapp.features

class ReleaseBaselineFeatureFlagProvider : FeatureFlagProvider {

    override fun isFeatureEnabled(feature: Feature): Boolean {
        return when (feature) {
            is FeatureFlag -> when (feature) {
                FeatureFlag.SC_GROUPS,
                FeatureFlag.SC_PEOPLE,
                FeatureFlag.CHMS_INTEGRATION,
                FeatureFlag.CALENDAR -> true
            }
            is DebugSetting -> false
        }
    }

    override fun enableForBuild(feature: Feature): Boolean {
        return true
    }

    override fun hasFeature(feature: Feature): Boolean {
        return true
    }

    override val priority: Int = 3
}
