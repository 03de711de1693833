/*
 * Declares the Room database that holds the Messages table. It hands out one instance per process,
 * built lazily under a lock and published through a volatile field.
 */
package com.norrevex.genesisapp.messages.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Message::class], version = 1, exportSchema = false)
abstract class MessagesDatabase : RoomDatabase() {

    abstract fun messageDao(): MessagesDao

    companion object {
        @Volatile
        private var INSTANCE: MessagesDatabase? = null

        /**
         * One database per process, opened on first use.
         */
        fun getDatabase(context: Context): MessagesDatabase {
            // The outer check skips the lock once the database is built. The inner check stops two
            // threads that both saw null from building two databases.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    MessagesDatabase::class.java,
                    "messages_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
