/*
 * Wraps the messages DAO: reads return LiveData, state changes are suspend functions, and reads
 * plus mark-all-read pass the DAO a current UTC time string from getTime.
 */
package com.norrevex.genesisapp.messages.repository

import androidx.lifecycle.LiveData
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.messages.db.MessagesDao
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MessageRepository(
    private val messageDao: MessagesDao
) {

    companion object {
        // date/time as string in UTC.  Example: Mon, Mar 9, 2020 03:30:00 PM UTC
        fun getTime(): String {
            val date = Date()

            // A fresh formatter per call avoids sharing SimpleDateFormat, which is not
            // thread-safe; Locale.US keeps day and month names in English.
            val sdf = SimpleDateFormat("EEE, MMM d, yyyy hh:mm:ss a z", Locale.US)
            // Without this the device zone would be used; the z pattern then prints UTC.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val time = sdf.format(date)

            return time
        }

    }

    /**
     * getTime runs once here, so the returned LiveData keeps that time string even as it updates
     * later.
     */
    fun allMessages(): LiveData<List<Message>> = messageDao.getAllMessages(getTime())

    fun getSingleMessage(messageId : String): LiveData<Message> = messageDao.getSingleMessage(getTime(), messageId)

    fun unreadMessages(): LiveData<List<Message>> = messageDao.getUnreadMessages(getTime())

    suspend fun setAllMessagesToRead() {
        messageDao.setAllMessagesToRead(getTime())
    }

    suspend fun setSingleMessageToRead(messageId: String) {
        messageDao.setSingleMessageToRead(messageId)
    }

    suspend fun setSingleMessageToUnread(messageId: String) {
        messageDao.setSingleMessageToUnread(messageId)
    }

    suspend fun upsert(message: Message) { messageDao.upsert(message) }

    fun deleteAll() { messageDao.deleteAll() }

}
