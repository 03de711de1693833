/*
 * Request body for registering a device token, with each property written under its capitalized
 * JSON key by Gson; every field defaults, so an empty instance can be built.
 */
package com.norrevex.genesisapp.messages.models.http.request

import com.google.gson.annotations.SerializedName

data class RegisterFirebaseTokenRequest(

	@field:SerializedName("DeviceToken")
	val deviceToken: String = "",

	@field:SerializedName("Platform")
	val platform: String = "",

	@field:SerializedName("Tags")
	val tags: List<String> = emptyList(),

	@field:SerializedName("OrganizationId")
	val organizationId: String = "",

	@field:SerializedName("IsCustomBranded")
	val isCustomBranded: Boolean = false
)
