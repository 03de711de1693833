package com.norrevex.genesisapp.messages

/**
 * Keys and fixed values of the messages feature: the preferences file and its keys, the worker tag
 * and the platform name sent when the device token is registered.
 */
object MessageConstants {
    /**
     * Changing the file name or any key here leaves values already saved on devices unread.
     */
    const val SHARED_PREFERENCE_FILE_MESSAGES = "com.norrevex.genesisapp.messages"
    const val PREF_FIREBASE_USER_TOKEN = "firebase_user_token"
    const val PREF_MESSAGES_LAST_SYNC_TIME = "messages_last_sync_time"
    const val PREF_MESSAGES_NAVIGATE_TO_MESSAGES = "messages_navigate_to_messages"
    const val PREF_MESSAGES_UNREAD = "messages_unread"
    const val INTITIAL_MESSAGES_SINCE_TIME = "initial_messages_since_time"
    const val TOKEN_REGISTERED = "token_registered"
    const val MESSAGES_WORKER_TAG = "messages_worker"
    const val PLATFORM = "Android"
}
