/*
 * Exposes the app's network calls through a singleton that builds a MinistryOneApi from an
 * injected Retrofit instance. Media and config lookups return Retrofit Calls that the caller must
 * execute or enqueue. The calendar feed is a suspend call backed by an in-memory cache. That cache
 * is keyed on date range and search term and is discarded whenever a different app config is
 * passed in.
 */
package com.norrevex.genesisapp.services

import android.content.Context

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.api.MinistryOneApi
import com.norrevex.genesisapp.calendar.models.CalendarFeedResponse
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.net.BaseResponse
import com.norrevex.genesisapp.net.http.response.AppConfigResponse
import com.norrevex.genesisapp.sermons.net.MediaResponse

import javax.inject.Inject

import kotlinx.coroutines.delay

import retrofit2.Call
import retrofit2.Retrofit

object MinistryOneService {

    /**
     * Set by injectApp in init; it must be set before the API is created there.
     */
    @set:Inject
    lateinit var retrofit: Retrofit

    private val ministryOneApi: MinistryOneApi

    // Cache for calendar feed responses
    private val calendarFeedCache = mutableMapOf<String, BaseResponse<CalendarFeedResponse>>()
    /**
     * Compared with != (equals), so a config that is equal but a different instance keeps the
     * cache.
     */
    private var lastAppConfigForCalendar: AppConfigObjectV2.App? = null

    init {
        val application = GenesisAppApplication.getInstance()
        // Injection must run first; reading the lateinit retrofit before it is set throws
        // UninitializedPropertyAccessException.
        application.netComponent.injectApp(this)
        ministryOneApi = retrofit.create(MinistryOneApi::class.java)
    }

    fun getMediaList(appConfigObject: AppConfigObjectV2): Call<BaseResponse<MediaResponse>>{
        return ministryOneApi.getMedia(appConfigObject.app.projectId, appConfigObject.app.versionId)
    }

    suspend fun getCalendarFeed(appConfigObject: AppConfigObjectV2, startDate: String, endDate: String, searchParam: String? = null): BaseResponse<CalendarFeedResponse> {
        // Cached feeds belong to one app, so switching apps clears every entry before the lookup.
        if (appConfigObject.app != lastAppConfigForCalendar) {
            lastAppConfigForCalendar = appConfigObject.app
            calendarFeedCache.clear()
        }
        // Build cache key
        val cacheKey = "$startDate$endDate${searchParam ?: ""}"
        // Return cached value if present
        calendarFeedCache[cacheKey]?.let {
            // A cache hit still suspends for 50 ms before returning.
            delay(50)
            return it
        }
        // Otherwise, fetch from network, cache, and return
        val response = ministryOneApi.getCalendarFeed(appConfigObject.app.projectId, appConfigObject.app.versionId, startDate, endDate, searchParam)
        // Only reached when the suspend call returns; if it throws, nothing is cached and the
        // exception goes to the caller.
        calendarFeedCache[cacheKey] = response
        return response
    }

    fun getAppConfigByOrg(orgId: String): Call<BaseResponse<AppConfigResponse>>{
        return ministryOneApi.getAppConfigByOrg(orgId)
    }

    fun getPreviewModeAppConfigByOrg(orgId: String): Call<BaseResponse<AppConfigResponse>>{
        return ministryOneApi.getPreviewModeAppConfigByOrg(orgId)
    }

    /**
     * Sends the time of the last config download, read from user prefs, as a GMT timestamp.
     */
    fun getPreviewModeAppConfigByProjectIdWithTimeStamp(orgId: String): Call<BaseResponse<AppConfigResponse>> {
        val sharedPref =
            GenesisAppApplication.getInstance().getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE)
        // Falls back to 0 when no download time has been stored.
        val time = sharedPref.getLong(Constants.configDownloadTimeParam, 0)
        val timeStamp = KitUtils.getGMTDate(time)

        return ministryOneApi.getPreviewModeAppConfigByProjectIdWithTimeStamp(orgId, timeStamp)
    }
}
