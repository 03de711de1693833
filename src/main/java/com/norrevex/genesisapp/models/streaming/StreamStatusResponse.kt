/*
 * Holds a single boolean telling whether a stream is live.
 */
package com.norrevex.genesisapp.models.streaming

data class StreamStatusResponse(
	val isLive : Boolean
)
