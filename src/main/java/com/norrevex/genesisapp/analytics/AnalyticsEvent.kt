/*
 * Builds analytics events and passes them to MbAnalyticsLogger when analytics is enabled. log and
 * logPageView both end in logWithMetaData, which adds the stored project version id and the
 * application's session id to the metadata. It then turns enum keys into their string names and
 * sends the event. Each entry point catches exceptions and reports them through Logging instead of
 * throwing.
 */
package com.norrevex.genesisapp.analytics

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.helpers.Logging
import mb.android.kits.analytics.MbAnalyticsLogger
import mb.android.kits.analytics.types.EventAnalytics

object AnalyticsEvent {
    fun log(eventType: MbaTypes.EventType, eventName: MbaTypes.EventNames) {
        try {
            if (NorreVexAnalytics.enabled()) {
                val analyticsMetaData = mutableMapOf<MetaDataTypes, String>()

                logWithMetaData(
                    eventType,
                    eventName,
                    analyticsMetaData
                )
            }
        } catch (e: Exception) {
            Logging.logException(e)
        }
    }

    fun logWithMetaData(
        eventType: MbaTypes.EventType,
        eventName: MbaTypes.EventNames,
        analyticsMetaData: MutableMap<MetaDataTypes, String>
    ) {
        try {
            if (NorreVexAnalytics.enabled()) {
                // Writes into the caller's map in place; these two keys overwrite any values the
                // caller put under the same keys.
                analyticsMetaData[MetaDataTypes.PROJECT_VERSION_ID] =
                    ProjectVersionIdAnalytics.load().projectVersionId

                analyticsMetaData[MetaDataTypes.SESSION_ID] =
                    GenesisAppApplication.getInstance().mbAnalyticsId

                val event = EventAnalytics(
                    eventType = eventType.eventType,
                    eventName = eventName.eventName,
                    metaData = analyticsMetaData.entries.associate { it.key.metaDataType to it.value }
                )

                MbAnalyticsLogger.log(event)
            }
        } catch (e: Exception) {
            Logging.logException(e)
        }
    }

    /**
     * Generates a Java overload that takes only eventName.
     */
    @JvmOverloads
    fun logPageView(
        eventName: MbaTypes.EventNames,
        optionalCustomPageName: String = ""
    ) {
        try {
            if (NorreVexAnalytics.enabled()) {
                when {
                    // The empty default means no custom name, so log sends an empty map and only
                    // the version and session ids are attached.
                    optionalCustomPageName.isEmpty() -> {
                        log(MbaTypes.EventType.PAGE_VIEW, eventName)
                    }
                    else -> {
                        logWithMetaData(
                            MbaTypes.EventType.PAGE_VIEW,
                            eventName,
                            mutableMapOf(MetaDataTypes.CUSTOM_PAGE_NAME to optionalCustomPageName)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Logging.logException(e)
        }
    }
}
