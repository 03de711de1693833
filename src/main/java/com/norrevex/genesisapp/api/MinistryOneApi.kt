/*
 * Retrofit declarations for a project's app configuration, calendar feed and media. The config and
 * media endpoints return Call objects for the caller to execute. Both calendar feeds are suspend
 * functions that return the body directly, so they must be called from a coroutine.
 */
package com.norrevex.genesisapp.api

import com.norrevex.genesisapp.calendar.models.CalendarFeedResponse
import com.norrevex.genesisapp.net.BaseResponse
import com.norrevex.genesisapp.net.http.response.AppConfigResponse
import com.norrevex.genesisapp.sermons.net.MediaResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface MinistryOneApi {

    @GET("v2/projects/versions/config/{projectId}/org")
    @Headers("Cache-Control: no-cache")
    fun getAppConfigByOrg(@Path("projectId") projectId: String): Call<BaseResponse<AppConfigResponse>>

    /**
     * Reads the project endpoint for its latest version instead of the org endpoint, with caching
     * turned off.
     */
    @GET("v2/projects/versions/config/{projectId}/project?latestVersion=true")
    @Headers("Cache-control: no-cache")
    fun getPreviewModeAppConfigByOrg(@Path("projectId") projectId: String): Call<BaseResponse<AppConfigResponse>>

    /**
     * Sends the last sync time as If-Modified-Since so the server can compare against it. Unlike
     * the method above, it sets no Cache-Control header.
     */
    @GET("v2/projects/versions/config/{projectId}/project?latestVersion=true")
    fun getPreviewModeAppConfigByProjectIdWithTimeStamp(
        @Path("projectId") projectId: String,
        @Header("If-Modified-Since") lastestSyncTime: String
    ): Call<BaseResponse<AppConfigResponse>>

    /**
     * searchParam defaults to null, and Retrofit leaves a null query parameter out of the URL, so
     * callers can omit it.
     */
    @GET("v2/calendar/{projectId}/version/{versionId}/feed")
    @Headers("Cache-Control: no-cache")
    suspend fun getCalendarFeed(
        @Path("projectId") projectId: String,
        @Path("versionId") versionId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("searchParam") searchParam: String? = null
    ): BaseResponse<CalendarFeedResponse>

    /**
     * Same as getCalendarFeed, but the path uses the literal segment latest in place of a version
     * id.
     */
    @GET("v2/calendar/{projectId}/version/latest/feed")
    @Headers("Cache-Control: no-cache")
    suspend fun getCalendarFeedLatest(
        @Path("projectId") projectId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("searchParam") searchParam: String? = null
    ): BaseResponse<CalendarFeedResponse>

    @GET("v2/projects/{projectId}/versions/{versionId}/media")
    @Headers("Cache-Control: no-cache")
    fun getMedia(
        @Path("projectId") projectId: String,
        @Path("versionId") versionId: String
    ): Call<BaseResponse<MediaResponse>>

    /**
     * Needs only the project id, while getMedia asks for one specific version.
     */
    @GET("v2/projects/{projectId}/latestMedia")
    @Headers("Cache-Control: no-cache")
    fun getLatestMedia(@Path("projectId") projectId: String): Call<BaseResponse<MediaResponse>>
}
