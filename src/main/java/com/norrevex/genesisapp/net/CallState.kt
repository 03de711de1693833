package com.norrevex.genesisapp.net

// A generic class that contains data and status about loading this data.
sealed class CallState<out R> {
    /**
     * The T : Any bound means a Success never carries a null payload.
     */
    data class Success<out T : Any>(val data: T) : CallState<T>()
    data class Error(val error: String) : CallState<Nothing>()
    object Loading : CallState<Nothing>()
}
