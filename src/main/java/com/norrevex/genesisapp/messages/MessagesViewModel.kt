package com.norrevex.genesisapp.messages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.messages.db.MessagesDatabase
import com.norrevex.genesisapp.messages.repository.MessageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Messages for the inbox tabs and the detail screen, read from the messages database; the read
 * state changes are written off the main thread.
 */
class MessagesViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: MessageRepository =
        MessageRepository(MessagesDatabase.getDatabase(application).messageDao())

    /**
     * Created once per ViewModel, so every observer in the activity watches these same objects.
     */
    val allMessages: LiveData<List<Message>> = repository.allMessages()
    val unreadMessages: LiveData<List<Message>> = repository.unreadMessages()

    /**
     * The message the detail screen shows.
     */
    var selectedMessageId: String = ""

    fun getSingleMessage(messageId: String): LiveData<Message> = repository.getSingleMessage(messageId)

    /**
     * Runs on Dispatchers.IO in viewModelScope, so the write is cancelled if the ViewModel is
     * cleared first. The returned Job lets a caller wait on it.
     */
    fun setSingleMessageToRead(messageId: String) = viewModelScope.launch(Dispatchers.IO) {
        repository.setSingleMessageToRead(messageId)
    }

    fun setSingleMessageToUnread(messageId: String) = viewModelScope.launch(Dispatchers.IO) {
        repository.setSingleMessageToUnread(messageId)
    }

    fun setAllMessagesToRead() = viewModelScope.launch(Dispatchers.IO) {
        repository.setAllMessagesToRead()
    }
}
