/*
 * Groups event types: four carry no data, while NotificationReceived carries a popup view,
 * identifiers and a check-in flag.
 */
package com.norrevex.genesisapp.models

import android.view.View

object Events {
    class CheckinStatusUpdate
    class StreamStatusUpdate
    class LoginStateUpdate
    class NotificationReceived(val popupView: View, val messageId: String, val notificationId: Int, val checkIn : Boolean = false)
    class SnackbarShown
}
