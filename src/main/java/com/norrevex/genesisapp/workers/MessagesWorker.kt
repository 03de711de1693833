package com.norrevex.genesisapp.workers

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.api.MessagesApi
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.RelativeTime
import com.norrevex.genesisapp.messages.MessageConstants
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.messages.db.MessagesDatabase
import com.norrevex.genesisapp.messages.repository.MessageRepository
import com.norrevex.genesisapp.models.AppConfigObjectV2

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Retrofit

class MessagesWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    @Inject
    lateinit var retrofit: Retrofit
    private val TAG by lazy { MessagesWorker::class.java.simpleName }

    override fun doWork(): Result {
        // Injection fills retrofit and must run before getRecentMessages reads it.
        GenesisAppApplication.getInstance().netComponent.injectApp(this)

        // Any throwable, including a failed request, ends as failure, so WorkManager will not
        // retry this run.
        return try {
            getRecentMessages()
            Result.success()
        } catch (throwable: Throwable) {
            Result.failure()
        }
    }

    private fun getRecentMessages() {
        val messagesApi = retrofit.create(MessagesApi::class.java)

        val sharedPreferences = applicationContext.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, 0)

        // The window ends 10 seconds past now. A first sync with no stored time looks back 30
        // days.
        val lookBackTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
        val buffTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        val currentTime = System.currentTimeMillis()

        val endTime = KitUtils.getEndPointUTCDate(buffTime)
        // syncTime is taken before the request, so messages created during the call fall inside
        // the next run's window.
        val syncTime = KitUtils.getEndPointUTCDate(currentTime)

        val defaultTimeStamp = KitUtils.getEndPointUTCDate(lookBackTime)
        val lastUTCDateStamp = sharedPreferences.getString(MessageConstants.PREF_MESSAGES_LAST_SYNC_TIME, defaultTimeStamp)
        val lastSynctimeStamp = RelativeTime.addSyncBufferTime(lastUTCDateStamp!!)

        val config = AppConfigObjectV2.getFromSharedPrefs(applicationContext)
        val organizationId = config!!.app!!.genesisOrganizationID
        val sinceTime = KitUtils.getSinceTime(applicationContext)

        val call = messagesApi.getMessages(organizationId, sinceTime, lastSynctimeStamp, endTime)
        // execute blocks until the request finishes. A network IOException here is outside the try
        // below and reaches doWork's catch instead.
        val response = call.execute()
        try {
            if (response.body() != null) {
                response.body()?.let {
                    val messageArray = it.data.messages
                    // The badge is set only if nothing was already unread, and at most once per
                    // run, on the first message that is not deleted.
                    var markAsRead = !KitUtils.hasUnreadMessages(applicationContext)

                    // Null fields get defaults. A missing sent counts as true, and a missing type
                    // becomes -1.
                    val messages: List<Message> = messageArray.map { messageResponse ->
                        Message(
                            false,
                            messageResponse.body ?: "",
                            messageResponse.dateCreated ?: "",
                            messageResponse.dateModified ?: "",
                            messageResponse.id ?: "",
                            messageResponse.isDeleted ?: false,
                            messageResponse.organizationId ?: "",
                            messageResponse.profileId ?: "",
                            messageResponse.scheduled ?: false,
                            messageResponse.scheduledTime ?: "",
                            messageResponse.sent ?: true,
                            messageResponse.subject ?: "",
                            messageResponse.type ?: -1
                        )
                    }

                    messages.let {
                        it.forEach { message ->
                            val messagesDatabase = MessagesDatabase.getDatabase(applicationContext)
                            val messageDao = messagesDatabase.messageDao()
                            val messageRepository = MessageRepository(messageDao)

                            // Each upsert runs on the IO dispatcher without being awaited, so this
                            // method can return before the rows are written.
                            GlobalScope.launch(Dispatchers.IO) {
                                messageRepository.upsert(message)
                            }

                            if (markAsRead && !message.isDeleted) {
                                KitUtils.setUnreadMessagesBadge(applicationContext, true)
                                markAsRead = false
                            }
                        }

                        // The sync time is saved whenever a body arrived, even if it held no
                        // messages.
                        sharedPreferences.edit().putString(MessageConstants.PREF_MESSAGES_LAST_SYNC_TIME, syncTime).apply()
                    }
                }
            }
        } catch (e: IOException) {
            Log.e("MESSAGES_WORKER_FAILURE", "${call.request().body()}")
        }
    }
}
