/*
 * Retrofit declarations for the message service: one call fetches an organization's messages, and
 * two calls use the same register path, PUT to register a device's Firebase token and DELETE to
 * remove it.
 */
package com.norrevex.genesisapp.api

import com.google.gson.JsonElement
import com.norrevex.genesisapp.messages.models.http.request.RegisterFirebaseTokenRequest
import com.norrevex.genesisapp.messages.models.http.response.MessageContainerResponse
import com.norrevex.genesisapp.net.BaseResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

interface MessagesApi {
    /**
     * Paging and ordering are fixed in the path: at most 5000 messages from offset 0, deleted ones
     * included, oldest first. The four query values are added to these.
     */
    @GET("v2/message?limit=5000&offset=0&deleted=true&timeAscending=true")
    @Headers("Cache-Control: no-cache")
    fun getMessages(
        @Query("orgId") orgId: String,
        @Query("sinceTime") sinceTime: String,
        @Query("modifiedSince") modifiedSince: String,
        @Query("beforeTime") beforeTime: String
    ): Call<BaseResponse<MessageContainerResponse>>

    /**
     * Declared through the generic HTTP annotation with method DELETE. The device and organization
     * are identified by query parameters, not by a body object.
     */
    @HTTP(method = "DELETE", path = "v2/message/register", hasBody = true)
    fun deleteDevice(
        @Query("deviceToken") deviceToken: String,
        @Query("organizationId") organizationId: String,
        @Query("isCustomBranded") isCustomBranded: Boolean
    ): Call<BaseResponse<JsonElement>>

    @PUT("v2/message/register")
    fun registerDevice(@Body registerFirebaseTokenRequest: RegisterFirebaseTokenRequest): Call<BaseResponse<JsonElement>>
}
