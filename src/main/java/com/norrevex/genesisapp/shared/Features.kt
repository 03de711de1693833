/*
 * Fetches an organisation's feature flags from StreamingApi asynchronously and records the results
 * locally. On a successful response, the CHMS and people states are written to a private
 * SharedPreferences file. Four flags are also pushed into MinistryOneFeatureFlagProvider.
 * checkFeaturesWeb starts this flow, and injection in init must finish before it runs. The
 * companion getters read the stored states with a false default, so callers can check them without
 * creating an instance.
 */
package com.norrevex.genesisapp.shared

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.api.StreamingApi
import com.norrevex.genesisapp.features.FeatureFlag
import com.norrevex.genesisapp.features.MinistryOneFeatureFlagProvider
import com.norrevex.genesisapp.models.streaming.FlagResponse
import com.norrevex.genesisapp.net.BaseResponse

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class Features(val orgId: String) {

    @Inject
    lateinit var context: Application

    @Inject
    lateinit var retrofit: Retrofit

    private var streamingApi: StreamingApi

    /**
     * Only a completed response reaches featuresRecieved; a network failure is logged and leaves
     * the stored states and flags unchanged.
     */
    private var featureStatusCallback: Callback<BaseResponse<FlagResponse>> = object : Callback<BaseResponse<FlagResponse>> {
        override fun onResponse(call: Call<BaseResponse<FlagResponse>>, response: Response<BaseResponse<FlagResponse>>) {
            featuresRecieved(response)
        }

        override fun onFailure(call: Call<BaseResponse<FlagResponse>>, t: Throwable) {
            Log.e("FEATURES", t.message, t)
        }
    }

    init {
        val application = GenesisAppApplication.getInstance()
        application.netComponent.injectApp(this)
        // Needs retrofit, so it must follow the injectApp call above.
        streamingApi = retrofit.create(StreamingApi::class.java)
    }

    private fun featuresRecieved(response: Response<BaseResponse<FlagResponse>>) {
        // Non-success responses, or a missing body or data, change nothing.
        if(response.isSuccessful && response.body() !=null &&  response.body()?.data != null){


            // Store Chms Integration
            val chms = response.body()?.data?.chMSIntegration?:false
            // A field missing from data counts as false, so it turns the stored state and flag
            // off.
            saveFeatureStateChms(chms)

            // Store People Feature State
            val people = response.body()?.data?.scPeople?:false
            saveFeatureStatePeople(people)

            // Chms Feature Flag
            MinistryOneFeatureFlagProvider(context).setFeatureEnabled(FeatureFlag.CHMS_INTEGRATION,chms)

            // People Feature Flag
            MinistryOneFeatureFlagProvider(context).setFeatureEnabled(FeatureFlag.SC_PEOPLE,people)

            // Groups Feature Flag
            val groups = response.body()?.data?.scGroups?:false
            // Groups and calendar go only to the flag provider and are not written to this class's
            // preferences file.
            MinistryOneFeatureFlagProvider(context).setFeatureEnabled(FeatureFlag.SC_GROUPS,groups)

            // Calendar Feature Flag
            val calendar: Boolean = response.body()?.data?.calendar?:false
            MinistryOneFeatureFlagProvider(context).setFeatureEnabled(FeatureFlag.CALENDAR,calendar)
        }
    }

    /**
     * Uses commit, which writes synchronously on the calling thread, unlike apply.
     */
    fun saveFeatureStateChms(featureState: Boolean) {
        // Private mode: File can be accessed only by calling application
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_FILE_, PRIVATE_MODE)
        val editor = sharedPreferences.edit()
        // Editable prefs
        editor.putBoolean(PREF_NAME_CHMS, featureState)
        // Save the changes in SharedPreferences
        editor.commit()
    }

    fun saveFeatureStatePeople(featureState: Boolean) {
        // Private mode: File can be accessed only by calling application
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_FILE_, PRIVATE_MODE)
        val editor = sharedPreferences.edit()
        // Editable prefs
        editor.putBoolean(PREF_NAME_PEOPLE, featureState)
        // Save the changes in SharedPreferences
        editor.commit()
    }

    /**
     * Delegates to the companion getter using the injected context.
     */
    fun getFeatureStatePeople(): Boolean{
        return getFeatureStatePeople(context)
    }

    fun getFeatureStateChms(): Boolean {
        return getFeatureStateChms(context)
    }

    /**
     * Each call sends a new request, and its result overwrites whatever an earlier call stored.
     */
    fun checkFeaturesWeb() {
       val call = streamingApi.getFeatureFlagsWithOrgId(orgId)
       call.enqueue(featureStatusCallback)
    }

    companion object {
        /**
         * Same value as Context.MODE_PRIVATE.
         */
        private const val PRIVATE_MODE = 0
        /**
         * Shared by the instance savers and the companion readers, which must use the same file
         * name for reads to see writes.
         */
        private val SHARED_PREFERENCE_FILE_ = "com.norrevex.ministryone.features"
        private const val PREF_NAME_CHMS = "chms"
        private const val PREF_NAME_PEOPLE = "people"

        /**
         * Returns false until a successful feature response has saved a value.
         */
        fun getFeatureStateChms(context: Context): Boolean {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_FILE_, PRIVATE_MODE)
            return sharedPreferences.getBoolean(PREF_NAME_CHMS, false)
        }

        fun getFeatureStatePeople(context: Context): Boolean {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_FILE_, PRIVATE_MODE)
            return sharedPreferences.getBoolean(PREF_NAME_PEOPLE, false)
        }
    }
}
