/*
 * Shows the messages screen: a view pager of message tabs linked to a tab strip, styled with
 * inherited appearance colors, with pull-to-refresh that enqueues a one-time background worker.
 * When launched with a message id extra while the shared back flag is clear, it forwards straight
 * to the detail screen and marks itself as a pass-through, so onResume skips page-view analytics
 * once. The back button finishes the screen, or opens the starting menu when there is no current
 * module. The gesture listener callbacks handle nothing.
 */
package com.norrevex.genesisapp.messages

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.helpers.NavigationUtil
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.shared.TabbedFormsActivity
import com.norrevex.genesisapp.workers.MessagesWorker

import kotlinx.android.synthetic.main.activity_messages.*

import java.util.concurrent.TimeUnit

class MessageListActivity : TabbedFormsActivity(), GestureDetector.OnGestureListener {
    /**
     * Sent to trackScreenView on each resume that is not a pass-through.
     */
    var SCREEN_NAME = "Profile"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_messages)

        val pagerAdapter = MessagesPagerAdapter(supportFragmentManager)
        viewpager_main.adapter = pagerAdapter
        tabs_main.setupWithViewPager(viewpager_main)

        styleMessages()
        setupSwipeRefresh()

        demoAppSetup()


        intent?.apply {
            // Forwarding happens only when the message id extra is present and the shared back
            // flag is false; otherwise the flag is cleared so a later launch can forward again.
            if (hasExtra(MessageDetailActivity.MESSAGE_ID_ARG) && !BACK_PRESSED) {
                beingUsedAsAPassThroughScreen = true
                val intent = Intent(this@MessageListActivity, MessageDetailActivity::class.java)

                // The detail intent carries the app config with its first module and first menu,
                // not any menu this screen was opened with.
                intent.putExtra(Constants.argAppConfig, configObject)
                intent.putExtra(Constants.argCurrentModuleConfig, configObject.firstModule)
                intent.putExtra(Constants.argCurrentMenuConfig, configObject.firstMenu)
                intent.putExtra(MessageDetailActivity.MESSAGE_FROM_OUT_OF_APP_NOTIFICATION,
                    getBooleanExtra(MessageDetailActivity.MESSAGE_FROM_OUT_OF_APP_NOTIFICATION, false)
                )
                intent.putExtra(MessageDetailActivity.MESSAGE_ID_ARG,
                    getStringExtra(MessageDetailActivity.MESSAGE_ID_ARG)
                )

                // Both extras are copied into the new intent before they are removed here; in the
                // reverse order the detail screen would get a null id and a false notification
                // flag.
                removeExtra(MessageDetailActivity.MESSAGE_ID_ARG)
                removeExtra(MessageDetailActivity.MESSAGE_FROM_OUT_OF_APP_NOTIFICATION)

                startActivity(intent)
            } else {
                // BACK_PRESSED lives in the companion object, so it is shared by every instance;
                // clearing it here suppresses forwarding for only one launch.
                BACK_PRESSED = false
                beingUsedAsAPassThroughScreen = false
            }
        }
    }

    private fun setupSwipeRefresh() {
        // A Handler built without a looper uses the calling thread's looper, which is the main
        // thread in onCreate.
        mHandler = Handler()

        swiperefresh.setOnRefreshListener {
            // Each pull builds a new one-time request tagged with the messages worker tag.
            val messagesWorkRequest: WorkRequest = OneTimeWorkRequest.Builder(MessagesWorker::class.java)
                    .addTag(MessageConstants.MESSAGES_WORKER_TAG)
                    .build()

            WorkManager.getInstance().enqueue(messagesWorkRequest)

            // The spinner is cleared after a fixed 2000 ms (TimeUnit.SECONDS.toMillis(2)) whether
            // or not the worker has finished; each pull replaces mRunnable and posts another
            // delayed stop.
            mRunnable = Runnable { swiperefresh.isRefreshing = false }
            mHandler.postDelayed(mRunnable, TimeUnit.SECONDS.toMillis(2))
        }
    }

    override fun onStart() {
        super.onStart()

        // The listener is set in onStart, so it is attached again each time the screen becomes
        // visible.
        backButton.setOnClickListener {
            // currentModule can be null; in that case go back to the starting menu instead
            if (currentModule == null) {
                val intent = NavigationUtil.getStartingMenuIntent(this, configObject)
                startActivity(intent)
            } else {
                finish()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Skip analytics when this screen is only passed through to open a message from a notification
        if (!beingUsedAsAPassThroughScreen) {
            logAnalyticsForScreen()
        }
        // Cleared after every resume, so only the first resume after forwarding is skipped.
        beingUsedAsAPassThroughScreen = false
    }

    /**
     * Exceptions from either analytics call are caught and logged, so they cannot break onResume.
     */
    private fun logAnalyticsForScreen() {
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.MESSAGES)
            trackScreenView(SCREEN_NAME)
        } catch (ex: Exception) {
            Logging.logException(ex)
        }
    }


    private fun styleMessages() {
        screen_title.setTextColor(primaryTextColor)
        closeIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        header.setBackgroundColor(toolbarBackgroundColor)
        tabs_main.setBackgroundColor(toolbarBackgroundColor)
        tabs_main.setSelectedTabIndicatorColor(colorAction)
        // The first color is for unselected tabs and the second for the selected tab.
        tabs_main.setTabTextColors(primaryTextColor_MD_SecondaryText, primaryTextColor)
    }

    /**
     * Tab 0 is relabelled: 3 gives "Unread (3)", while 0 or any negative count gives plain
     * "Unread"; a missing tab is skipped by the safe call.
     */
    fun setUnreadTitle(numberOfUnread: Int) {
        if (numberOfUnread > 0) {
            tabs_main.getTabAt(0)?.text = "Unread (${numberOfUnread})"

        } else {
            tabs_main.getTabAt(0)?.text = "Unread"
        }
    }


    /**
     * Set true in onCreate when forwarding to the detail screen, then read and reset in onResume.
     */
    var beingUsedAsAPassThroughScreen = false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }


    companion object {
        var BACK_PRESSED = false
    }

    private fun exitDialog() {
        val intent = Intent(this, ExitActivity::class.java)
        startActivity(intent)
    }

    override fun onNotificationReceived(notificationReceived: Events.NotificationReceived?) {

    }

    internal fun demoAppSetup() {

    }

    override fun onDown(event: MotionEvent) = false

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float) = false

    override fun onShowPress(event: MotionEvent) {

    }

    override fun onSingleTapUp(event: MotionEvent) = false

    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float) = false

    override fun onLongPress(event: MotionEvent) {

    }

    private var mDetector: GestureDetector? = null
    private lateinit var mHandler: Handler
    private lateinit var mRunnable: Runnable
}
