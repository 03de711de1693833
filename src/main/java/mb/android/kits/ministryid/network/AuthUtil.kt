package mb.android.kits.ministryid.network

/**
 * Reads an HTTP status code as a session that is no longer accepted.
 */
object AuthUtil {

    private const val HTTP_UNAUTHORIZED = 401
    private const val HTTP_FORBIDDEN = 403

    /**
     * Only 401 and 403 count; every other code, server errors included, gives false.
     */
    fun isAuthFailure(code: Int): Boolean = code == HTTP_UNAUTHORIZED || code == HTTP_FORBIDDEN
}
