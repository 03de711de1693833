package com.norrevex.genesisapp.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.discover.DiscoverActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.ImageUtils
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.messages.MessageConstants
import com.norrevex.genesisapp.messages.MessageDetailActivity
import com.norrevex.genesisapp.messages.MessageListActivity
import com.norrevex.genesisapp.messages.models.MessageNotification
import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.sccrm.checkin.CheckInStationsActivity
import com.norrevex.genesisapp.shared.FlavorSpecific
import com.norrevex.genesisapp.workers.MessagesWorker

import javax.inject.Inject

import kotlin.random.Random

import org.greenrobot.eventbus.EventBus

import retrofit2.Retrofit

class MessagingService : FirebaseMessagingService() {
    companion object {
        val INTENT_FILTER = "INTENT_FILTER"
    }

    /**
     * The tag uses MessagesWorker's name, so log lines from this service show up under that
     * worker's tag.
     */
    private val TAG by lazy {
        MessagesWorker::class.java.simpleName
    }

    @Inject
    lateinit var retrofit: Retrofit

    private val TYPE_MESSAGE = 1
    private val TYPE_STREAMING = 2

    private val notificationGroupKey: String
    init {
        notificationGroupKey =
            if (KitUtils.isBrandedApp())
                "com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3"
            else
                "com.norrevex.notificationGroupKey"
    }
    private val SUMMARY_ID = 12345

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logging.log("$TAG - onMessageReceived")

        // Hook added to get broadcasts received in other activities about messages
        val intent = Intent(INTENT_FILTER)
        // The broadcast is sent for every incoming FCM message, before the payload is parsed or
        // checked.
        sendBroadcast(intent)

        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload with a "message" key.
        if (remoteMessage.data.containsKey("message")) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)

            val data: Map<String, String> = remoteMessage.data

            // { notification : { title: "" , type: "", body: "" } }
            var gson = Gson()
            // The "message" value, checked present above, is JSON for MessageNotification.
            val messageNotification =
                gson.fromJson(data.getValue("message"),
                    MessageNotification::class.java)

            // Type 1 is a message and type 2 is streaming; any other value is only logged and
            // nothing is shown.
            if (messageNotification.type == TYPE_MESSAGE) {
                val context: Context = this.also {
                    sendMessagingNotification(it, messageNotification.notification.title,
                        messageNotification.notification.body, messageNotification.typeId)

                    // Enqueue the request to fetch messages, badge the tab appearance for client
                    val messagesRequest =
                        OneTimeWorkRequest.Builder(MessagesWorker::class.java)
                            .addTag(MessageConstants.MESSAGES_WORKER_TAG).build()
                    // The worker refreshes the message list in the background so the unread badge
                    // reflects the new message.
                    WorkManager.getInstance().enqueue(messagesRequest)

                    KitUtils.setUnreadMessagesBadge(it, true)
                }
            } else if (messageNotification.type == TYPE_STREAMING) {
                sendStreamingNotification(this, messageNotification.notification.title,
                    messageNotification.notification.body)
            } else {
                Log.d(TAG, "Message with no type received")
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message com.norrevex.genesisapp.messages.notification.Notification Body: ${it.body}")
        }
    }


    /**
     * Called when the token has been updated. Saves the new token so it gets registered again.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Refreshed token: $token")

        saveFirebaseToken(token)
    }

    /*** Helper to save the Firebase token in SharedPreferences and mark it as not yet registered */
    private fun saveFirebaseToken(token: String) {
        val sharedPref =
            applicationContext.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES,
                Context.MODE_PRIVATE)

        with(sharedPref.edit()) {
            putString(MessageConstants.PREF_FIREBASE_USER_TOKEN, token)
            // The flag is reset so the new token is sent to the server again on the next
            // registration attempt.
            putBoolean(MessageConstants.TOKEN_REGISTERED, false)
            apply()
        }
    }

    /*** Helper method to set the intent from function */
    private fun setIntentClass(context: Context, messageNotification: Boolean): Intent? {
        var intent: Intent?
        if(applicationInForeground()) {
            if (messageNotification) {
                intent = Intent(context, MessageListActivity::class.java)
            } else {
                intent = Intent(context, DiscoverActivity::class.java)
            }
        }
        else {
            if (messageNotification) {
                intent = FlavorSpecific.getLaunchForMessagesIntent(context)
            } else {
                intent = FlavorSpecific.getLaunchIntent(context)
            }
        }
        return intent;
    }

    /*** Helper method to set the intent flags from function for when app is in foreground */
    private fun setFlags(context: Context, intent: Intent) {
        // Single-top plus the stored config is applied only in the foreground, where the target
        // activity may already be on top of the stack.
        if(applicationInForeground()) {
            // Pass the stored app config along to the activity opened from the notification
            val appConfig = AppConfigObjectV2.getFromSharedPrefs(context)
            intent.putExtra(Constants.argAppConfig, appConfig)

            // FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it is already on top instead of creating it again
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
    }

    private fun getNotificationView(
        context: Context,
        messageTitle: String,
        messageBody: String,
        qrcode: Bitmap?,
    ): View {
        val appConfig = AppConfigObjectV2.getFromSharedPrefs(context)
        val notificationColor = KitUtils.getBackgroundColorNotification(context, appConfig)
        // Color.parseColor throws if the primary text color is missing or malformed, because a
        // null string cannot be parsed.
        val textColor = Color.parseColor(appConfig?.appearance?.textColor?.primaryText)
        val mInflater =
            context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so layout params from the root of the XML are dropped; the
        // view is handed to the popover and is never attached here.
        val notificationView =
            mInflater.inflate(R.layout.notification_custom_headsup_messages, null)

        // set logo or qr code image from parameter
        val logo = qrcode ?: ImageUtils.getElevatedCircleLogo(context)
        val icon = notificationView.findViewById<ImageView>(R.id.image_icon)
        icon.setImageBitmap(logo)

        // set title and color
        notificationView.findViewById<TextView>(R.id.text_title).setTextColor(textColor)
        // The span covers the whole string, from 0 to length, so all of the title uses the
        // semibold font.
        val spannableTitle = KitUtils.setCustomFontTypeSpan(
            context,
            messageTitle,
            0,
            messageTitle.length,
            R.font.montserrat_semibold
        )
        notificationView.findViewById<TextView>(R.id.text_title).text = spannableTitle

        // set message and color
        notificationView.findViewById<TextView>(R.id.text_message).setTextColor(textColor)
        val spannableMessage = KitUtils.setCustomFontTypeSpan(
            context,
            messageBody,
            0,
            messageBody.length,
            R.font.montserrat_medium
        )
        notificationView.findViewById<TextView>(R.id.text_message).text = spannableMessage

        // set background color
        notificationView.findViewById<RelativeLayout>(R.id.notification_message_layout)
            .setBackgroundColor(ContextCompat.getColor(context, notificationColor))
        return notificationView
    }

    /**
     * Create and show a check-in notification that opens the check-in stations screen.
     *
     * @param context Application Context.
     * @param title Notification title.
     * @param body Notification body.
     * @param qrcode Optional QR code image shown instead of the logo.
     */
    fun sendCheckinNotification(context: Context, title: String, body: String, qrcode: Bitmap?) {

        val checkinStationIntent = Intent(context, CheckInStationsActivity :: class.java)
        // A fixed request code 802 with FLAG_UPDATE_CURRENT means every check-in notification
        // shares one PendingIntent whose extras are refreshed on each call.
        val pendingIntent = PendingIntent.getActivity(context, 802, checkinStationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        sendNotification(context, title, body, pendingIntent, "", qrcode, 802)
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param context Application Context.
     * @param title FCM message title.
     * @param body FCM message body.
     */
    private fun sendStreamingNotification(context: Context, title: String, body: String) {
        Logging.log("$TAG - sendStreamingNotification")
        // Streaming alerts are dropped entirely while the app is in the foreground: no popover and
        // no system notification.
        if(applicationInForeground()){
            // No streaming notification while the app is in the foreground
            return
        }

        // A null intent from buildIntent goes straight into PendingIntent.getActivity.
        val intent = buildIntent(context, false /*isMessage*/)
        // A random request code keeps PendingIntents apart. With FLAG_UPDATE_CURRENT, a matching
        // request code and intent would overwrite the extras of a pending notification that is
        // already shown.
        val pendingIntent = PendingIntent.getActivity(context, Random.nextInt(0, 999), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        sendNotification(context, title, body, pendingIntent, "", null, null)
    }

    /**
     * Create and show a notification containing the received FCM message.
     *
     * @param context Application Context.
     * @param messageTitle FCM message title.
     * @param messageBody FCM message body.
     * @param messageId public message id
     */
    private fun sendMessagingNotification(
        context: Context,
        messageTitle: String,
        messageBody: String,
        messageId: String,
    ) {
        val intent = buildIntent(context, true, messageId)
        val pendingIntent = PendingIntent.getActivity(context, Random.nextInt(0, 999), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        sendNotification(context, messageTitle, messageBody, pendingIntent, messageId, null, null)
    }

    /**
     * The message id extra is added only when an intent exists and an id is given; flags and the
     * config extra follow setFlags' foreground rule.
     */
    private fun buildIntent(context: Context, isMessage: Boolean, messageId: String? = null): Intent? {
        val intent = setIntentClass(context, isMessage)
        intent?.let {
            messageId?.let {
                intent.putExtra(MessageDetailActivity.MESSAGE_ID_ARG, messageId)
            }
            setFlags(context, intent)
        }
        return intent
    }

    private fun sendNotification(
        context: Context,
        messageTitle: String,
        messageBody: String,
        pendingIntent: PendingIntent,
        messageId: String,
        originalLogo: Bitmap?,
        passedNotificationId: Int?,
    ) {
        Logging.log("$TAG - sendNotification")
        val channelId: String
        val channelName: String
        val channelDescription: String
        // Foreground state picks one of two channels, so the same message can land in different
        // channels depending on app state, and each channel's user settings apply separately.
        if (applicationInForeground()) {
            channelId = "Church In-app Notifications"
            channelName = "Church In-app Notifications"
            channelDescription = "Church In-app Notifications Channel"
        } else {
            channelId = "Church Notifications"
            channelName = "Church Notifications"
            channelDescription = "Church Notifications Channel"
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationBuilder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // An existing channel is reused so its user-set options are kept; a new one gets
                // vibration and the pattern off 0 ms, then on/off 250 ms each.
                val notificationChannel = notificationManager.getNotificationChannel(channelId) ?:
                                          NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).also {
                                              it.description = channelDescription
                                              it.enableVibration(true)
                                              it.vibrationPattern = longArrayOf(0, 250, 250, 250)
                                          }

                // Importance is set again on an existing channel, but once a channel exists the
                // system keeps the importance the user chose, so changing IMPORTANCE_DEFAULT here
                // does not affect devices that already created the channel.
                notificationChannel.importance = NotificationManager.IMPORTANCE_DEFAULT
                notificationManager.createNotificationChannel(notificationChannel)

                NotificationCompat.Builder(context, channelId)
            }
            else
                NotificationCompat.Builder(context, channelId).also {
                    it.setPriority(Notification.PRIORITY_DEFAULT)
                }

        // Set logo or manually created bitmap qr code image
        val logo = originalLogo ?:
                    BitmapFactory.decodeResource(context.resources, R.drawable.icon)
        notificationBuilder.apply {
            setContentTitle(messageTitle)
            setSmallIcon(R.drawable.icon_notification_toolbar)
            setLargeIcon(logo)
            setContentText(messageBody)
            // DEFAULT_ALL also requests the default vibration; the explicit pattern set later
            // applies only below API 26, where channels do not exist.
            setDefaults(Notification.DEFAULT_ALL)
            setAutoCancel(true)
            setOngoing(false)
            setGroup(notificationGroupKey)
            setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
            setContentIntent(pendingIntent)
            setTicker(messageBody)
            setVibrate(longArrayOf(0, 250, 250, 250))
        }

        // Expandable text style for long messages
        notificationBuilder.setStyle(
            NotificationCompat
                .BigTextStyle()
                .bigText(messageBody)
        )
        // Random ids in 0..998 let several notifications stack without replacing each other, but
        // two draws can collide and then the newer one replaces the older. Check-in passes a fixed
        // 802, so a later check-in replaces the earlier one.
        val notificationId =  passedNotificationId ?: Random.nextInt(0, 999)
        // check if application is open/foreground or closed,
        if (applicationInForeground()) {
            // show custom popover with animation using EventBus, if app is in foreground
            showCustomPopover(
                getNotificationView(context, messageTitle, messageBody, originalLogo),
                messageId,
                notificationId,
                originalLogo != null // is checkin
            )
        }
        notificationManager.notify(notificationId, notificationBuilder.build())

        // The summary (fixed SUMMARY_ID, so it replaces itself) carries GROUP_ALERT_SUMMARY, so on
        // API 24+ it is the one member of the group that sounds or vibrates; grouped children stay
        // silent. Posting it only in the background leaves foreground notifications unsummarised.
        if (!applicationInForeground()) {
            // Only add summary notification when app is in the background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val summaryNotification = NotificationCompat.Builder(context, channelId)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setSmallIcon(R.drawable.icon_notification_toolbar)
                    .setPriority(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationCompat.PRIORITY_DEFAULT else 0)
                    .setStyle(NotificationCompat.InboxStyle())
                    .setGroup(notificationGroupKey)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                    .setAutoCancel(true)
                    .setGroupSummary(true)
                    .build()
                notificationManager.notify(SUMMARY_ID, summaryNotification)
            }
        }

    }

    private fun showCustomPopover(
        popoverView: View,
        messageId: String,
        notificationId: Int,
        isCheckin: Boolean,
    ) {
        EventBus.getDefault().post(Events.NotificationReceived(popoverView, messageId, notificationId, isCheckin))
    }

    /**
     * The app counts as foreground only while some activity is at least started. The check is
     * repeated throughout, so its answer can change during a single sendNotification call.
     */
    private fun applicationInForeground(): Boolean {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        return lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }
}
