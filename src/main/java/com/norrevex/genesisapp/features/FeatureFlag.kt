/*
 * Lists the user-facing features that providers switch on or off, each looked up by its preference
 * key and marked as coming from the feature flag endpoint.
 */
package com.norrevex.genesisapp.features

/**
 * Unlike DebugSetting, the default debug value here is true, though every entry below also sets it
 * explicitly.
 */
enum class FeatureFlag(
    override val key: String,
    override val title: String,
    override val explanation: String,
    override val fromM1FeatureFlagEndpoint: Boolean,
    override val defaultDebugValue: Boolean = true
) : Feature {
    /**
     * Entries with equal keys would share one stored value in the preferences-backed provider, so
     * each key must stay distinct.
     */
    SC_GROUPS(
        key = "feature.groups",
        title = "Groups",
        explanation = "Enables Group features for the People screens.",
        defaultDebugValue = true,
        fromM1FeatureFlagEndpoint = true
    ),
    SC_PEOPLE(
        key = "feature.people",
        title = "People",
        explanation = "Enables People features for the People screens.",
        defaultDebugValue = true,
        fromM1FeatureFlagEndpoint = true
    ),
    CHMS_INTEGRATION(
        key = "feature.chmsintegration",
        title = "chMS Integration",
        explanation = "Enables chMS Integration screens/features.",
        defaultDebugValue = true,
        fromM1FeatureFlagEndpoint = true
    ),
    CALENDAR(
        key = "feature.calendar",
        title = "M1 Calendar",
        explanation = "Enables M1 Calendar screens/features.",
        defaultDebugValue = true,
        fromM1FeatureFlagEndpoint = true
    );
}
