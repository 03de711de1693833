/*
 * Lets a caller request data and receive the result as a CallState through a callback.
 */
package mb.android.kits.sccrm.providers

import mb.android.kits.sccrm.checkin.net.CallState

interface DataProvider {
    fun requestData(callback: (CallState<*>) -> Unit)
}
