package mb.android.kits.analytics

import mb.android.kits.analytics.types.ChurchAnalytics
import mb.android.kits.analytics.types.UserAnalytics

/**
 * Clears the stored analytics that belong to one church and its user; device data is kept.
 */
object AnalyticsHelper {
    /**
     * DeviceAnalytics stays stored; only the user and church records are removed.
     */
    fun clearUserAndClearChurch() {
        UserAnalytics.delete()
        ChurchAnalytics.delete()
    }
}
