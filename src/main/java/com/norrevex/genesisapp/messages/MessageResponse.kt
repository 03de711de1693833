package com.norrevex.genesisapp.messages

import com.google.gson.annotations.SerializedName

/**
 * One message as the server sends it in v2/message; any field may be missing.
 */
data class MessageResponse(

	@field:SerializedName("body")
	val body: String? = null,

	@field:SerializedName("dateCreated")
	val dateCreated: String? = null,

	@field:SerializedName("dateModified")
	val dateModified: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("isDeleted")
	val isDeleted: Boolean? = null,

	@field:SerializedName("organizationId")
	val organizationId: String? = null,

	@field:SerializedName("profileId")
	val profileId: String? = null,

	@field:SerializedName("scheduled")
	val scheduled: Boolean? = null,

	@field:SerializedName("scheduledTime")
	val scheduledTime: String? = null,

	@field:SerializedName("sent")
	val sent: Boolean? = null,

	@field:SerializedName("subject")
	val subject: String? = null,

	@field:SerializedName("type")
	val type: Int? = null
)
