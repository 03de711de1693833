/*
 * Seeds the Room messages table through MessageRepository before each test, then drives
 * MessagesViewModel and waits on its LiveData lists for the expected contents. Seeding runs on a
 * separate thread that is joined before the test continues. The await helper polls each LiveData
 * while idling the main looper, because Room computes query results off the main thread and posts
 * them back. The three tests cover the deleted filter and newest-first order, read and unread
 * toggling, and a message that is written again after being read.
 */
package com.norrevex.genesisapp.messages

import android.os.Looper
import androidx.lifecycle.LiveData
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.messages.db.MessagesDatabase
import com.norrevex.genesisapp.messages.repository.MessageRepository
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Shadows.shadowOf

/**
 * Messages: the inbox's unread counting and the read/unread changes, through the
 * Room database, MessageRepository and MessagesViewModel (the sync and push jobs are in
 * MessagesTest).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MessagesReadStateTest {

    /**
     * Every argument except the id, the timestamps and the deleted flag is fixed, so seeded
     * messages differ only in these.
     */
    private fun message(id: String, time: String, deleted: Boolean = false) =
        Message(false, "Body of $id", time, time, id, deleted, "org", "", false, time, true, "Subject $id", 1)

    @Before
    fun setUp() {
        // Room refuses database access on the main thread by default, and in Robolectric that is
        // the test thread, so the clear and the inserts run on a new thread and join() waits for
        // them.
        val repository = MessageRepository(MessagesDatabase.getDatabase(RuntimeEnvironment.getApplication()).messageDao())
        thread {
            repository.deleteAll()
            // upsert is called inside runBlocking, which returns once all four writes are done.
            runBlocking {
                repository.upsert(message("a", "2026-12-01T10:00:00"))
                repository.upsert(message("b", "2026-12-05T10:00:00"))
                repository.upsert(message("c", "2026-12-09T10:00:00"))
                // This one is the newest, but it is marked deleted.
                repository.upsert(message("gone", "2026-12-10T10:00:00", deleted = true))
            }
        }.join()
    }

    /** The LiveData's value once it satisfies the condition (Room answers on its own thread). */
    private fun <T> LiveData<T>.await(condition: (T) -> Boolean): T {
        // The empty observer keeps the LiveData active, so Room keeps computing and pushing values
        // to it.
        observeForever { }
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main looper, which is how Room's result reaches
            // value.
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { if (condition(it)) return it }
            Thread.sleep(20)
        }
        // After 5 seconds the last value seen is reported in the failure.
        throw AssertionError("LiveData value never matched: $value")
    }

    @Test
    fun deletedMessagesAreNotListedAndTheNewestComesFirst() {
        val viewModel = MessagesViewModel(RuntimeEnvironment.getApplication())
        val all = viewModel.allMessages.await { it.size == 3 }
        // The deleted "gone" is left out, and the rest are ordered by their time, newest first.
        assertEquals(listOf("c", "b", "a"), all.map { it.id })
        assertEquals(3, viewModel.unreadMessages.await { it.size == 3 }.size)
    }

    @Test
    fun readAndUnreadChangesMoveMessagesInAndOutOfTheUnreadTab() {
        val viewModel = MessagesViewModel(RuntimeEnvironment.getApplication())
        viewModel.unreadMessages.await { it.size == 3 }

        viewModel.setSingleMessageToRead("b")
        assertTrue(viewModel.unreadMessages.await { it.size == 2 }.none { it.id == "b" })
        // getSingleMessage returns LiveData, so the test waits until the row is loaded and read.
        assertTrue(viewModel.getSingleMessage("b").await { it != null && it.isRead }.isRead)

        viewModel.setSingleMessageToUnread("b")
        // Setting b back to unread brings the unread count back to three.
        viewModel.unreadMessages.await { it.size == 3 }

        viewModel.setAllMessagesToRead()
        viewModel.unreadMessages.await { it.isEmpty() }
        // Marking all as read empties the unread list but keeps all three messages in the full
        // list.
        assertEquals(3, viewModel.allMessages.await { list -> list.all { it.isRead } }.size)
    }

    @Test
    fun aMessageSyncedAgainReplacesTheStoredOneAndIsUnreadAgain() {
        val viewModel = MessagesViewModel(RuntimeEnvironment.getApplication())
        // Everything is read first, so only the rewritten message can show up as unread.
        viewModel.setAllMessagesToRead()
        viewModel.unreadMessages.await { it.isEmpty() }

        val repository = MessageRepository(MessagesDatabase.getDatabase(RuntimeEnvironment.getApplication()).messageDao())
        // The copy keeps every other field from message(), so row "a" is replaced with the seeded
        // values plus the new subject.
        thread { runBlocking { repository.upsert(message("a", "2026-12-01T10:00:00").copy(subject = "Updated")) } }.join()

        // Exactly one unread message, the rewritten one, with its new subject.
        val unread = viewModel.unreadMessages.await { it.size == 1 }
        assertEquals("Updated", unread.single().subject)
    }
}
