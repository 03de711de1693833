/*
 * These are the request states sent to provider callbacks: Loading, Success carrying data, or
 * Error carrying a message.
 */
package mb.android.kits.sccrm.checkin.net

sealed class CallState<out T> {
    object Loading: CallState<Nothing>()
    data class Success<out T : Any>(val data: T): CallState<T>()
    data class Error(val error: String, val authFailure: Boolean = false): CallState<Nothing>()
}
