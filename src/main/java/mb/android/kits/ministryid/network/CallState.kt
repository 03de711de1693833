/*
 * Result states for a network call: loading, success with a non-null payload, or an error message
 * with an auth-failure flag.
 */
package mb.android.kits.ministryid.network

sealed class CallState<out T> {
    object Loading : CallState<Nothing>()
    data class Success<out T: Any>(val data: T) : CallState<T>()

    data class Error(val error: String, val authFailure: Boolean = false) : CallState<Nothing>()
}
