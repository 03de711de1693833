/*
 * Pairs a uid with an otc, both integers that default to zero.
 */
package mb.android.kits.sccrm.signin.net.request

data class LoginWithOTCRequest (
    var uid:Int=0,
    var otc:Int=0
)
