package com.norrevex.genesisapp.api

import com.norrevex.genesisapp.models.streaming.FlagResponse
import com.norrevex.genesisapp.models.streaming.StreamStatusResponse
import com.norrevex.genesisapp.net.BaseResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The live-stream status and feature-flag calls of StreamingHandler and Features, on the Genesis
 * API (the same Retrofit as MinistryOneApi). The paths are written from those callers; the
 * stand-in server answers the same ones.
 */
interface StreamingApi {

    @GET("v2/streaming/{orgId}/status")
    @Headers("Cache-Control: no-cache")
    fun getStreamingState(@Path("orgId") orgId: String): Call<BaseResponse<StreamStatusResponse>>

    @GET("v2/features/{orgId}")
    @Headers("Cache-Control: no-cache")
    fun getFeatureFlagsWithOrgId(@Path("orgId") orgId: String): Call<BaseResponse<FlagResponse>>

    /**
     * For when no organisation id is known. It has the same response type as the call with one.
     */
    @GET("v2/features")
    @Headers("Cache-Control: no-cache")
    fun getFeatureFlagsWithoutOrgId(): Call<BaseResponse<FlagResponse>>
}
