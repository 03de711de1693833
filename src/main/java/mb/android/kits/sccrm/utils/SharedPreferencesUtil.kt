/*
 * Turns objects into JSON with Moshi's Kotlin reflection adapter, saves them in one private
 * preferences file and reads them back. With the class name as key, each class holds one saved
 * value, and saving again replaces it.
 */
package mb.android.kits.sccrm.utils

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import mb.android.kits.sccrm.SimpleChurchApplication

/**
 * Stores objects as JSON in shared preferences, keyed by their class's canonical name.
 */
class SharedPreferencesUtil {
    companion object {
        val sharedPreferences: SharedPreferences
            get() {
                // Opened through the application context on first access, then reused from the
                // cache.
                cachedPreferences =  cachedPreferences ?: SimpleChurchApplication.context.getSharedPreferences("mb.android.kits.sccrm.entities", Context.MODE_PRIVATE)
                return cachedPreferences!!
            }

        private var cachedPreferences: SharedPreferences? = null

        fun <T : Any> toJsonFromObject(instanceOfClass: T): String {
            // The adapter is made for the runtime class, so a subclass is written with its own
            // properties.
            val jsonAdapter = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter<T>(instanceOfClass.javaClass)
            return jsonAdapter.toJson(instanceOfClass)
        }

        fun <T : Any> saveToSharedPreferences(instanceOfClass: T) {
            val json = toJsonFromObject(instanceOfClass)
            sharedPreferences.edit().run {
                putString(instanceOfClass.javaClass.canonicalName, json)
                apply()
            }
        }

        fun <T : Any> saveToSharedPreferencesCommit(instanceOfClass: T) {
            val json = toJsonFromObject(instanceOfClass)
            sharedPreferences.edit().run {
                putString(instanceOfClass.javaClass.canonicalName, json)
                // Unlike apply, commit writes synchronously before returning.
                commit()
            }
        }

        fun <T : Any> clearFromSharedPreferences(instanceOfClass: T) {
            sharedPreferences.edit().run {
                // Writes an empty string instead of removing the key; the reader treats that as no
                // value and returns null.
                putString(instanceOfClass.javaClass.canonicalName, "")
                apply()
            }
        }

        /**
         * The argument only supplies the class for the key and the adapter, so any instance of
         * that class works.
         */
        inline fun <T : Any> getFromSharedPreferences(prefs: SharedPreferences, instanceOfClass: T): T? {
            val json = prefs.getString(instanceOfClass.javaClass.canonicalName, "")
            if (json.isNullOrEmpty()) {
                return null
            }
            val adapter = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter<T>(instanceOfClass.javaClass)

            return adapter.fromJson(json)
        }
    }
}
