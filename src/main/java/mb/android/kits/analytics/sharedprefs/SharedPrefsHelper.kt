/*
 * Turns objects into JSON strings with Moshi and its Kotlin reflection adapter, and stores them in
 * named private SharedPreferences files of the application held by MbAnalyticsApplication. Loading
 * reads the stored string back and parses it, or returns null when nothing is stored. Deleting
 * clears a whole file rather than one key. Each call builds a fresh Moshi instance, so no state is
 * kept between calls.
 */
package mb.android.kits.analytics.sharedprefs

import android.content.Context.MODE_PRIVATE
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import mb.android.kits.analytics.MbAnalyticsApplication
import java.io.IOException

internal object SharedPrefsHelper {

    inline fun <reified T: Any> saveToSharedPrefs(fileName: String, keyName: String, toSave: T) {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val jsonAdaptor = moshi.adapter<T>(T::class.java)
        val jsonString = jsonAdaptor.toJson(toSave)

        MbAnalyticsApplication.application
                .getSharedPreferences(fileName, MODE_PRIVATE)
                .edit()
                .putString(keyName, jsonString)
                .commit()
    }

    @Throws(IOException::class)
    inline fun <reified T: Any> loadFromSharedPrefsOrNull(fileName: String, keyName: String): T? {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val jsonAdaptor = moshi.adapter<T>(T::class.java)

        // A missing key comes back as "" from getFromSharedPrefs, so an absent entry gives null;
        // the preferences are read twice.
        return if (getFromSharedPrefs(fileName, keyName).isNotEmpty()) {
            // Malformed JSON makes Moshi throw an IOException, which this method passes on as
            // declared.
            jsonAdaptor.fromJson(getFromSharedPrefs(fileName, keyName))
        } else {
            null
        }
    }

    /**
     * Removes every key in the file, and apply writes asynchronously.
     */
    fun deleteFromSharedPrefs(fileName: String) {
        MbAnalyticsApplication.application
                .getSharedPreferences(fileName, MODE_PRIVATE)
                .edit()
                .clear()
                .apply()
    }

    fun getFromSharedPrefs(fileName: String, keyName: String): String {
        return MbAnalyticsApplication.application
                .getSharedPreferences(fileName, MODE_PRIVATE)
                .getString(keyName, "") ?: ""
    }

    inline fun <reified T: Any> getJsonAdapter(): JsonAdapter<T> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        return moshi.adapter<T>(T::class.java)
    }
}
