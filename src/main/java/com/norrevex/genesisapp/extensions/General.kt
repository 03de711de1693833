package com.norrevex.genesisapp.extensions

/**
 * A member extension, usable only where a General instance is in scope.
 */
class General {
	// Runs the block when the receiver is null; returns the receiver, or the block's result if it was null
	fun <T> T.whenNull(block: () -> Unit): Any {
		return this ?: block()
	}
}
