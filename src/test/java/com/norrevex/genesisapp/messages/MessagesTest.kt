/*
 * Runs MessagesWorker.doWork on the test thread against StandInServer, then checks the Room table,
 * MessagesViewModel's lists, the sync preferences and the query parameters the server received. A
 * last test delivers a push through MessagingService and inspects the notification it posts. setUp
 * resets the server, stores the church config where the worker reads it and clears the table, so
 * each test starts with the server's initial messages and an empty inbox. Rows are counted
 * directly in SQLite because the worker's writes can finish after doWork returns.
 */
package com.norrevex.genesisapp.messages

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.WorkerFactory
import androidx.work.ProgressUpdater
import androidx.work.ForegroundUpdater
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.RelativeTime
import com.norrevex.genesisapp.messages.db.MessagesDatabase
import com.norrevex.genesisapp.services.MessagingService
import com.norrevex.genesisapp.workers.MessagesWorker
import java.nio.file.Files
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import stubs.Device
import stubs.StandInServer

/**
 * Messages: the background sync through MessagesWorker against the stand-in server, the
 * inbox's lists through MessagesViewModel, the push through MessagingService, then the sync's time
 * windows (read/unread changes: MessagesReadStateTest).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MessagesTest {

    private lateinit var server: StandInServer
    /**
     * A getter, so every use returns the current application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE; this is the file the worker keeps its sync times in.
     */
    private val prefs get() = context.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, 0)

    @Before
    fun setUp() {
        server = StandInServer.start()
        server.reset()
        // The worker reads the church's config as the splash screen stores it.
        val church = JsonParser.parseString(String(Files.readAllBytes(StandInServer.baseDir().resolve("data/church.json"))))
        // commit() writes synchronously, so the config is in place before any worker runs.
        context.getSharedPreferences(context.getString(R.string.preference_file_key_app_config_v2), Context.MODE_PRIVATE)
            .edit().putString("AppConfigObject", church.asJsonObject.get("config").toString()).commit()
        // Room refuses main-thread access by default, so the clear runs on its own thread and
        // join() waits for it.
        thread { MessagesDatabase.getDatabase(context).messageDao().deleteAll() }.join()
    }

    private fun sync(): ListenableWorker.Result {
        // Runs each task right away on the calling thread, so nothing the worker schedules waits
        // on a pool.
        val inPlace = Executor { it.run() }
        // An already completed future, so the progress and foreground callbacks never block.
        val done = SettableFuture.create<Void>().apply { set(null) }
        // WorkerParameters are built by hand with a random id and no input data, using in-place
        // executors throughout.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1,
            inPlace, WorkManagerTaskExecutor(inPlace), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> done }, ForegroundUpdater { _, _, _ -> done })
        // doWork is called directly rather than enqueued through WorkManager, so its Result comes
        // back here.
        return MessagesWorker(context, params).doWork()
    }

    private fun storedRows(): Int {
        val db = MessagesDatabase.getDatabase(context).openHelper.readableDatabase
        // A raw COUNT(*) includes rows marked deleted, which the view model's lists leave out; use
        // closes the cursor.
        db.query("SELECT COUNT(*) FROM Messages").use { it.moveToFirst(); return it.getInt(0) }
    }

    /** Waits for the worker's unawaited upserts. */
    private fun awaitRows(count: Int) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 seconds.
        while (storedRows() != count && System.currentTimeMillis() < end) Thread.sleep(20)
        // Asserting after the loop reports the count that was actually reached on timeout.
        assertEquals(count, storedRows())
    }

    /** The LiveData's value once it satisfies the condition (Room answers on its own thread). */
    private fun <T> LiveData<T>.await(condition: (T) -> Boolean): T {
        observeForever { }
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { if (condition(it)) return it }
            Thread.sleep(20)
        }
        throw AssertionError("LiveData value never matched: $value")
    }

    /**
     * Only GET requests to the message endpoint; other traffic from the worker is ignored.
     */
    private fun messageRequests() = server.requests().filter { it.method == "GET" && it.path == "/api/v2/message" }

    @Test
    fun syncStoresTheChurchsMessagesForTheInboxTabs() {
        assertEquals(ListenableWorker.Result.success(), sync())
        // All five come back (deleted=true), the withdrawn one is kept but never listed.
        awaitRows(5)
        val viewModel = MessagesViewModel(RuntimeEnvironment.getApplication())
        // Five rows are stored, but only four are listed because the fifth is deleted.
        val all = viewModel.allMessages.await { it.size == 4 }
        // The list is newest first, so this is the most recent of the four.
        assertEquals("Snow update", all.first().subject)
        assertEquals(4, viewModel.unreadMessages.await { it.size == 4 }.size)
        assertTrue(KitUtils.hasUnreadMessages(context))
        assertTrue(prefs.contains(MessageConstants.PREF_MESSAGES_LAST_SYNC_TIME))
    }

    @Test
    fun secondSyncAsksOnlyForWhatChangedSinceTheFirst() {
        sync()
        awaitRows(5)
        val first = messageRequests().single()
        // The first sync sends sinceTime equal to the INTITIAL_MESSAGES_SINCE_TIME preference.
        val since = first.query["sinceTime"]!!
        assertEquals(prefs.getString(MessageConstants.INTITIAL_MESSAGES_SINCE_TIME, null), since)
        val syncTime = prefs.getString(MessageConstants.PREF_MESSAGES_LAST_SYNC_TIME, null)!!

        // A message the church sends after the first sync.
        val now = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(LocalDateTime.now(ZoneOffset.UTC))
        // store("messages") is keyed by message id, so this entry is served on the next sync.
        server.store("messages")["msg-300"] = JsonObject().apply {
            addProperty("id", "msg-300"); addProperty("subject", "Choir tonight"); addProperty("body", "7pm in the choir room.")
            addProperty("dateCreated", now); addProperty("dateModified", now); addProperty("scheduled", false)
            addProperty("scheduledTime", now); addProperty("sent", true); addProperty("isDeleted", false)
            // Reusing the first request's orgId puts the new message in the same church.
            addProperty("organizationId", first.query["orgId"]); addProperty("profileId", ""); addProperty("type", 1)
        }
        sync()
        // The new message makes six rows.
        awaitRows(6)
        val second = messageRequests().last()
        // The window starts two seconds before the last sync; the backfill start stays the same.
        assertEquals(RelativeTime.addSyncBufferTime(syncTime), second.query["modifiedSince"])
        assertEquals(since, second.query["sinceTime"])
        // The two values are compared as strings: the second window has to end after the first
        // sync.
        assertTrue(second.query["beforeTime"]!! > syncTime)
    }

    @Test
    fun pushInTheBackgroundPostsANotificationThatOpensTheMessage() {
        val message = """{"notification":{"title":"Snow update","body":"Sunday services are on."},"type":1,"typeId":"msg-205"}"""
        // The process starts with no screen in front; the service queues a sync through WorkManager.
        Device.start(context)
        // create() runs the service's onCreate before any push is handed to it.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // A push of another kind, with no message in it, is passed over.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "church"); putString("type", "2") }))
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "church"); putString("message", message) }))

        // Every notification posted through the manager, read from its shadow.
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val posted = notifications.first { it.extras.getString("android.title") == "Snow update" }
        // The shadow exposes the Intent wrapped in the notification's PendingIntent.
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals("msg-205", intent.getStringExtra(MessageDetailActivity.MESSAGE_ID_ARG))
        // The push alone marks the inbox as having unread messages, without any sync having run.
        assertTrue(KitUtils.hasUnreadMessages(context))
    }
}
