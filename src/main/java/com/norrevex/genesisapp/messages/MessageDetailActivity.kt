/*
 * Shows one stored message, named by an id passed in the launching intent, and marks it read.
 * onCreate hands the id to the view model and logs a read event when the screen was opened from an
 * outside notification. onResume logs a page view, marks the message read, and observes it,
 * filling the views through setupUI or closing the screen when no message comes back. The header
 * back button and system back both set MessageListActivity.BACK_PRESSED before leaving, while the
 * mark-as-unread link flips the message to unread and closes.
 */
package com.norrevex.genesisapp.messages

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.analytics.MetaDataTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.ImageUtils
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.shared.GenesisBaseActivity

class MessageDetailActivity : GenesisBaseActivity(), GestureDetector.OnGestureListener {

    /**
     * Passed to trackScreenView each time the screen resumes.
     */
    var SCREEN_NAME : String = "Profile"
    var notificationFromOutOfApp: Boolean = false
    /**
     * Assigned in onCreate, which runs before onStart and onResume read it.
     */
    private lateinit var viewModel: MessagesViewModel

    /**
     * Intent extra keys read in onCreate: a String id under MESSAGE_ID_ARG and a Boolean under
     * MESSAGE_FROM_OUT_OF_APP_NOTIFICATION.
     */
    companion object {
        /**
         * This is the message ID so the selected message on the details page can be retrieved.
         */
        val MESSAGE_ID_ARG  = "MESSAGE_ID_ARG"
        /**
         * Flags that the message was opened from a notification outside the app,
         * so the read event is logged.
         */
        val MESSAGE_FROM_OUT_OF_APP_NOTIFICATION = "MESSAGE_FROM_OUT_OF_APP_NOTIFICATION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)

        // The model is scoped to this activity, so it survives configuration changes and keeps the
        // selected id.
        viewModel = ViewModelProviders.of(this).get(MessagesViewModel::class.java)

        // Retrieve the messageId from the intent and pass it to viewModel.selectedMessageId
        viewModel.selectedMessageId = intent.getStringExtra(MESSAGE_ID_ARG) ?: ""

        // A missing extra reads as false, so only intents that set it log the READ event.
        notificationFromOutOfApp = intent.getBooleanExtra(MESSAGE_FROM_OUT_OF_APP_NOTIFICATION, false)

        if (notificationFromOutOfApp) {
            // Logged in onCreate, so it fires once per creation of the activity, not on each
            // resume.
            AnalyticsEvent.log(MbaTypes.EventType.MESSAGE, MbaTypes.EventNames.READ)
        }

        demoAppSetup()
    }

    override fun onStart() {
        super.onStart()

        // The listener is attached in onStart, so it is set again whenever the screen becomes
        // visible.
        findViewById<FrameLayout>(R.id.backButton).setOnClickListener {
            MessageListActivity.BACK_PRESSED = true
            finish()
        }
    }
    /***
    This runs just before the Message details Activity is rendered out.
     */
    override fun onResume() {
        // Runs every time the screen returns to the foreground, so the page view and the read
        // state are applied on each return.
        super.onResume()

        // Analytics for screen
        logAnalyticsForScreen();

        // Set the single message to read
        viewModel.setSingleMessageToRead(viewModel.selectedMessageId)

        // Initialize the layout with a single message. View model already has the id and is observing.
        try {
            // The observer receives the current message and again on each change while this
            // activity is active; a null value means no message has that id.
            viewModel.getSingleMessage(viewModel.selectedMessageId).observe(this, Observer {

                if (it != null) {
                    setupUI(it)
                } else {
                    finish()
                }
            })
            viewModel.setSingleMessageToRead(viewModel.selectedMessageId)
        } catch (e: IllegalStateException) {
            // An IllegalStateException from fetching or observing is logged and the screen closes
            // instead of showing empty views.
            Log.e(TAG, e.message, e)
            finish()
        }
    }

    private fun logAnalyticsForScreen() {

        try {
            // Any exception from analytics is logged and swallowed so it cannot stop onResume.
            val metaData = mutableMapOf(
                    MetaDataTypes.RESOURCE_ID to viewModel.selectedMessageId
            )

            AnalyticsEvent.logWithMetaData(MbaTypes.EventType.PAGE_VIEW, MbaTypes.EventNames.MESSAGE_DETAIL, metaData)

            trackScreenView(SCREEN_NAME)
        } catch (err: Exception) {
            Logging.logException(err)
        }
    }

    /**
     * This is the call the set up UI elements
     */
    private fun setupUI(message: Message) {
        findViewById<ConstraintLayout>(R.id.header).setBackgroundColor(toolbarBackgroundColor)
        findViewById<ImageButton>(R.id.backButtonIcon).setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

        findViewById<TextView>(R.id.textView).text = configObject.app.organizationName
        // parseColor throws IllegalArgumentException for a colour string it cannot read.
        findViewById<TextView>(R.id.textView)
                .setTextColor(Color.parseColor(configObject.appearance.textColor.primaryText))

        findViewById<TextView>(R.id.dateText).text = KitUtils.prettifyDate(message.scheduledTime)
        findViewById<TextView>(R.id.dateText)
                .setTextColor(Color.parseColor(configObject.appearance.textColor.secondaryText))

        findViewById<TextView>(R.id.markAsRead)
            .setTextColor(Color.parseColor(configObject.appearance.colorScheme.action))

        // Reopening the message runs onResume again, which marks it read once more.
        findViewById<TextView>(R.id.markAsRead).setOnClickListener {
              // Set the message to unread in the DB and close the screen.
              viewModel.setSingleMessageToUnread(message.id)
              Log.d("Message", message.id)
              finish()
        }

        findViewById<TextView>(R.id.messageSubject).text = message.subject
        findViewById<TextView>(R.id.messageSubject)
                .setTextColor(Color.parseColor(configObject.appearance.textColor.primaryText))

        // Sets the message icon to the organization logo.
        val circleLogo = ImageUtils.getElevatedCircleLogo(findViewById<TextView>(R.id.messageSubject).context, configObject.app.name)
        // The bitmap is the cached logo with a shadow, else a text logo from
        // configObject.app.name, else the app icon, and it is rebuilt on each setupUI call.
        findViewById<ImageView>(R.id.messageIcon).setImageBitmap(circleLogo)

        findViewById<TextView>(R.id.messageDescription).text = message.body
        findViewById<TextView>(R.id.messageDescription)
                .setTextColor(Color.parseColor(configObject.appearance.textColor.primaryText))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    /**
     * Launches exit dialog
     */
    private fun exitDialog () {
        // The exit screen is started on top without finishing this activity.
        val intent = Intent(this, ExitActivity::class.java)
        startActivity(intent)
    }

    /**
     * Sets the same flag as the header back button, so both ways out look alike to the list
     * screen.
     */
    override fun onBackPressed() {
        MessageListActivity.BACK_PRESSED = true
        super.onBackPressed()
    }

    /*
     Detector Variable
     */
    private var mDetector : GestureDetector? = null

    internal fun demoAppSetup() {
    }

    // Gesture listeners
    override fun onShowPress(event: MotionEvent) {
    }

    /**
     * Returning false from these callbacks reports the event as not consumed.
     */
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }

    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {
    }
}
