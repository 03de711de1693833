/*
 * Pairs a uid with an otc value for login; both default to zero.
 */
package mb.android.kits.ministryid.network.request

data class LoginWithOTCRequest(var uid: Int = 0, var otc: Int = 0)
