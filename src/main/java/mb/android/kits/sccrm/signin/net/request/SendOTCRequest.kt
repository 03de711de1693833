/*
 * Carries a uid and a sendingMethod string, and the companion names two values that string may
 * take.
 */
package mb.android.kits.sccrm.signin.net.request

data class SendOTCRequest (
    var uid:Int=0,
    var sendingMethod:String=""
){
    companion object{
        const val SENDING_METHOD_EMAIL:String= "email"
        const val SENDING_METHOD_SMS:String= "sms"
    }
}
