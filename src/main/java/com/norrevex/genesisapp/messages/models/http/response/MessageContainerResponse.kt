/*
 * One page of messages as mapped by Gson: the message list plus total message and page counts, all
 * required since none has a default.
 */
package com.norrevex.genesisapp.messages.models.http.response

import com.google.gson.annotations.SerializedName
import com.norrevex.genesisapp.messages.MessageResponse

data class MessageContainerResponse(

	@field:SerializedName("messages")
	val messages: List<MessageResponse>,

	@field:SerializedName("noOfMessages")
	val noOfMessages: Int,

	@field:SerializedName("noOfPages")
	val noOfPages: Int
)
