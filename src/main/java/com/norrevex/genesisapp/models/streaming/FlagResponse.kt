/*
 * Holds six boolean flags, one per feature, as a plain data class.
 */
package com.norrevex.genesisapp.models.streaming

data class FlagResponse(
	val liveStreaming : Boolean,
	val chMSIntegration : Boolean,
	val scPeople : Boolean,
	val chMSCheckIn : Boolean,
	val scGroups : Boolean,
	val calendar : Boolean
)
