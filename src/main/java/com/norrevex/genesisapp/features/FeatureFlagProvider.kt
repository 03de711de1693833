package com.norrevex.genesisapp.features

/**
 * A source of feature states. RuntimeBehavior asks the providers that have a feature, lowest
 * priority number first.
 */
interface FeatureFlagProvider {
    val priority: Int
    fun isFeatureEnabled(feature: Feature): Boolean
    fun hasFeature(feature: Feature): Boolean
    /**
     * A provider that has the feature but returns false here is skipped entirely.
     */
    fun enableForBuild(feature: Feature): Boolean
}
