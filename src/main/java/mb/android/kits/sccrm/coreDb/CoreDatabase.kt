/*
 * Defines the Room database holding people, groups, leaders and group-person joins, and hands out
 * one shared instance built from the application context. resetTables only acts once getDatabase
 * has built that instance; before then every call in it is skipped by the null-safe chain.
 */
package mb.android.kits.sccrm.coreDb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.entities.Leader
import mb.android.kits.sccrm.directory.entities.GroupPersonJoin
import mb.android.kits.sccrm.directory.entities.Person

/**
 * Only a 1-to-2 migration is registered, so an upgrade with no path, such as from version 2 to 3,
 * makes fallbackToDestructiveMigration drop and recreate the tables, losing local data.
 */
@Database(entities =[Person::class, Group::class, Leader::class, GroupPersonJoin::class], version = 3 )
abstract class CoreDatabase:  RoomDatabase() {
    abstract fun personDao(): PersonDao
    abstract fun groupDao(): GroupDao
    abstract fun leaderDao(): LeaderDao
    abstract fun groupPersonJoionDao(): GroupPersonJoinDao

    companion object {
        @Volatile
        private var INSTANCE: CoreDatabase? = null
        fun getDatabase(context: Context): CoreDatabase {
            // Once built, the cached instance is returned without taking the lock; @Volatile makes
            // the assignment inside the lock visible to other threads reading here.
            INSTANCE?.let { return it }
            synchronized(this) {
                val instance = Room
                    .databaseBuilder(
                        context.applicationContext,
                        CoreDatabase::class.java,
                        "core_database"
                    )
                    .addMigrations(MIGRATION_1_2)
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                return instance
            }
        }

        fun resetTables() {
            INSTANCE?.groupDao()?.clearTable()
            INSTANCE?.personDao()?.clearTable()
            INSTANCE?.groupPersonJoionDao()?.clearTable()
            INSTANCE?.leaderDao()?.clearTable()
        }
    }
}
