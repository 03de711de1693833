/*
 * log() reads the stored device, church and user records and stops when no church is stored.
 * Otherwise it builds one MbAnalytics payload from those records, the event and the current
 * instant, then enqueues it with Retrofit. Nothing is retried or kept for later, and the caller
 * gets no result.
 */
package mb.android.kits.analytics

import android.util.Log
import mb.android.kits.analytics.network.AnalyticsNetwork
import mb.android.kits.analytics.network.MbAnalytics
import mb.android.kits.analytics.types.ChurchAnalytics
import mb.android.kits.analytics.types.DeviceAnalytics
import mb.android.kits.analytics.types.EventAnalytics
import mb.android.kits.analytics.types.UserAnalytics
import org.threeten.bp.Instant
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends one event to the analytics collector, joined with the stored device, church and user
 * analytics. The post is asynchronous; a failure is logged and the event dropped.
 */
object MbAnalyticsLogger {
    private const val TAG = "MbAnalyticsLogger"

    internal fun log(eventAnalytics: EventAnalytics) {
        val device = DeviceAnalytics.load()
        val church = ChurchAnalytics.load()
        val user = UserAnalytics.load()

        // ChurchAnalytics.load gives an empty orgId when no church is stored; orgId is required.
        if (church.orgId.isEmpty()) {
            Log.d(TAG, "No church stored, event not sent: ${eventAnalytics.eventName}")
            return
        }

        // The timestamp is taken at send time as Instant.toString() gives it, ISO-8601 in UTC, and
        // the platform goes as its number.
        val mbAnalytics = MbAnalytics(
            platformId = device.platformId.platformNumber,
            device = device.device,
            deviceId = device.deviceId,
            deviceVersion = device.deviceVersion,
            resolutionHeight = device.resolutionHeight,
            resolutionWidth = device.resolutionWidth,
            orgId = church.orgId,
            whiteLabel = church.whiteLabel,
            userId = user.userId,
            ministryId = user.ministryId,
            timestamp = Instant.now().toString(),
            eventType = eventAnalytics.eventType,
            eventName = eventAnalytics.eventName,
            metaData = eventAnalytics.metaData
        )

        // enqueue returns at once, and the callback runs later without reporting back to the
        // caller.
        AnalyticsNetwork.AnalyticsService.postEvent(mbAnalytics).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Retrofit delivers a non-2xx answer to onResponse, not onFailure, so it is logged
                // here with its status code.
                if (!response.isSuccessful) {
                    Log.w(TAG, "Event ${mbAnalytics.eventName} rejected: ${response.code()}")
                }
            }

            // Reached on network errors or when the answer cannot be read.
            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.w(TAG, "Event ${mbAnalytics.eventName} not sent", t)
            }
        })
    }
}
