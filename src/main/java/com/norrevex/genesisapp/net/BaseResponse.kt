/*
 * Generic envelope for JSON read with Gson. The payload comes from "data" and a status block from
 * "status", with declared defaults of 0, empty text and false.
 */
package com.norrevex.genesisapp.net

import com.google.gson.annotations.SerializedName

data class BaseResponse<out T>(
    @SerializedName("data")
    val data: T,
    @SerializedName("status")
    val status: Status = Status()
) {
    data class Status(
        @SerializedName("statusCode")
        val statusCode: Int = 0,
        @SerializedName("errorMessage")
        val errorMessage: String = "",
        @SerializedName("success")
        val success: Boolean = false
    )
}
