package com.norrevex.genesisapp.features

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Answers whether a feature is on: the first provider, by priority, that has the feature decides
 * (the stored flags of MinistryOneFeatureFlagProvider, 1, before the release baseline, 3); with no
 * provider the feature's defaultDebugValue applies.
 */
object RuntimeBehavior {
    private val providers = CopyOnWriteArrayList<FeatureFlagProvider>()

    fun initialize(context: Context) {
        // Clears first, so calling initialize again does not leave duplicate providers.
        providers.clear()
        addProvider(MinistryOneFeatureFlagProvider(context.applicationContext))
        addProvider(ReleaseBaselineFeatureFlagProvider())
    }

    fun addProvider(provider: FeatureFlagProvider) {
        providers.add(provider)
    }

    fun isFeatureEnabled(feature: Feature): Boolean {
        // On equal priorities, minByOrNull keeps the provider added first. The list is
        // copy-on-write, so addProvider during this read is allowed.
        return providers.filter { it.hasFeature(feature) && it.enableForBuild(feature) }
            .minByOrNull { it.priority }
            ?.isFeatureEnabled(feature)
            ?: feature.defaultDebugValue
    }
}
