package mb.android.kits.sccrm.network

import android.net.ConnectivityManager

import javax.inject.Inject

/**
 * Tells the providers whether a network is up before they make a call.
 */
class ConnectivityChecker @Inject constructor(private val connectivityManager: ConnectivityManager) {

    fun isConnected(): Boolean {
        // Null when no network is active, which reads as not connected.
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }
}
