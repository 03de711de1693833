package com.norrevex.genesisapp.messages.models

import com.google.gson.annotations.SerializedName

/**
 * The "message" value of a push's data payload: { notification: { title, body }, type, typeId },
 * where type 1 is a message (typeId its id) and 2 a live stream.
 */
data class MessageNotification(

	@field:SerializedName("notification")
	val notification: Notification,

	@field:SerializedName("type")
	val type: Int,

	@field:SerializedName("typeId")
	val typeId: String
) {
	/**
	 * Gson fills these by reflection, so a missing key leaves null despite the non-null Kotlin
	 * types.
	 */
	data class Notification(

		@field:SerializedName("title")
		val title: String,

		@field:SerializedName("body")
		val body: String
	)
}
