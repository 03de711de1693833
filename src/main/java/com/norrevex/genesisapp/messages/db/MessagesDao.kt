package com.norrevex.genesisapp.messages.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Lists leave out deleted messages and show the newest first. The time the repository passes is
 * the moment of the query ("Mon, Mar 9, 2020 03:30:00 PM UTC"); it is not a sortable form of the
 * stored ISO times, so the queries take it without comparing it.
 */
@Dao
interface MessagesDao {

    /**
     * scheduledTime is compared as text, so newest-first holds only while every stored value uses
     * the same fixed-width format.
     */
    @Query("SELECT * FROM Messages WHERE isDeleted = 0 ORDER BY scheduledTime DESC")
    fun getAllMessages(time: String): LiveData<List<Message>>

    @Query("SELECT * FROM Messages WHERE id = :messageId AND isDeleted = 0")
    fun getSingleMessage(time: String, messageId: String): LiveData<Message>

    @Query("SELECT * FROM Messages WHERE isRead = 0 AND isDeleted = 0 ORDER BY scheduledTime DESC")
    fun getUnreadMessages(time: String): LiveData<List<Message>>

    /**
     * Only isRead is filtered, so deleted messages are marked read as well.
     */
    @Query("UPDATE Messages SET isRead = 1 WHERE isRead = 0")
    suspend fun setAllMessagesToRead(time: String)

    @Query("UPDATE Messages SET isRead = 1 WHERE id = :messageId")
    suspend fun setSingleMessageToRead(messageId: String)

    @Query("UPDATE Messages SET isRead = 0 WHERE id = :messageId")
    suspend fun setSingleMessageToUnread(messageId: String)

    /**
     * A message already stored under the same id is replaced by the one synced from the server.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(message: Message)

    /**
     * Not suspend, so it blocks its caller, and Room rejects it on the main thread unless
     * main-thread queries are allowed.
     */
    @Query("DELETE FROM Messages")
    fun deleteAll()
}
