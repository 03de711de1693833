/*
 * Models a network call as loading, success with non-null data, or an error message.
 */
package com.norrevex.fmskit.network

sealed class CallState<out T : Any> {
    object Loading : CallState<Nothing>()
    data class Success<out T : Any>(
        val data: T
    ) : CallState<T>()

    data class Error(
        val error: String
    ) : CallState<Nothing>()
}
