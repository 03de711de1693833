package com.norrevex.genesisapp.net

/**
 * Maps a response model to the app's model.
 */
interface DataMapper<S, T> {
    /**
     * Turns one source into one target, e.g. MediaResponse into MediaChannel.
     */
    fun map(source: S): T
}
