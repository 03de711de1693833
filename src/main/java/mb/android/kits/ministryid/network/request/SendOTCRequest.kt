/*
 * Asks for an otc to be sent to a uid; the companion holds the email and sms values for
 * sendingMethod.
 */
package mb.android.kits.ministryid.network.request

data class SendOTCRequest(var uid: Int = 0, var sendingMethod : String = "") {
    companion object {
        const val SENDING_METHOD_EMAIL = "email"
        const val SENDING_METHOD_SMS = "sms"
    }
}
