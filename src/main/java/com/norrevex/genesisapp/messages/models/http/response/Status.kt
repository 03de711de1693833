/*
 * Result status mapped by Gson; errorCode is typed Any? so any JSON kind fits, and every field has
 * a default.
 */
package com.norrevex.genesisapp.messages.models.http.response

import com.google.gson.annotations.SerializedName

data class Status(

	@field:SerializedName("ErrorCode")
	val errorCode: Any? = Any(),

	@field:SerializedName("ErrorMessage")
	val errorMessage: String = "",

	@field:SerializedName("Success")
	val success: Boolean = false
)
