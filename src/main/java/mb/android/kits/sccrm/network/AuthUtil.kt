package mb.android.kits.sccrm.network

/**
 * Tells whether an HTTP status means the session is no longer accepted, so the caller signs in
 * again.
 */
object AuthUtil {
    private const val UNAUTHORIZED = 401
    private const val FORBIDDEN = 403

    /**
     * Only 401 and 403 count. Any other code, such as 500, does not.
     */
    fun isAuthFailure(code: Int): Boolean = code == UNAUTHORIZED || code == FORBIDDEN
}
