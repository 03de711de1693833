/*
 * Describes the device's platform and its optional model, id, version and screen resolution, and
 * persists them as JSON through the companion, which can also update only the platform.
 */
package mb.android.kits.analytics.types

import mb.android.kits.analytics.network.MbPlatform
import mb.android.kits.analytics.sharedprefs.SharedPreferenceBackedClass
import mb.android.kits.analytics.sharedprefs.SharedPrefsHelper

data class DeviceAnalytics (
        val platformId: MbPlatform,
        val device: String? = null,
        val deviceId: String? = null,
        val deviceVersion: String? = null,
        val resolutionHeight: Int? = null,
        val resolutionWidth: Int? = null
) {
    companion object : SharedPreferenceBackedClass<DeviceAnalytics> {
        const val DEVICE = "Android"
        private const val SHARED_PREFERENCE_FILE = "mb.analytics.kit.deviceanalytics"
        private const val SHARED_PREFERENCE_KEY = "DEVICE_ANALYTICS"

        override fun save(toSave: DeviceAnalytics) {
            SharedPrefsHelper.saveToSharedPrefs(SHARED_PREFERENCE_FILE, SHARED_PREFERENCE_KEY, toSave)
        }

        /**
         * With nothing stored, this falls back to MbPlatform.Unknown with every other field null.
         */
        override fun load(): DeviceAnalytics {
            return SharedPrefsHelper.loadFromSharedPrefsOrNull(SHARED_PREFERENCE_FILE, SHARED_PREFERENCE_KEY)
                    ?: DeviceAnalytics(MbPlatform.Unknown)
        }

        /**
         * Does nothing, so stored device data stays after delete.
         */
        override fun delete() {}

        //save only if the stored platform changes
        fun setPlatform(mbPlatform: MbPlatform) {
            val current = load()
            // copy keeps the stored device, version and resolution fields.
            val modified = current.copy(platformId = mbPlatform)
            // Data-class equality checks all six fields, but only platformId differs, so setting
            // Unknown over a stored Unknown writes nothing.
            if (modified != current) {
                save(modified)
            }
        }
    }
}
