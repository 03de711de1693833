/*
 * Request body that Moshi serializes for POST /api/event. Only platformId, orgId, eventType and
 * eventName are non-null. The companion also holds a preferences key prefix.
 */
package mb.android.kits.analytics.network

data class MbAnalytics(
    val platformId: Int,
    val device: String?,
    val deviceId: String?,
    val deviceVersion: String?,
    val resolutionHeight: Int?,
    val resolutionWidth: Int?,
    val orgId: String,
    val whiteLabel: String?,
    val userId: String?,
    val ministryId: String?,
    val timestamp: String?,
    val eventType: String,
    val eventName: String,
    val metaData: Map<String, String>?
) {
    companion object {
        const val PREFS_PREFIX = "mb.analytics.kit"
    }
}
