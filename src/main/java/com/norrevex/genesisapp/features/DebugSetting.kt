/*
 * Declares debug-only toggles as Feature entries; the single setting here is not read from the
 * feature flag endpoint and starts switched off.
 */
package com.norrevex.genesisapp.features

enum class DebugSetting(
    override val key: String,
    override val title: String,
    override val explanation: String,
    override val fromM1FeatureFlagEndpoint: Boolean,
    override val defaultDebugValue: Boolean = false
) : Feature {
    DEBUG_LIVE_M1_ENDPOINT_FEATURE_FLAGS(
        key = "testsetting.debugfeatureflags",
        title = "Enable reading of live feature flags (DEBUG Builds)",
        explanation = "Enable reading of feature flags that we get from our live endpoint on debug builds",
        fromM1FeatureFlagEndpoint = false,
        defaultDebugValue = false
    );
}
