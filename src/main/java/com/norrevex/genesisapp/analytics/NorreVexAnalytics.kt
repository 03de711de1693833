/*
 * Persists device, user, church and project-version analytics records in the same way. Each method
 * loads the stored record, overlays the new fields with copy, and saves only when the result
 * differs. Every public method is gated by enabled(), which returns true as written.
 * saveChurchAnalytics also records the org through TrackedOrgIds and returns that outcome. Device
 * data comes from Build and from the display's real size, read through the application's
 * WindowManager.
 */
package com.norrevex.genesisapp.analytics

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.google.firebase.iid.FirebaseInstanceId
import com.norrevex.genesisapp.GenesisAppApplication
import mb.android.kits.analytics.network.MbPlatform
import mb.android.kits.analytics.types.ChurchAnalytics
import mb.android.kits.analytics.types.DeviceAnalytics
import mb.android.kits.analytics.types.UserAnalytics

class NorreVexAnalytics {
    companion object {
        fun saveDeviceAnalytics(firebaseInstanceId: FirebaseInstanceId) {
            if (enabled()) {
                val screenDimensions = getScreenDimensions()
                val existingDeviceAnalytics = DeviceAnalytics.load()
                val newDeviceAnalytics = existingDeviceAnalytics.copy(
                    platformId = MbPlatform.MinistryOne,
                    device = "Android",
                    deviceId = firebaseInstanceId.id,
                    deviceVersion = Build.VERSION.SDK_INT.toString(),
                    resolutionHeight = screenDimensions.y,
                    resolutionWidth = screenDimensions.x
                )

                // Data-class equality skips the write when nothing changed, such as on a restart
                // with the same id, SDK and resolution.
                if (newDeviceAnalytics != existingDeviceAnalytics) {
                    DeviceAnalytics.save(newDeviceAnalytics)
                }
            }
        }

        /**
         * Defaults reload the stored values, so a call with no arguments changes nothing and skips
         * the save. A null argument keeps the stored value, so a field cannot be cleared through
         * this method.
         */
        fun saveUserAnalytics(
            userId: String? = UserAnalytics.load().userId,
            ministryId: String? = UserAnalytics.load().ministryId
        ) {
            if (enabled()) {
                val existingAnalytics = UserAnalytics.load()
                val updatedAnalytics = existingAnalytics.copy(
                    ministryId = ministryId ?: existingAnalytics.ministryId,
                    userId = userId ?: existingAnalytics.userId
                )

                if (updatedAnalytics != existingAnalytics) {
                    UserAnalytics.save(updatedAnalytics)
                }
            }
        }

        fun saveProjectVersionIdAnalytics(versionId: String) {
            if (enabled()) {
                val existingAnalytics = ProjectVersionIdAnalytics.load()
                val updatedAnalytics = existingAnalytics.copy(projectVersionId = versionId)

                if (updatedAnalytics != existingAnalytics) {
                    ProjectVersionIdAnalytics.save(updatedAnalytics)
                }
            }
        }

        /**
         * Same merge rule as saveUserAnalytics: null or omitted arguments keep the stored orgId
         * and whiteLabel.
         */
        fun saveChurchAnalytics(
            orgId: String? = ChurchAnalytics.load().orgId,
            whiteLabel: String? = ChurchAnalytics.load().whiteLabel
        ): Boolean {
            if (enabled()) {
                val existingAnalytics = ChurchAnalytics.load()
                val updatedAnalytics = existingAnalytics.copy(
                    orgId = orgId ?: existingAnalytics.orgId,
                    whiteLabel = whiteLabel ?: existingAnalytics.whiteLabel
                )

                if (updatedAnalytics != existingAnalytics) {
                    ChurchAnalytics.save(updatedAnalytics)
                }

                // Reports what TrackedOrgIds.addOrg returns for orgId, whether or not the record
                // was saved; the method returns false only when analytics is disabled.
                return TrackedOrgIds.addOrg(orgId)
            }
            return false
        }

        @Suppress("DEPRECATION")
        private fun getScreenDimensions(): Point {
            val windowManager =
                GenesisAppApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenDimensions = Point()

            // getRealSize includes system bar areas; x is the width and y the height.
            windowManager.defaultDisplay.getRealSize(screenDimensions)

            return screenDimensions
        }

        fun enabled() = true
    }
}
