package com.norrevex.genesisapp.features

/**
 * A switchable feature. Sealed, so the providers' `when` over FeatureFlag and DebugSetting is
 * exhaustive.
 */
sealed interface Feature {
    val key: String
    val title: String
    val explanation: String
    val fromM1FeatureFlagEndpoint: Boolean
    /**
     * Applies only when no provider has the feature for this build.
     */
    val defaultDebugValue: Boolean
}
