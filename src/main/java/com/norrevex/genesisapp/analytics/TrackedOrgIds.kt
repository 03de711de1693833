/*
 * Stores a set of organization id strings as Moshi JSON under one key of a private
 * shared-preferences file. The companion loads the set, saves it, deletes the file, and adds one
 * id by loading, changing and saving it back.
 */
package com.norrevex.genesisapp.analytics

import android.content.Context

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import mb.android.kits.analytics.MbAnalyticsApplication
import mb.android.kits.analytics.sharedprefs.SharedPreferenceBackedClass
import mb.android.kits.analytics.sharedprefs.SharedPrefsHelper

data class TrackedOrgIds(val set: MutableSet<String>) {

    companion object : SharedPreferenceBackedClass<TrackedOrgIds> {
        private const val SHARED_PREFERENCE_FILE = "mb.analytics.kit.orgids"
        private const val SHARED_PREFERENCE_KEY = "ORG_IDS"

        override fun delete() {
            SharedPrefsHelper.deleteFromSharedPrefs(SHARED_PREFERENCE_FILE)
        }

        /**
         * Returns an empty set if nothing is stored, if the stored string is empty, or if fromJson
         * yields null. A new Moshi instance with the Kotlin reflection adapter is built on every
         * call.
         */
        override fun load(): TrackedOrgIds {
            return (SharedPrefsHelper.getFromSharedPrefs(SHARED_PREFERENCE_FILE, SHARED_PREFERENCE_KEY)
                .takeIf { it.isNotEmpty() }
                ?.let { serializedJson ->
                    Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(TrackedOrgIds::class.java)
                        .fromJson(serializedJson)
                }
                ?: TrackedOrgIds(mutableSetOf()))
        }

        /**
         * Writes synchronously with commit, to the application's private preferences file of the
         * same name that delete clears through the helper.
         */
        override fun save(toSave: TrackedOrgIds) {
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(TrackedOrgIds::class.java)
                .toJson(toSave)
                .run {
                    MbAnalyticsApplication.application
                        .getSharedPreferences(SHARED_PREFERENCE_FILE, Context.MODE_PRIVATE)
                        .edit()
                        .putString(SHARED_PREFERENCE_KEY, this)
                        .commit()
                }
        }

        // Saves only when the id was not tracked yet; returns whether it was added.
        fun addOrg(orgId: String?): Boolean {
            // A null id returns false without reading storage. Example: with {a} stored, addOrg(a)
            // gets false from add, skips the save and returns false, while addOrg(b) saves {a, b}
            // and returns true.
            return orgId?.run {
                load()
                    .takeIf { it.set.add(orgId) }
                    ?.apply { save(this) } != null
            } ?: false
        }
    }
}
