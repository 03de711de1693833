/*
 * Keeps the host Application in a process-wide singleton and, on startup, initializes ThreeTenABP
 * and hands the platform to DeviceAnalytics. initWith must run before context is read, because
 * reading the lateinit application earlier throws.
 */
package mb.android.kits.analytics

import android.app.Application
import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen
import mb.android.kits.analytics.network.MbPlatform
import mb.android.kits.analytics.types.DeviceAnalytics

object MbAnalyticsApplication {
    lateinit var application: Application
    val context: Context get() = application.applicationContext

    fun initWith(
        application: Application,
        mbPlatform: MbPlatform,
    ) {
        this.application = application

        // Initialize the ThreeTenABP libraries
        AndroidThreeTen.init(application)
        DeviceAnalytics.setPlatform(mbPlatform)
    }
}
