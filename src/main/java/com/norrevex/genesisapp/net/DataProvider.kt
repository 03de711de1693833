package com.norrevex.genesisapp.net

/**
 * Loads data and reports each state of the load to the callback.
 */
interface DataProvider<T> {
    /**
     * The callback gets every state, so it can run several times per request.
     */
    fun requestData(callback: (T) -> Unit)
}
